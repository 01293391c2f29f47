/*
 * Shows one commodity's picture, name, price and fee, a list of tags to pick from, a quantity
 * picker, an info section and an optional size-reference button, and forwards taps to
 * CommodityTagSelectPresenter. onCreate reads the launching intent, shows the loading bar and asks
 * the presenter for data, and the set methods fill the screen. Binding the tag adapter in
 * setCommodityTag is what requests the info section, so that section follows the tags. Tapping
 * next goes through the presenter, and toTraderSelectActivity passes on the tag bean it receives,
 * the picked quantity and infoUrl.
 */
package com.miremex.ui.buying.commodity_select;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.library.LogUtils;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.buying.commodity_select.adapter.CommodityTagListAdapter;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.view.NoScrollListView;
import com.miremex.view.picker.NumberPicker;

/**
 * 商品选择标签
 */
public class CommodityTagSelectActivity extends BackBnBaseActivity implements ICommodityTagSelectView{

    /**
     * The fields have no access modifier so the generated injector can assign them. The four below
     * form the info section, which setZhiGouLiuChen makes visible.
     */
    @InjectView(R.id.title_tv_zhigoushuoming) TextView title_tv_zhigoushuoming;
    @InjectView(R.id.image_iv_zhigoushuoming) ImageView image_iv_zhigoushuoming;
    @InjectView(R.id.content_tv_zhigoushuoming) TextView content_tv_zhigoushuoming;
    @InjectView(R.id.linearlayout_zhigoushuoming) LinearLayout linearlayout_zhigoushuoming;

    @InjectView(R.id.image_iv_commodity_tag_select) ImageView commodityImage_iv;
    @InjectView(R.id.title_tv_commodity_tag_select) TextView commodityName_tv;
    @InjectView(R.id.commodity_price_tv_commodity_tag_select) TextView commodityPrice_tv;
    @InjectView(R.id.fremdnessfee_tv_commodity_tag_select) TextView fremdnessfee_tv;
    @InjectView(R.id.tag_lv_commodity_tag_select) NoScrollListView tag_lv;
    @InjectView(R.id.number_picker_commodity_tag_select) NumberPicker numberPicker;
    @InjectView(R.id.next_bn_commodity_tag_select) Button next_bn;
    @InjectView(R.id.chimacankao_bn_commodity_tag_select) Button chimacankao_bn;

    /**
     * infoID defaults to 0 when the intent carries no infoId extra; catUrl and infoUrl are null
     * when their extras are missing.
     */
    private int infoID;
    private String catUrl;
    private String infoUrl; //点单关联的资讯url

    /**
     * Built during construction, before onCreate has bound any views, with this activity passed
     * for both constructor arguments.
     */
    private CommodityTagSelectPresenter commodityTagSelectPresenter = new CommodityTagSelectPresenter(this,this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_commodity_tag_select);
        // Must follow setContentLayout, since the injector looks up every view by id and throws if
        // one is not in the hierarchy yet.
        ButterKnife.inject(this);

        setTitle("商品属性选择");

