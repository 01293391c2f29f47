/*
 * Base for notification pop-ups that show one large centered image and a small close image in the
 * top-right corner. Callers pass the main image URL, the close image URL and infoUrl through
 * setArguments before showing the dialog. onCreateView then inflates the layout, binds the views,
 * reads the three URLs into fields, sizes and loads both images, and wires the clicks. The close
 * image dismisses the dialog, and a tap on the main image goes to the subclass's goToView.
 */
package com.miremex.ui.common;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.library.DensityUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.GlobalContext;
import com.miremex.util.nfts.ImageLoader;

/**
 * 用于通知的Dialog的基类
 * **/
public abstract class BaseNotificationDialog extends DialogFragment {
    @InjectView(R.id.imageview_notification_dialog)
    ImageView mainImageView;
    @InjectView(R.id.close_iv_notification_dialog)
    ImageView close_iv;


    /**
     * Filled from the arguments by initDatas on each onCreateView. Each of the three is "" when
     * its key was never set.
     */
    public String mainImageUrl;
    public String closeImageUrl;
    public String infoUrl;

    public static final String MAINIMAGEURL_KEY="mainImageUrl";
    public static final String CLOSEIMAGEURL_KEY="closeImageUrl";
    public static final String INFOURL_KEY="infoUrl";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_notificationdialog = inflater.inflate(R.layout.fragment_dialog_notification, container);
        // A transparent window background means only the two images are visible, with no dialog
        // frame around them.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, so the close image is the only in-dialog way
        // to dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // Requested here because DialogFragment attaches the returned view as the dialog content
        // only after onCreateView, and a window feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before initView, which sets layout params and listeners on both bound fields.
        ButterKnife.inject(this,view_notificationdialog);
        //1.确定展示和关闭的图片链接
        initDatas();
        //2.展示并设置相关监听
        initView();
        return view_notificationdialog;
    }

    /**
     * Packs the three URLs under the public keys. It must be called before the dialog is shown,
     * because initDatas calls getArguments() without a null check.
     */
    public void setArguments(String mainImageUrl,String closeImageUrl,String infoUrl){
        Bundle bundle=new Bundle();
        bundle.putString(MAINIMAGEURL_KEY,mainImageUrl);
        bundle.putString(CLOSEIMAGEURL_KEY,closeImageUrl);
        bundle.putString(INFOURL_KEY,infoUrl);
        this.setArguments(bundle);

    }
    void initDatas(){
        // The "" default also covers an argument bundle set through the framework's own
        // setArguments without these keys.
        mainImageUrl=getArguments().getString(MAINIMAGEURL_KEY,"");
        closeImageUrl=getArguments().getString(CLOSEIMAGEURL_KEY,"");
        infoUrl=getArguments().getString(INFOURL_KEY,"");
    }


    void initView(){
        int screenWidth=GlobalContext.getInstance().getScreenWidth();
        // The main image is a square inset by this margin on both sides. For example, if dip2px
        // returns 150, a 1080-px-wide screen gives a side of 1080 - 300 = 780 px.
        int margin= DensityUtil.dip2px(GlobalContext.getInstance(),50);
        RelativeLayout.LayoutParams imageViewParams=new RelativeLayout.LayoutParams(screenWidth-margin*2,screenWidth-margin*2);
        // Centering inside the RelativeLayout keeps the square in the middle whatever the layout
        // XML said.
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImageView.setLayoutParams(imageViewParams);
        mainImageView.setId(R.id.imageview_notification_dialog);

        // The close image is a fixed square, pinned to the parent's top and right edges by the two
        // rules below.
        int closeiv_size= DensityUtil.dip2px(GlobalContext.getInstance(),30);
        RelativeLayout.LayoutParams closeivParams=new RelativeLayout.LayoutParams(closeiv_size,closeiv_size);
        closeivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeivParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        close_iv.setLayoutParams(closeivParams);

        // 先加载主图，再加载关闭按钮
        ImageLoader.getImageLoader(GlobalContext.getInstance())
                .loadImage(mainImageUrl,mainImageView)
                .loadImage(closeImageUrl,close_iv);

        // dismissAllowingStateLoss does not throw if the click arrives after the host activity has
        // saved its state, which plain dismiss would.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNotificationDialog.this.dismissAllowingStateLoss();
            }
        });
        mainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToView();
            }
        });



    }
    /**
     * Subclasses decide what a tap on the main image does. infoUrl is available to them for this.
     */
    protected abstract void goToView() ;





}
