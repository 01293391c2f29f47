/*
 * Base screen that wraps each subclass's page in a shared frame with a top bar holding a back
 * button, a title and right-side controls. It can also swap the page for loading, empty or
 * network-error overlays inside the same container. onCreate sets the base layout, status bar tint
 * and app-wide helpers, and routes bar clicks to overridable hooks. A subclass must call
 * setContentLayout or addContentLayout after super.onCreate and before any show or hide method,
 * because those methods toggle contentView. Each overlay is inflated on first use, added once, and
 * afterwards only shown or hidden; the progress dialog is dismissed in onDestroy.
 */
package com.miremex.base;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.SystemBarTintManager;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.util.UserDataUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BackBnBaseActivity extends AppCompatActivity{
	private ImageView backbn;
	private TextView title;
	private ImageView rightbn_iv;
	private RelativeLayout topBar_layout;
	/**
	 * Frame inside the base layout that holds the subclass page and every overlay; each add step
	 * is skipped while it is null.
	 */
	private FrameLayout ly_content;
	private MyProgressDialogA5Style pgdialog;
	public GlobalContext appUtil;
	public AppDataHelper appDataHelper;
	protected UserDataUtil userDataUtil;
	protected UserInfoModel userInfoModel;
	
	/**
	 * Theme codes read by changeBarTheme; any other value leaves the bar as it is.
	 */
	public final int WHITE = 1;
	public final int RED = 2;
	private final String TAG = "BackBnBaseActivity";
	
	/**
	 * Set by setContentLayout or addContentLayout; the show and hide methods dereference it, so it
	 * must be set before they run.
	 */
	protected View contentView;
	private View progressBarView;
	/**
	 * Shared by showEmptyView and showEmptyViewWithBn, so whichever creates it first decides how
	 * its subtitle and button are set up.
	 */
	private View emptyView;
	private View netErrorTipsView;
	private CheckBox check_box;
	protected ImageView backTopIv;
	/**
	 * 是否可以滑动返回
	 */
	private boolean canSwipeBack;
	private ConfigUtil configUtil;
	
	protected SystemBarTintManager mTintManager;
	/**
	 * Text-and-image alternative to rightbn_iv; clicks on either one reach clickRightbn.
	 */
	private LinearLayout rightbn_layout;
	private TextView rightTextView;
	private ImageView rightImageView;
	
	@Override
	protected void onResume() {
		// Each resume and the matching pause below are reported to both analytics agents, so the
		// two overrides must stay paired.
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because every findViewById below looks inside this base layout.
		setContentView(R.layout.main_backbnbaseactivity);
		appUtil = (GlobalContext)getApplication();
		userDataUtil = UserDataUtil.getInstance(this);
		userInfoModel = UserDataUtil.getInstance(this).getUserInfo();
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT onward; it lets the tint manager's color
		// show through behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            setTranslucentStatus(true);  
        }  
		mTintManager = new SystemBarTintManager(this);  
        mTintManager.setStatusBarTintEnabled(true);  
        mTintManager.setStatusBarTintResource(com.miremex.library.R.color.barcolor);//通知栏所需颜色  
        canSwipeBack = true;
        configUtil = ConfigUtil.getInstance(getApplicationContext());
       
		ly_content = (FrameLayout)findViewById(com.miremex.library.R.id.backbn_baselayout);
		backTopIv = (ImageView) findViewById(R.id.backtop_iv_baseactivity);
		
		title=(TextView)findViewById(R.id.title_barsetting);
        backbn=(ImageView)findViewById(R.id.back_bn_barsetting);
        backbn.setVisibility(View.VISIBLE);
        rightbn_iv=(ImageView)findViewById(R.id.right_iv_barsetting);
        // INVISIBLE rather than GONE keeps the icon's space in the bar; setRightbnImage makes it
        // visible.
        rightbn_iv.setVisibility(View.INVISIBLE);
        topBar_layout=(RelativeLayout)findViewById(R.id.topbar_layout_barsetting);
        rightbn_layout = (LinearLayout)findViewById(R.id.right_layout_barsetting);
        rightTextView = (TextView)findViewById(R.id.textview_right);
        rightImageView = (ImageView)findViewById(R.id.imageview_right);
        
        backbn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickLeftbn();
			}
        });
        
        rightbn_iv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickRightbn();
			}
        });
        
        rightbn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickRightbn();
			}
		});
        
        topBar_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//方法体为空，作用是防止事件穿透
				//防止因某些界面title无设置而暴露下层的触摸事件
			}
		});
	}

	
	/**
	 * Takes a color resource id, not a color value.
	 */
	public void setStatusBarTintColor(int resId){
		mTintManager.setStatusBarTintResource(resId);
	}
	
	
	public ImageView getBackTopIv() {
		return backTopIv;
	}

	public void setBackTopIv(ImageView backTopIv) {
		this.backTopIv = backTopIv;
	}

	/**
	 * For example, WHITE gives a white bar, grey back arrow, black title, grey right text and
	 * black status tint, while RED restores the bar color with white controls.
	 */
	public void changeBarTheme(int theme){
		switch (theme) {
		case WHITE:
			getTopBar_layout().setBackgroundColor(getResources().getColor(com.miremex.library.R.color.white));
			getBackbn().setImageResource(R.drawable.btn_back_grey);
			setTitleTextColor(com.miremex.library.R.color.black);
			rightTextView.setTextColor(getResources().getColor(R.color.miremex_grey));
			mTintManager.setStatusBarTintResource(com.miremex.library.R.color.black);
			break;
		case RED:
			getTopBar_layout().setBackgroundColor(getResources().getColor(com.miremex.library.R.color.barcolor));
			getBackbn().setImageResource(R.drawable.btn_back_white);
			setTitleTextColor(com.miremex.library.R.color.white);
			rightTextView.setTextColor(getResources().getColor(com.miremex.library.R.color.white));
			mTintManager.setStatusBarTintResource(com.miremex.library.R.color.barcolor);
			break;
		default:
			break;
		}
		
	}
	
	
	public ImageView getBackbn() {
		return backbn;
	}

	public RelativeLayout getTopBar_layout() {
		return topBar_layout;
	}

	/**
	 * resID is a color resource, resolved through getResources().getColor before it is applied.
	 */
	public void setTitleTextColor(int resID){
		title.setTextColor(getResources().getColor(resID));
	}
	
	/**
	 * Default back action closes this screen; a subclass overrides it to intercept the back
	 * button.
	 */
	public void clickLeftbn(){
		this.finish();
	}
	
	/**
	 * Hook for subclasses; both right-side controls call it.
	 */
	public void clickRightbn(){
		//方法体为空
	}
	
	/**
	 * A resID of 0 leaves the current image in place, so setRightbnTitleAndImage("Save", 0)
	 * changes only the text.
	 */
	public void setRightbnTitleAndImage(String title,int resID){
		if((rightbn_layout!=null)){
			rightbn_layout.setVisibility(View.VISIBLE);
			this.rightTextView.setText(title);
			if(resID != 0){
				this.rightImageView.setImageResource(resID);
			}
		}
	}
	
	public LinearLayout getRightbn_layout() {
		return rightbn_layout;
	}

	/**
	 * Shows rightbn_iv, which onCreate leaves invisible.
	 */
	public void setRightbnImage(int resID){
		if((rightbn_iv!=null)){
			rightbn_iv.setVisibility(View.VISIBLE);
			rightbn_iv.setImageResource(resID);
		}
	}
	
	/**
	 * Inflates with no parent, so match-parent params are set by hand. Each call adds one more
	 * view to the frame and repoints contentView, while earlier views stay in place.
	 */
	public void addContentLayout(int resId){
		LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		ViewGroup.LayoutParams layoutparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutparams);
		if(ly_content!=null){
			ly_content.addView(contentView);
		}
		
	}
	
	/**
	 * Hides the page and shows the error overlay. Its retry button calls clickNetErrorBn and then
	 * hideNetErrorView, which switches to the loading bar, so the subclass should start a reload
	 * there and later call hideLoadingBar.
	 */
	public void showNetErrorView(){
		contentView.setVisibility(View.GONE);
		if(netErrorTipsView==null){
			LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			netErrorTipsView = inflater.inflate(R.layout.part_tipsview, null);
			ViewGroup.LayoutParams layoutparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			netErrorTipsView.setLayoutParams(layoutparams);
			if(ly_content!=null){
				Button retryBn = (Button)netErrorTipsView.findViewById(R.id.button_tips);
				retryBn.setVisibility(View.VISIBLE);
				retryBn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickNetErrorBn();
						hideNetErrorView();
					}
				});
				ly_content.addView(netErrorTipsView);
			}
		}else{
			netErrorTipsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Switches to the loading bar rather than the page; the page stays hidden until hideLoadingBar
	 * runs.
	 */
	public void hideNetErrorView(){
		DebugUtil.i("hideNetErrorView");
		if(netErrorTipsView!=null){
			netErrorTipsView.setVisibility(View.GONE);
			this.showLoadingBar();
		}
	}
	
	/**
	 * On the first call this inflates the tips layout, hides the subtitle and sets the title,
	 * image and button; later calls only make the view visible again and do not apply their
	 * arguments.
	 */
	public void showEmptyViewWithBn(String mainTitle,String buttonTitle,int resID){
		contentView.setVisibility(View.GONE);
		if(emptyView == null){
			LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			emptyView = inflater.inflate(R.layout.part_tipsview, null);
			ViewGroup.LayoutParams layoutparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			emptyView.setLayoutParams(layoutparams);
			TextView mainTitle_tv = (TextView)emptyView.findViewById(R.id.maintitle_tv_tips);
			TextView subTitle_tv = (TextView)emptyView.findViewById(R.id.subtitle_tv_tips);
			subTitle_tv.setVisibility(View.GONE);
			mainTitle_tv.setText(mainTitle);
			
			
			ImageView imageView = (ImageView)emptyView.findViewById(R.id.imageview_tips);
			imageView.setImageResource(resID);
			

			if(ly_content!=null){
				Button Bn = (Button)emptyView.findViewById(R.id.button_tips);
				Bn.setText(buttonTitle);
				Bn.setVisibility(View.VISIBLE);
				Bn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickEmptyBn();
					}
				});
				ly_content.addView(emptyView);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hook run by the button that showEmptyViewWithBn shows.
	 */
	public void clickEmptyBn(){
		
	}
	
	/**
	 * Unlike showEmptyViewWithBn, the reuse branch rewrites the title, subtitle and image on every
	 * call.
	 */
	public void showEmptyView(String mainTitle,String subTitle,int resID){
		contentView.setVisibility(View.GONE);
		if(emptyView == null){
			LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			emptyView = inflater.inflate(R.layout.part_tipsview, null);
			TextView mainTitle_tv = (TextView)emptyView.findViewById(R.id.maintitle_tv_tips);
			TextView subTitle_tv = (TextView)emptyView.findViewById(R.id.subtitle_tv_tips);
			ImageView imageView = (ImageView)emptyView.findViewById(R.id.imageview_tips);
			imageView.setImageResource(resID);
			mainTitle_tv.setText(mainTitle);
			subTitle_tv.setText(subTitle);
			ViewGroup.LayoutParams layoutparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			emptyView.setLayoutParams(layoutparams);
			if(ly_content!=null){
				ly_content.addView(emptyView);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			((TextView)emptyView.findViewById(R.id.maintitle_tv_tips)).setText(mainTitle);
			((TextView)emptyView.findViewById(R.id.subtitle_tv_tips)).setText(subTitle);
			((ImageView)emptyView.findViewById(R.id.imageview_tips)).setImageResource(resID);
		}
	}
	
	/**
	 * Restores the page even if the empty overlay was never created.
	 */
	public void hideEmptyView(){
		contentView.setVisibility(View.VISIBLE);
		if(emptyView != null){
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Covers the page with a circular progress view, created once and then toggled.
	 */
	public void showLoadingBar(){
		contentView.setVisibility(View.GONE);
		if (progressBarView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
			progressBarView = inflater.inflate(R.layout.view_circularprogressbar,
					null);
			ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			progressBarView.setLayoutParams(layoutparams);
			if (ly_content != null) {
				ly_content.addView(progressBarView);
			}
		} else {
			progressBarView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the page again; it does not touch the empty or error overlays.
	 */
	public void hideLoadingBar(){
		contentView.setVisibility(View.VISIBLE);
		if(progressBarView != null){
			progressBarView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hook run by the retry button before the switch to the loading bar.
	 */
	public void clickNetErrorBn(){
	}
	
	
	/**
	 * String overload that writes to the custom title view; calls with another CharSequence type
	 * still resolve to the Activity method.
	 */
	public void setTitle(String titlename){
        title.setText(titlename);
    }
	
	/**
	 * Does nothing while check_box is null.
	 */
	public void setCheckboxVisiable(boolean isvisiable){
		if(check_box!=null){
			if(isvisiable){
				check_box.setVisibility(View.VISIBLE);
			}else{
				check_box.setVisibility(View.GONE);
			}	
		}
		
	}
	
	public CheckBox getCheckbox(){
		return check_box;
	}

    public void setCheckboxtext(String text){
		if(check_box!=null){
			check_box.setText(text);
		}
	}
    
    /**
     * 
     * @param resId main_layout的id
     */
	public void setContentLayout(int resId){
		LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		ViewGroup.LayoutParams layoutparams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutparams);
		if(ly_content!=null){
			ly_content.addView(contentView);
		}
		
	}
	
	/**
	 * on sets the flag bit with OR; off clears only that bit with AND NOT and keeps the other
	 * window flags.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {  
        Window win = getWindow();  
        WindowManager.LayoutParams winParams = win.getAttributes();  
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
        if (on) {  
            winParams.flags |= bits;  
        } else {  
            winParams.flags &= ~bits;  
        }  
        win.setAttributes(winParams);  
    }  
	
	public void setCanSwipeBack(boolean canSwipeBack) {
		this.canSwipeBack = canSwipeBack;
	}

	/**
	 * Each call builds a new dialog and replaces the reference.
	 */
	public void showPGDialog(String title){
		pgdialog = new MyProgressDialogA5Style(this, title);
		pgdialog.show();
	}
	
	/**
	 * Re-enables the right icon on every call; the dialog is dismissed and the reference cleared
	 * only while it is showing.
	 */
	public void dismissPGDialog(){
		if(getRightbn_iv() != null){
			getRightbn_iv().setEnabled(true);
		}
		if(pgdialog != null&&pgdialog.isShowing()){
			pgdialog.dismiss();
			pgdialog = null;
		}
	}
	
	public ImageView getRightbn_iv() {
		return rightbn_iv;
	}

	public void setRightbn_iv(ImageView rightbn_iv) {
		this.rightbn_iv = rightbn_iv;
	}
	
	/**
	 * Explicit intent to the given class with no flags; the overload below also copies the extras
	 * from params.
	 */
	public void startStardard(Class<?> classObj){
		Intent intent=new Intent();
	    intent.setClass(this, classObj);
	    startActivity(intent);
	}
	
	public void startStardard(Class<?> classObj,Bundle params){
		Intent intent=new Intent();
		intent.setClass(this,classObj);
		intent.putExtras(params);
		startActivity(intent);
	}
	
	/**
	 * ACTION_VIEW with FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, so the started screen is cleared when
	 * the task is reset from the launcher.
	 */
	public void overlay(Class<?> classObj){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setClass(this, classObj);
		startActivity(intent);
	}
	
	/**
	 * CLEAR_TOP with SINGLE_TOP finishes every activity above an existing instance of the target.
	 * That instance then receives the intent through onNewIntent and is not recreated.
	 */
	public void goBackTo(Class<?> classObj){
		Intent intent=new Intent();
		intent.setClass(this, classObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Same as above, with the extras from params added to the intent.
	 */
	public void goBackTo(Class<?> classObj,Bundle params){
		Intent intent=new Intent();
		intent.setClass(this, classObj);
		intent.putExtras(params);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog's window does not outlive the activity.
		dismissPGDialog();
	}
}
