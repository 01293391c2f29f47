/*
 * Base class for the buying screens: it wraps each subclass layout in a shared frame that holds a
 * top bar, a content area and a hint panel for error states. setContentView builds the frame,
 * injects its views and then runs the setup hooks in a fixed order, which subclasses override. The
 * class also offers a loading dialog created when first needed, a hint panel that hides the
 * content, and a right fling that finishes the screen when both a local flag and a stored setting
 * allow it.
 */
package com.miremex.ui.buying;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.e_base.BaseActivity;
import com.miremex.library.ConfigUtil;
import com.miremex.library.LogUtils;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.view.button.RoundButton;

@SuppressLint("Registered") public class BaseBuyingActivity extends BaseActivity {
    private ConfigUtil configUtil;
    //views
    protected ViewGroup vgHead;
    protected ViewGroup vgHint;
    protected ViewGroup vgContent;
    protected View viewRoot;
    protected View viewContent;
    protected ViewGroup viewHint;
    protected MyProgressDialogA5Style progressDialog;
    /**
     * Set to true in initDatas and checked together with the stored swipe-back setting in
     * flingRight.
     */
    private boolean canSwipeBack;

    /**
     * Filled by the generated injector near the end of setContentView; they are null before that.
     */
    @InjectView(R.id.base_topbar) ViewGroup baseTopbar;
    @InjectView(R.id.iv_btp_back) ImageView ivBtpBack;
    @InjectView(R.id.tv_btp_title) TextView tvBtpTitle;
    @InjectView(R.id.iv_hint) ImageView ivHint;
    @InjectView(R.id.tv_hint1) TextView tvHint1;
    @InjectView(R.id.tv_hint2) TextView tvHint2;
    @InjectView(R.id.btn_hint_goto) RoundButton btnHintGoto;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclasses call this with their own layout. The frame is inflated, the hint panel hidden
        // and the subclass layout added to vgContent before injection runs on the whole frame, so
        // the hooks in onViewCreated see every injected field.
        viewRoot = LayoutInflater.from(this).inflate(R.layout.activity_base_buying, null);
        vgHint = (ViewGroup)viewRoot.findViewById(R.id.vg_hint);
        vgContent = (ViewGroup)viewRoot.findViewById(R.id.vg_content);
        vgHint.setVisibility(View.INVISIBLE);
        viewContent = LayoutInflater.from(this).inflate(layoutResID, null);
        viewHint = (ViewGroup) viewRoot.findViewById(R.id.container_hint);
        vgContent.addView(viewContent);
        super.setContentView(viewRoot);
        ButterKnife.inject(this, viewRoot);
        onViewCreated();
    }
    /**
     * initDatas runs first, so configUtil and canSwipeBack are set before any other hook.
     * initAsyncDatas runs last, after the views and listeners exist.
     */
    private void onViewCreated(){
        initDatas();
        initViews();
        initBaseTopbar(ivBtpBack, tvBtpTitle);
        setListeners();
        initHandlers();
        initAsyncDatas();
    }

    protected void initBaseTopbar(ImageView ivBtpBack, TextView tvBtpTitle) {
        ivBtpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackBn();
            }
        });
        // The default title is the runtime class's simple name, so a subclass shows its own class
        // name, not BaseBuyingActivity.
        tvBtpTitle.setText(getClass().getSimpleName());
    }

    /**
     * 点击返回按钮,
     */
    public void clickBackBn() {
        finish();
    }
    public MyProgressDialogA5Style getProgressDialog() {
        return progressDialog;
    }

    /**
     * 显示加载界面
     */
    public void showPageLoading() {
        // A dialog is created only when none exists. Because dismissPageLoading drops the dialog,
        // each show after a dismiss builds a new one.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialogA5Style(this, "加载中");
        }
        progressDialog.show();
    }
    public void dismissPageLoading() {
        // A dialog that exists but is not showing is neither dismissed nor released, so the next
        // show reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 显示网络加载失败界面
     * @param onClickListener 点击重新加载后的事件
     */
    public void showHintNetFail(View.OnClickListener onClickListener) {
        showHintView(R.drawable.shujujiazaishibai, "数据加载失败","请确保您的手机已经联网","重新加载", onClickListener);
    }

    /**
     * @param onClickListener 按钮点击事件
     */
    public void showHintView(@DrawableRes int imageResId, String hint1,String hint2,String btnHint,View.OnClickListener onClickListener) {
        vgHint.setVisibility(View.VISIBLE);
        // INVISIBLE hides the content but keeps its layout space while the hint panel is visible.
        vgContent.setVisibility(View.INVISIBLE);
        ivHint.setImageResource(imageResId);
        tvHint1.setText(hint1);
        tvHint2.setText(hint2);
        btnHintGoto.setText(btnHint);
        // Each call replaces the button's previous listener.
        btnHintGoto.setOnClickListener(onClickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    protected  void initDatas(){
        canSwipeBack = true;
        configUtil = ConfigUtil.getInstance(getApplicationContext());
    }

    protected void initViews(){};

    protected  void setListeners(){}
    protected  void initHandlers(){}

    protected  void initAsyncDatas(){
        // A subclass that overrides this hook without calling super gets neither the loading
        // dialog nor the reset of panel visibility.
        showPageLoading();
        vgContent.setVisibility(View.VISIBLE);
        vgHint.setVisibility(View.INVISIBLE);
    }

        public void flingleft() {

        }
        public void flingRight() {
            LogUtils.d("");
            // Finishes only when canSwipeBack is true and ConfigUtil's IsSwipeBack also returns
            // true.
            if (canSwipeBack && configUtil.IsSwipeBack()){
                finish();
            }

        }
}
