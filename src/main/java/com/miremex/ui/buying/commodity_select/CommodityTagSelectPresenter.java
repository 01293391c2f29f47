/*
 * Loads one commodity through a lazily built model and pushes its image, title, price range and
 * fee range into the view. On success it builds the attribute adapter, whose selection callback
 * drives showTag, so price and fee switch between the overall range and one tag's values. The
 * bean, the adapter and the currency name are set in that success callback. toImageDialog and
 * toTraderSelectActivity depend on that state; before data arrives they return silently or ask the
 * user to choose attributes.
 */
package com.miremex.ui.buying.commodity_select;

import android.content.Context;
import android.text.TextUtils;

import com.miremex.bean.buying.ZhiGouLiuChenBean;
import com.miremex.bean.buying.commodity.AttributeSelectBean;
import com.miremex.bean.buying.commodity.CommodityTagSelectBean;
import com.miremex.bean.buying.commodity.InfoCommodityTagBean;
import com.miremex.ui.buying.commodity_select.adapter.CommodityTagListAdapter;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.nfts.net.inter.OnBeanDataListener;

import java.math.BigDecimal;

/**
 * 商品选择标签Presenter
 */
public class CommodityTagSelectPresenter {

    private ICommodityTagSelectView view;
    private Context mContext;
    private ICommodityTagSelectModel model;
    private CommodityTagSelectBean commodityTagSelectBean;
    private CommodityTagListAdapter commodityTagListAdapter;
    /**
     * Stays empty until the first successful load, then prefixes every price and fee string built
     * by range and showTag.
     */
    private String currencyName = "";

    /**
     * The activity builds this in a field initializer, before onCreate, so the model (which needs a
     * ready context) is created on first use.
     */
    public CommodityTagSelectPresenter(ICommodityTagSelectView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    private ICommodityTagSelectModel getModel() {
        if (model == null) {
            model = new CommodityTagSelectModel(mContext);
        }
        return model;
    }

    public void getCommodityData() {
        getModel().getCommodityData(view.getInfoID(), new OnBeanDataListener<CommodityTagSelectBean>() {
            @Override
            public void onSuccess(CommodityTagSelectBean bean) {
                // Stored before the adapter is built and showTag runs, because showTag's null
                // branch reads the min and max values from this field.
                commodityTagSelectBean = bean;
                InfoCommodityTagBean firstTag = bean.getInfoCommodityTagList().get(0);
                // The currency is taken from the first tag only and then used for every range and
                // every tag price, so the tag list must hold at least one entry here.
                currencyName = CurrencyDaoImpl.getInstance(mContext).getCurrencyName("" + firstTag.getiCurrency());
                view.setCommodityData(bean.getStrMainImage(), bean.getStrInfoTitle(),
                        range(bean.getMinTagPrice(), bean.getMaxTagPrice()),
                        range(bean.getMinFremdnessFee(), bean.getMaxFremdnessFee()));
                // Every value click in the adapter ends here, with the complete tag or with null,
                // so the price and fee texts follow the current choice.
                commodityTagListAdapter = new CommodityTagListAdapter(mContext, bean, new CommodityTagListAdapter.OnTagSelectedListener() {
                    @Override
                    public void onTagSelected(InfoCommodityTagBean tagBean) {
                        showTag(tagBean);
                    }
                });
                view.setCommodityTag(commodityTagListAdapter);
                // Initial display: with no attributes the adapter has already picked the only tag,
                // so its own price shows; otherwise null restates the ranges.
                showTag(commodityTagListAdapter.getSelectedTag());
                if (bean.getAttributeTagFormatJson() != null) {
                    for (AttributeSelectBean attribute : bean.getAttributeTagFormatJson()) {
                        // The size-chart entry is shown when an attribute's display name is "size"
                        // in any letter case, or its Chinese name contains 尺码; with several
                        // matches showChimacankao is called once per match.
                        if ("size".equalsIgnoreCase(attribute.getTagDisplay())
                                || (attribute.getTagDisplayCN() != null && attribute.getTagDisplayCN().contains("尺码"))) {
                            view.showChimacankao();
                        }
                    }
                }
            }

            @Override
            public void onEmpty() {
                // An empty result gets the error view plus a toast, while a timeout below gets the
                // error view only.
                view.netErrorView();
                view.showToast("暂无商品信息");
            }

            @Override
            public void onTimeout() {
                view.netErrorView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getZhiGouLiuChen() {
        getModel().getZhiGouLiuChen(new OnBeanDataListener<ZhiGouLiuChenBean>() {
            @Override
            public void onSuccess(ZhiGouLiuChenBean bean) {
                view.setZhiGouLiuChen(bean.getTitle(), bean.getImageUrl(), bean.getContent());
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void toImageDialog() {
        // Returns silently until getCommodityData has succeeded, because the adapter and the bean
        // are only set there.
        if (commodityTagSelectBean == null) {
            return;
        }
        InfoCommodityTagBean tag = commodityTagListAdapter.getSelectedTag();
        // Uses the selected tag's own image, and falls back to the commodity's main image when no
        // tag is complete or the tag image is empty.
        String imageUrl = tag != null && !TextUtils.isEmpty(tag.getStrMainImage()) ? tag.getStrMainImage() : commodityTagSelectBean.getStrMainImage();
        view.toImageDialog(imageUrl);
    }

    public void toTraderSelectActivity() {
        // Before data loads the adapter is null, which is treated like an incomplete choice and
        // gets the same toast.
        InfoCommodityTagBean tag = commodityTagListAdapter == null ? null : commodityTagListAdapter.getSelectedTag();
        if (tag == null) {
            view.showToast("请选择商品属性");
        } else {
            view.toTraderSelectActivity(tag);
        }
    }

    /**
     * Shows the chosen tag's own price and fee; with no complete choice the ranges stay.
     */
    private void showTag(InfoCommodityTagBean tag) {
        if (tag == null) {
            view.setCommodityPrice(range(commodityTagSelectBean.getMinTagPrice(), commodityTagSelectBean.getMaxTagPrice()));
            view.setFremdnessfee(range(commodityTagSelectBean.getMinFremdnessFee(), commodityTagSelectBean.getMaxFremdnessFee()));
            return;
        }
        view.setCommodityImage(tag.getStrMainImage());
        // Prices are rounded to two places half-up, so 19.905 shows as 19.91 and 19.9 as 19.90.
        view.setCommodityPrice(currencyName + " " + tag.getDecTagPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
        view.setFremdnessfee(currencyName + " " + tag.getDecFremdnessFee().setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * "19.90" for equal ends, "19.90-29.90" otherwise, after the currency name.
     */
    private String range(String min, String max) {
        // TextUtils.equals compares the raw strings, so "19.9" and "19.90" count as different and
        // give "19.9-19.90".
        return currencyName + " " + (TextUtils.equals(min, max) ? min : min + "-" + max);
    }
}
