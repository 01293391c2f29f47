package com.miremex.ui.usercenter.base;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

/**
 * Fragment counterpart of BackBnBaseActivity. V is the host activity type. The fragment's view is
 * a FrameLayout: the layout from getLayoutID() (or a later setContentLayout) goes in first, and
 * the loading, empty and network-error views are laid over it when shown. Subclasses set up their
 * views in onCreateView(View) and call super.
 */
public class BaseFragment<V> extends Fragment {

    protected V baseActivity;
    public GlobalContext appUtil;
    public AppDataHelper appDataHelper;
    protected UserInfoModel userInfoModel;
    protected View contentView;

    protected String emptyMainTitle = "暂无数据";
    protected String emptySubTitle = "";
    protected int emptyIconID = R.drawable.icon_zhaobudaoshangpin;

    private FrameLayout rootLayout;
    private ImageView backTopIv;
    private View progressBarView;
    private View emptyView;
    private View netErrorTipsView;
    private MyProgressDialogA5Style pgdialog;

    /**
     * Layout inflated as the content when the view is created; 0 means none, and the subclass
     * calls setContentLayout itself.
     */
    public int getLayoutID() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseActivity = (V) getActivity();
        appUtil = (GlobalContext) getActivity().getApplication();
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity().getApplicationContext());
        userInfoModel = UserDataUtil.getInstance(getActivity()).getUserInfo();

        rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(createBackTopIv());
        if (getLayoutID() != 0) {
            setContentLayout(getLayoutID());
        }
        onCreateView(contentView != null ? contentView : rootLayout);
        return rootLayout;
    }

    /**
     * Called from onCreateView with the inflated content, or with the empty root when
     * getLayoutID() is 0.
     */
    public void onCreateView(View view) {
    }

    private ImageView createBackTopIv() {
        float density = getResources().getDisplayMetrics().density;
        backTopIv = new ImageView(getActivity());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        backTopIv.setBackgroundDrawable(circle);
        backTopIv.setImageResource(android.R.drawable.arrow_up_float);
        backTopIv.setScaleType(ImageView.ScaleType.CENTER);
        int size = (int) (40 * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
        backTopIv.setLayoutParams(lp);
        backTopIv.setVisibility(View.GONE);
        return backTopIv;
    }

    /**
     * Inflates resId as the content, below the back-to-top button and the state views, and
     * returns it.
     */
    public View setContentLayout(int resId) {
        contentView = LayoutInflater.from(getActivity()).inflate(resId, rootLayout, false);
        rootLayout.addView(contentView, 0);
        return contentView;
    }

    /**
     * Back-to-top button for a list in this fragment; the list shows and hides it.
     */
    public ImageView getBackTopIv() {
        return backTopIv;
    }

    private View addStateView(int layoutId) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, rootLayout, false);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(view);
        return view;
    }

    public void showLoadingBar() {
        contentView.setVisibility(View.GONE);
        if (progressBarView == null) {
            progressBarView = addStateView(R.layout.view_circularprogressbar);
        } else {
            progressBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also reached by an answer to a request that was sent before this fragment had a view (a
     * login result handed to a list page that was never shown); there is nothing to show then.
     */
    public void hideLoadingBar() {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        if (progressBarView != null) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    public void showNetErrorView() {
        contentView.setVisibility(View.GONE);
        if (netErrorTipsView == null) {
            netErrorTipsView = addStateView(R.layout.part_tipsview);
            Button retryBn = (Button) netErrorTipsView.findViewById(R.id.button_tips);
            retryBn.setVisibility(View.VISIBLE);
            retryBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickNetErrorBn();
                    hideNetErrorView();
                }
            });
        } else {
            netErrorTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the error view and shows the loading bar for the retry that follows.
     */
    public void hideNetErrorView() {
        if (netErrorTipsView != null) {
            netErrorTipsView.setVisibility(View.GONE);
            showLoadingBar();
        }
    }

    /**
     * The retry button of the network-error view was tapped. Subclasses reload here.
     */
    public void clickNetErrorBn() {
    }

    public void showEmptyView(String mainTitle, String subTitle, int resID) {
        contentView.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = addStateView(R.layout.part_tipsview);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        ((TextView) emptyView.findViewById(R.id.maintitle_tv_tips)).setText(mainTitle);
        ((TextView) emptyView.findViewById(R.id.subtitle_tv_tips)).setText(subTitle);
        ((ImageView) emptyView.findViewById(R.id.imageview_tips)).setImageResource(resID);
    }

    public void hideEmptyView() {
        contentView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setEmptyMainTitle(String emptyMainTitle) {
        this.emptyMainTitle = emptyMainTitle;
    }

    public void setEmptySubTitle(String emptySubTitle) {
        this.emptySubTitle = emptySubTitle;
    }

    public void setEmptyIconID(int emptyIconID) {
        this.emptyIconID = emptyIconID;
    }

    public void toast(String msg) {
        UIHelper.showToast(getActivity(), msg);
    }

    public void showPGDialog(String title) {
        pgdialog = new MyProgressDialogA5Style(getActivity(), title);
        pgdialog.show();
    }

    public void dismissPGDialog() {
        if (pgdialog != null && pgdialog.isShowing()) {
            pgdialog.dismiss();
            pgdialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPGDialog();
    }
}
