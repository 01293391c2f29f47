/*
 * Shows a web page and a title, both taken from intent extras under the keys in URL and TITLE and
 * replaced by built-in defaults when missing or empty. The loading bar is shown while a page
 * loads.
 */
package com.miremex.ui.jd.user_center;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.meiyahaitao.android.R;

public class AgreementActivity extends BackBnBaseActivity{
	
	public static final String URL ="Url";
	public static final String TITLE ="Title";
	private String Url;
	private String Title;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.ativity_agreement);
		Title = getIntent().getStringExtra(TITLE);
		Url = getIntent().getStringExtra(URL);
		// TextUtils.isEmpty is true both for a missing extra (null) and for an empty string.
		if (TextUtils.isEmpty(Title)) {
			Title = "商城用户协议";
		}
		if (TextUtils.isEmpty(Url)) {
			Url = "http://m.shop.example/Mobile/ServiceAgreement.html";
		}
		setTitle(Title);
		WebView webview = (WebView)findViewById(R.id.agreement_wv);
		webview.loadUrl(Url);
		webview.getSettings().setJavaScriptEnabled(true);
		// The client shows the loading bar when any page inside the WebView starts and hides it
		// when that page finishes.
		webview.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingBar();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoadingBar();
			}

		});
		
	}

}
