/*
 * Message centre screen: a ViewPager with a tab strip holds the personal messages fragment at
 * index 0 and the system messages fragment at index 1. The fragment order has to match TITLES.
 * onCreate fills the fragment list before initView builds the adapter, and runs initView before
 * setListener, because the listener goes on the tab strip that initView finds.
 */
package com.miremex.ui.usercenter.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.adapter.NftsPagerAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.AppManager;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.MainActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BackBnBaseActivity {

	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	/**
	 * Filled in onCreate before the pager adapter is built from it.
	 */
	public List<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab labels by index: the first matches UserMessageFragment and the second
	 * SysMessageFragment.
	 */
	private final String[] TITLES = {"个人消息", "系统消息"};
	private GlobalContext appUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.main_userreview);

		fragments.add(new UserMessageFragment());
		fragments.add(new SysMessageFragment());
		// Cast of the Application object, exposed to others through getAppUtil.
		appUtil = (GlobalContext) getApplication();

		setTitle("我的消息");
		
		initView();
		
		setListener();
	}

	private void initView() {

		pager = (ViewPager) findViewById(R.id.pager_userreview);
		NftsPagerAdapter adapter = new NftsPagerAdapter(getSupportFragmentManager(), fragments, pager, TITLES);
		pager.setAdapter(adapter);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_userreview);

		tabs.setTextSize(16);
		// Links the strip to the pager, so page changes reach the strip's listener set in
		// setListener.
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(com.miremex.library.R.color.barcolor);
		
		
	}

	/**
	 * 事件监听
	 */
	private void setListener(){
		
		// Set on the strip rather than on the pager, after setViewPager has linked the two.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Swipe-back is on only for the first tab, and off once the user moves to the
				// system tab.
				if(position==0){
					setCanSwipeBack(true);
				}else{
					setCanSwipeBack(false);
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	public GlobalContext getAppUtil() {
		return appUtil;
	}

	public void setAppUtil(GlobalContext appUtil) {
		this.appUtil = appUtil;
	}

	
	@Override
	public void finish() {
		// If no MainActivity is open, the splash screen is started before this screen closes, so
		// leaving it opens the app's entry screen.
		AppManager appManager = AppManager.getAppManager();
		if (!appManager.isActivityExist(MainActivity.class)) {
			UIHelper.showSplashActivity(this);
		}
		super.finish();
	}
	
}
