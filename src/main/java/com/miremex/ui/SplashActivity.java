/*
 * Shows the launch splash screen, then sends the user onward. onCreate tints the status bar and
 * sets up the three API host lists, either from values stored in ConfigUtil or from built-in
 * defaults. It then schedules message 0 on the handler after 2000 ms. The handler opens the guide
 * screen on a first run, after settling the stored login data, and opens the main screen
 * otherwise; either way the splash finishes. Lifecycle callbacks go to the TalkingData, JPush and
 * Umeng SDKs, and on a first run a home-screen shortcut is requested if the launcher reports none.
 */
package com.miremex.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.miremex.library.ConfigUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.SystemBarTintManager;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.starting_guide.Guide2Activity;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.APIUtil;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UserDataUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SplashActivity extends Activity {
	/**
	 * Both utilities are created in onCreate before the delayed message is posted, so the handler
	 * can use them.
	 */
	private FirstTimeUtil firstTimeUtil;
	private UserDataUtil userDataUtil;
	protected SystemBarTintManager mTintManager;
	private ConfigUtil config;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each SDK pause call is paired with the matching resume call in onResume, so every
		// visible period of the splash is reported to all three.
		TCAgent.onPause(this);
		JPushInterface.onPause(this); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		JPushInterface.onResume(this); 
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Comma-separated default hosts for the three API groups. A group's string goes whole to
	 * APIUtil only when ConfigUtil has no stored list for that group.
	 */
	private String api = "mws.shop.example,mws1.shop.example,203.0.113.198:8089";
	private String goapi = "go.shop.example,go1.shop.example,go2.shop.example,203.0.113.185:8099";
	private String soApi = "203.0.113.203:8088,203.0.113.202:8088";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAppData();
		firstTimeUtil = new FirstTimeUtil(this);
		userDataUtil = UserDataUtil.getInstance(this);
	
		View startView = View.inflate(this,R.layout.activity_splash, null);
		setContentView(startView);
		
		// FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices keep an
		// opaque status bar; the tint manager colors the bar area with splashbgcolor.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.splashbgcolor);

		config = new ConfigUtil(getApplicationContext());
		// All three groups follow the same pattern: a null stored array installs the defaults
		// through APIUtil, and otherwise element 0 of the stored array becomes the main domain in
		// StaticDataUtil.
		if (config.getApi() == null) {
			APIUtil.getApiUtil(getApplicationContext()).initApi(api);
		}else{
			StaticDataUtil.setMainDomain(config.getApi()[0]);
		}
		
		if (config.getGoApi() == null) {
			APIUtil.getApiUtil(getApplicationContext()).initGoApi(goapi);
		}else{
			StaticDataUtil.setMainGoDomain(config.getGoApi()[0]);
		}
		if (config.getSoApi() == null) {
			APIUtil.getApiUtil(getApplicationContext()).initSoApi(soApi);
		}else{
			StaticDataUtil.setMainSoDomain(config.getSoApi()[0]);
		}
		
		// The routing runs on the handler below, not in this Runnable. The back key sends the same
		// message 0, so routing can also happen before the 2000 ms are up; it runs only once.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 2000);
		
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		

		// The shortcut is requested only when the launcher query finds no favorite with the app's
		// title and ConfigUtil still reports a first run; setIsntFirstRun is called only in that
		// branch.
		if(!isAddShortCut() && config.isFirstRun()){
			createShortCut();
			config.setIsntFirstRun();
		}
	}

	private void initAppData() {
		
	}
	/**
	 * Sets or clears only the translucent-status bit and writes the attributes back, keeping the
	 * other window flags: on=true ORs the bit in, on=false ANDs with its complement.
	 */
	@TargetApi(19)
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

	/**
	 * Built during construction on the main thread, so messages are handled on the UI thread. The
	 * message's what value is never checked, so any message starts routing.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both routes call finish(), so when the timer and the back key each send a message,
			// the second one returns here instead of starting another activity.
			if (isFinishing()) {
				return;
			}
			
			if(firstTimeUtil.isFirstTimeRun()){
				// On a first run, a logged-out user's stored data is cleared. For a logged-in
				// user, the ID and app password are copied from the stored UserInfoModel back into
				// UserDataUtil before the guide opens.
				if (!userDataUtil.isLogin()) {
					userDataUtil.clearUserdate();
				}
				else
				{
					UserInfoModel infoModel = userDataUtil.getUserInfo();
					userDataUtil.setUserID(infoModel.getUserID());
					userDataUtil.setAppPwd( infoModel.getStrAPPPwd());
				}
               loadGuide();
			}else{
				loadmainui();
			}
		}
	};
	private void loadmainui() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing takes the splash off the back stack, so pressing back on the next screen does
		// not return here.
		finish();
	}
	
	
	private void loadGuide() {
		Intent intent = new Intent(this,Guide2Activity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * 判断桌面快捷方式是否已添加
	 */
	public boolean isAddShortCut() {  
	    // Queries the launcher's favorites provider for a row whose title equals the trimmed
	    // app_name string. Any exception, such as a missing provider or a denied permission, is
	    // printed and the result stays false.
	    Cursor c = null;  
	    boolean isInstallShortcut = false;  
	    String AUTHORITY="";
		ContentResolver cr = getContentResolver();  
		// FROYO and later use the launcher2 authority, and earlier versions use the original
		// launcher authority.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {  
		    AUTHORITY = "com.android.launcher2.settings";  
		} else {  
		    AUTHORITY = "com.android.launcher.settings";  
		}  
	    try {  
			Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");  
	        c = cr.query(CONTENT_URI, new String[]{"title", "iconResource"},"title=?",new String[]{getString(com.imagezoom.R.string.app_name).trim()}, null);  
	  
	        // Any matching row counts as installed; a null cursor or zero rows leaves the result
	        // false.
	        if (c != null && c.getCount() > 0) {  
	        	isInstallShortcut = true;  
		         c.close();  
	         }  
	       
	       
	    } catch (Exception e) {  
	        e.printStackTrace();  
	       
	    } finally {  
	        if (c != null) {  
	            c.close();  
	        }  
	    }  
	   
	    return isInstallShortcut;  
	}  
	
	
	/**
	 * Add the application icon to the desktop
	 */
	public void addShortCut() {
		// Unlike createShortCut, this variant sends both a decoded bitmap and an icon resource for
		// the shortcut, both built from the activity context.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,getResources().getString(com.imagezoom.R.string.app_name));
		Parcelable icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    mainIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    mainIntent.setClass(this, SplashActivity.class);
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		
		
		this.sendBroadcast(shortcut);
	}
	
	
	 public void createShortCut() {//创建桌面快捷
		    // Asks the launcher, by broadcast, to add a shortcut named after app_name with the
		    // ic_launcher icon; the duplicate extra set to false asks it not to add a second copy.
		    // The shortcut launches this splash activity with a MAIN/LAUNCHER intent.
		    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		  
		    shortcutintent.putExtra("duplicate", false);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(com.imagezoom.R.string.app_name));
		    
		    Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.ic_launcher);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		    
		    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		    
		    mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    mainIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    mainIntent.setClass(getApplicationContext(), SplashActivity.class);
		    
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
		    sendBroadcast(shortcutintent);
		  }
	
	
	private String getAuthorityFromPermission(Context context, String permission) {
		if (permission == null)
			return null;
		List<PackageInfo> packInfos = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission))
							return provider.authority;
						if (permission.equals(provider.writePermission))
							return provider.authority;
					}
				}
			}
		}
		return null;
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips the rest of the wait by sending the same message the timer sends.
		// super.onKeyDown is not called for any key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handler.sendEmptyMessage(0);
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