        infoID = getIntent().getIntExtra("infoId",0);
        catUrl = getIntent().getStringExtra("info_detail_catUrl");
        infoUrl = getIntent().getStringExtra("info_detail_url");
        // setCommodityData and netErrorView each hide this loading bar again.
        showLoadingBar();
        commodityTagSelectPresenter.getCommodityData();
        setListener();

    }

    private void setListener() {

        numberPicker.setOnNumberChangeListener(new NumberPicker.OnNumberChangeListener() {
            @Override
            public void onChange(int currentNum) {

            }
        });
        // The tap only notifies the presenter; the zoom dialog itself is opened by toImageDialog.
        commodityImage_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commodityTagSelectPresenter.toImageDialog();
            }

        });

        next_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commodityTagSelectPresenter.toTraderSelectActivity();
            }
        });
        chimacankao_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists the entries of the size_readme_list array resource; choosing one opens
                // ImageSizeReadmeActivity.
                AlertDialog.Builder listDialog =
                    new AlertDialog.Builder(CommodityTagSelectActivity.this);
                    listDialog.setItems(R.array.size_readme_list, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which 参数值是 数组列表 元素下标值

                            String strItem = getResources().getStringArray(R.array.size_readme_list)[which];
                            LogUtils.d(strItem);
                            Bundle bundle = new Bundle();
                            // Maps the zero-based list position to a one-based size_readme value:
                            // position 0 gives 1 and position 2 gives 3. Any other position leaves
                            // the bundle without the key.
                            switch (which) {
                                case 0:
                                    bundle.putInt("size_readme", 1);
                                    break;
                                case 1:
                                    bundle.putInt("size_readme", 2);
                                    break;
                                case 2:
                                    bundle.putInt("size_readme", 3);
                                    break;
                            }
                            startStardard(ImageSizeReadmeActivity.class, bundle);
                        }

                    }


                );
                listDialog.create().show();
            }
        });
    }

    @Override
    public void getCommodityImageView() {



    }

    /**
     * Hides the loading bar before showing the error view so the two never appear together.
     */
    @Override
    public void netErrorView() {
        hideLoadingBar();
        showNetErrorView();

    }

    /**
     * After the base class handles the retry click, the loading bar comes back and the same data
     * request is issued again.
     */
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        showLoadingBar();
        commodityTagSelectPresenter.getCommodityData();
    }

    /**
     * Reveals the info layout and fills its title and text; the image is loaded by ImageLoader
     * into image_iv_zhigoushuoming.
     */
    @Override
    public void setZhiGouLiuChen(String titleStr, String imageUrl, String content) {
        linearlayout_zhigoushuoming.setVisibility(View.VISIBLE);
        title_tv_zhigoushuoming.setText(titleStr);
        content_tv_zhigoushuoming.setText(content);
        ImageLoader.getImageLoader(this).loadImage(imageUrl, image_iv_zhigoushuoming);
    }

    @Override
    public void setCommodityImage(String commodityImageUrl) {
    }
    /**
     * Builds an HTML string of the label followed by the price inside a font tag whose color
     * attribute is the integer from the barcolor resource, then renders it with Html.fromHtml.
     * setFremdnessfee below does the same for the fee.
     */
    @Override
    public void setCommodityPrice(String price) {
        String priceHtml = "商品单价："+"<font color=\""+getResources().getColor(com.miremex.library.R.color.barcolor)+"\">"
                            +price+"</font>";
        commodityPrice_tv.setText(Html.fromHtml(priceHtml));
    }

    @Override
    public void setFremdnessfee(String fremdnessfee) {
        String fremdnessfeeHtml = "本土运费："+"<font color=\""+getResources().getColor(com.miremex.library.R.color.barcolor)+"\">"
                +fremdnessfee+"</font>";
        fremdnessfee_tv.setText(Html.fromHtml(fremdnessfeeHtml));
    }

    /**
     * Hides the loading bar, loads the picture, sets the name, and formats the price and fee lines
     * through the two setters above.
     */
    @Override
    public void setCommodityData(String imageUrl, String commodityName, String commodityPrice, String fremdnessfee) {
        hideLoadingBar();
        ImageLoader.getImageLoader(this).loadImage(imageUrl, commodityImage_iv);

        commodityName_tv.setText(commodityName);
        setCommodityPrice(commodityPrice);
        setFremdnessfee(fremdnessfee);

    }

    /**
     * Binding the adapter also starts the info-section request, so setZhiGouLiuChen only comes
     * after the tag list is in place.
     */
    @Override
    public void setCommodityTag(CommodityTagListAdapter commodityTagListAdapter) {
        tag_lv.setAdapter(commodityTagListAdapter);
        commodityTagSelectPresenter.getZhiGouLiuChen();
    }

    @Override
    public void toImageDialog(String imageUrl) {

        UIHelper.showImageZoomDialog(this, imageUrl);
    }

    /**
     * Opens the trader-select screen with the given tag, the quantity read from numberPicker at
     * tap time, and infoUrl from the launching intent.
     */
    @Override
    public void toTraderSelectActivity(InfoCommodityTagBean selectedTagBean) {
        UIHelper.showTraderSelectActivity(this,selectedTagBean,numberPicker.getNum(),infoUrl);
    }

    /**
     * Exposes the intent values stored in onCreate through the view interface.
     */
    @Override
    public int getInfoID() {
        return infoID;
    }

    @Override
    public String getCatUrl() {
        return catUrl;
    }

    /**
     * The size-reference button becomes visible only through this call.
     */
    @Override
    public void showChimacankao() {
        chimacankao_bn.setVisibility(View.VISIBLE);

    }

    /**
     * Capitalised interface methods that delegate to the base class's lowercase loading-bar
     * methods.
     */
    @Override
    public void ShowLoadingBar() {
        showLoadingBar();
    }
    @Override
    public void HideLoadingBar() {
        hideLoadingBar();
    }

    @Override
    public void showToast(String msg) {
        UIHelper.showToast(this, msg);
    }

    @Override
    public void showToast(int msgRes) {
        UIHelper.showToast(this, msgRes);
    }
}
