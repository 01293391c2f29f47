/*
 * Bottom popup that shares one link to WeChat chat, WeChat Moments, Sina Weibo, QQ and Tencent
 * Weibo through the Umeng social SDK. It can also hand the text to the system chooser or copy the
 * link to the clipboard. A constructor stores the URL, text, title and image, and init builds the
 * view and a single shared UMSocialService. Each platform click first writes that platform's
 * content or handlers into the service and then posts. The SDK callback maps the result code to
 * the optional ShareCallBack and a toast, and closes the popup. Showing the popup dims the host
 * Activity window, and every dismiss restores it, so mContext must be an Activity.
 */
package com.miremex.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.AppMetaData;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享对话框
 */
public class SharePop extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * One service instance is shared by all platforms. Each click sets its own content on it just
	 * before postShare.
	 */
	private UMSocialService mController;
	private AppMetaData appMetaData;
	private ImageView qq, sina, weixin, qqweibo, moment, close, sharemorebn,
			copylinkbn;
	private View popView;
	private String ShareContent, ShareUrl,miremexTile="比呀比高品质跨境购物平台：";
	/**
	 * Empty unless setCircleContent is called. addWXPlatform replaces an empty value with a
	 * default and writes it back into this field.
	 */
	private String circleContent="";
	private String ShareTitle;
	/**
	 * Empty unless setQqTitle is called. The QQ branch replaces an empty value with "比呀比：" and
	 * keeps it.
	 */
	private String qqTitle="";
	/**
	 * Built once in the constructor and attached to every platform's share content.
	 */
	private UMImage umImage;

	/**
	 * 分享对话框
	 */
	public SharePop(Context context, String shareUrl, String ShareContent,
			String shareTitle, int shareImageRes) {
		super(context);
		// Stored as a Context but cast to Activity by the QQ branch, showAtLocation and dismiss,
		// so it must be an Activity.
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.ShareContent = ShareContent;
		ShareUrl = shareUrl;
		// The image comes from a drawable resource id here and from a URL in the other
		// constructor. Otherwise the two constructors behave the same.
		umImage = new UMImage(mContext, shareImageRes);
		ShareTitle = shareTitle;
		init();
	}

	public SharePop(Context context, String shareUrl, String ShareContent,
					String shareTitle, String shreImageUrl) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.ShareContent = ShareContent;
		ShareUrl = shareUrl;
		umImage = new UMImage(mContext, shreImageUrl);
		ShareTitle = shareTitle;
		init();
	}

	/**
	 * Reports the outcome per platform. No method is called when the SDK returns code 40000, nor
	 * for the chooser or copy-link actions.
	 */
	public interface ShareCallBack {
		void onSuccess(SHARE_MEDIA share_media);

		void onFail(SHARE_MEDIA share_media);

		void onCancel(SHARE_MEDIA share_media);
	}

	/**
	 * Null by default. The three helpers below check it, so shares work without a callback.
	 */
	private ShareCallBack shareCallBack = null;

	public void setShareCallBack(ShareCallBack shareCallBack) {
		this.shareCallBack = shareCallBack;
	}

	/**
	 * Read when the WeChat or Moments button is clicked, so it must be set before then.
	 */
	public void setCircleContent(String content)
	{
		this.circleContent=content;
	}

	public void setQqTitle(String qqTitle) {
		this.qqTitle = qqTitle;
	}

	public void init() {
		appMetaData = AppMetaData.getAppMetaData(mContext);
		// Closing the SDK's own toast leaves all result messages to UIHelper in onClick.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// 关闭默认提示
		mController.getConfig().closeToast();
		// 设置位置服务，关闭
		mController.getConfig().setDefaultShareLocation(false);
		// SSO统一授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

		popView = inflater.inflate(R.layout.pop_share_at_info_detail, null);
		popView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setContentView(popView);
		// Spans the screen width and wraps the inflated layout's height.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的高
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Focus lets the popup's view receive key events, which the menu-key listener below
		// depends on.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.umeng_socialize_dialog_animations
);

		popView.setFocusableInTouchMode(true);
		popView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the menu key closes a showing popup, and it is consumed. Every other key
				// returns false and passes on.
				if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
					dismiss();
					flag = true;
				}
				return flag;
			}
		});

		qq = (ImageView) popView.findViewById(R.id.qq_popshare);
		sina = (ImageView) popView.findViewById(R.id.sina_popshare);
		weixin = (ImageView) popView.findViewById(R.id.weixin_popshare);
		qqweibo = (ImageView) popView.findViewById(R.id.qqweibo_popshare);
		moment = (ImageView) popView.findViewById(R.id.moment_popshare);
		close = (ImageView) popView.findViewById(R.id.close_popshare);
		sharemorebn = (ImageView) popView.findViewById(R.id.sharemore_popshare);
		copylinkbn = (ImageView) popView.findViewById(R.id.copylink_popshare);
		// 分享更多和复制链接
		sharemorebn.setOnClickListener(this);
		// This popup is the listener for all eight buttons, and onClick tells them apart by view
		// id.
		copylinkbn.setOnClickListener(this);
		qq.setOnClickListener(this);
		sina.setOnClickListener(this);
		weixin.setOnClickListener(this);
		qqweibo.setOnClickListener(this);
		moment.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	/**
	 * Each helper forwards to the callback only when one is set.
	 */
	void shareSuccess(SHARE_MEDIA shareMedia) {
		if (shareCallBack != null) {
			shareCallBack.onSuccess(shareMedia);
		}

	}

	void shareFaild(SHARE_MEDIA shareMedia) {
		if (shareCallBack != null) {
			shareCallBack.onFail(shareMedia);
		}

	}

	void shareCancel(SHARE_MEDIA shareMedia) {
		if (shareCallBack != null) {
			shareCallBack.onCancel(shareMedia);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_popshare:
			dismiss();
			break;
		case R.id.weixin_popshare:
			// Registers both WeChat handlers and sets the WeChat and Moments content on the
			// service before posting.
			addWXPlatform();
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							DebugUtil.i("onComplete", eCode + "");
							// 200 counts as success, without a toast for WeChat. 40000 produces no
							// toast and no callback. Any other code shows a failure toast and
							// calls onFail. The popup is dismissed in every case.
							if (eCode == 200) {
								shareSuccess(platform);
							} else {
								if (eCode == 40000) {
								} else {
									UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
									shareFaild(platform);

								}
							}
							dismiss();
						}

					});
			break;
		case R.id.moment_popshare:
			addWXPlatform();
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							DebugUtil.i("onComplete", eCode + "");
							if (eCode == 200) {
								shareSuccess(platform);
							} else {
								if (eCode == 40000) {
								} else {
									shareFaild(platform);
									UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
								}
							}
							dismiss();
						}

					});
			break;
		case R.id.sina_popshare:
			// The Weibo text joins tag, title, content and URL. For example, title "A", content
			// "B" and URL "u" give "#比呀比#A B  u".
			mController.setShareContent("#比呀比#" + ShareTitle + " " + ShareContent + "  " + ShareUrl);
			mController.setShareImage(umImage);
			mController.postShare(mContext, SHARE_MEDIA.SINA,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							DebugUtil.i("onComplete", eCode + "");
							if (eCode == 200) {
								shareSuccess(platform);
								UIHelper.ToastMessage(mContext, "分享成功！");
							} else {
								if (eCode == 40000) {
								} else {
									shareFaild(platform);
									UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
								}
							}
							dismiss();
						}

					});
			break;
		case R.id.qq_popshare:
			// A new QQ handler is built and registered on every click, using the app key and
			// secret from the app metadata.
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
					(Activity) mContext, appMetaData.qq_AppKey(),
					appMetaData.qq_AppSecret());

			qqSsoHandler.addToSocialSDK();
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(ShareContent);
			// The default title is written into qqTitle, so later clicks reuse it.
			if(TextUtils.isEmpty(qqTitle))
			{
				qqTitle="比呀比：";

			}
			qqShareContent.setTitle(qqTitle);
			qqShareContent.setShareImage(umImage);
			qqShareContent.setTargetUrl(ShareUrl);
			mController.setShareMedia(qqShareContent);
			mController.postShare(mContext, SHARE_MEDIA.QQ,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							if (eCode == 200) {
								shareSuccess(platform);
								UIHelper.ToastMessage(mContext, "分享成功！");
							} else {
								if (eCode == 40000) {
								} else {
									shareFaild(platform);
									UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
								}
							}
							dismiss();
						}

					});
			break;
		case R.id.qqweibo_popshare:
			// Unlike Sina, the Tencent Weibo text omits the title. Content "B" and URL "u" give
			// "#比呀比#B  u".
			mController.setShareContent("#比呀比#" + ShareContent + "  "
					+ ShareUrl);
			mController.setShareImage(umImage);
			// SSO统一授权
			mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
			// The same result-code handling as Sina, with a success toast for code 200.
			mController.postShare(mContext, SHARE_MEDIA.TENCENT,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							if (eCode == 200) {
								shareSuccess(platform);
								UIHelper.ToastMessage(mContext, "分享成功！");
							} else {
								if (eCode == 40000) {
								} else {
									shareFaild(platform);
									UIHelper.ToastMessage(mContext, "分享失败，请稍候重试。");
								}
							}
							dismiss();
						}

					});
			break;
		case R.id.sharemore_popshare:
			// Hands "content  URL" as plain text to the system chooser and closes the popup
			// without waiting for the result. No callback is made.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, ShareContent + "  " + ShareUrl);
			mContext.startActivity(Intent.createChooser(intent, "选择分享"));
			dismiss();
			break;
		case R.id.copylink_popshare:
			// Only the URL is copied, without the share text.
			ClipboardManager cbm = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(ShareUrl);
			UIHelper.ToastMessage(mContext, "链接复制成功");
			dismiss();
			break;
		}
	}

	/**
	 * After the popup appears, the host Activity window is made half transparent. dismiss undoes
	 * this.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	/**
	 * Because dismiss is overridden, every dismissal path restores the host window's alpha to 1,
	 * including those in the share callbacks and the close button.
	 */
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform() {
		// The chat and Moments handlers share this app id and secret. Both get ShareTitle as title
		// and ShareUrl as target.
		String appId = appMetaData.weixin_AppID();
		String appSecret = appMetaData.weixin_AppSecret();
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.setTitle(ShareTitle);
		wxHandler.setTargetUrl(ShareUrl);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		// setToCircle marks this second handler as the Moments target rather than chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTitle(ShareTitle);
		wxCircleHandler.setTargetUrl(ShareUrl);
		wxCircleHandler.addToSocialSDK();

		// Chat content uses the full share text and title, while Moments below uses circleContent
		// for both.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(ShareContent);
		weixinContent.setTitle(ShareTitle);
		weixinContent.setTargetUrl(ShareUrl);
		weixinContent.setShareImage(umImage);
		mController.setShareMedia(weixinContent);

		// For example, an empty circleContent with ShareTitle "X" becomes "比呀比X", which serves as
		// both the Moments text and its title.
		if(TextUtils.isEmpty(circleContent))
		{
			circleContent="比呀比"+ShareTitle;
		}
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(circleContent);
		circleMedia.setTitle(circleContent);
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(ShareUrl);
		mController.setShareMedia(circleMedia);
	}
}
