/*
 * Binds a list of share-order posts to a sticky-header list. Each post gets a header row with the
 * author, follow button and time, and a content row with a square main image, hidden tag labels,
 * text and a bar of share, comment, star, like and more-menu actions. The constructor flags
 * isMine, isCloseHeader and channel decide which parts show, and setList can replace the data at
 * any time. Action handlers call singleton network helpers and, on success, change both the row's
 * views and the same item object held in list, so a later rebind shows the new like, star or
 * count. The cached user ID and name are refreshed from the global user info before each star or
 * like request.
 */
package com.miremex.ui.shareorder.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.library.DateTimeUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.shareorder.data.ShareOrderDataHelper;
import com.miremex.ui.shareorder.fragment.ShareOrderListFragment;
import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;
import com.miremex.ui.shareorder.jmodimage.ui.ModImageActivity;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.net.SendLikeOrNot;
import com.miremex.ui.shareorder.net.SendStarOrNot;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.ui.EditShareOrderActivity;
import com.miremex.ui.shareorder.ui.MoreFunctionWindowHelper;
import com.miremex.ui.shareorder.util.FollowWatcher;
import com.miremex.ui.shareorder.view.BybAnimateLabelView;
import com.miremex.ui.shareorder.view.FollowButton;
import com.miremex.ui.shareorder.view.stickyheader.StickyListHeadersAdapter;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**晒单列表*/
public class ShareOrderAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Names for the two view types counted by getViewTypeCount.
	 */
	public static final int VIEW_TYPE_CONTENT = 0;
	public static final int VIEW_TYPE_HEADER = 1;
	/**
	 * Backing data; setList never leaves it null, and the like, star and delete handlers edit
	 * these items or the list itself in place.
	 */
	List<ShareOrderListInfo.ShareOrderListItemInfo> list;
	Activity context;
	/**
	 * Set for the user's own posts: it hides headers, shows the more menu and publish time, and
	 * enables the not-passed and selection badges in content rows.
	 */
	private boolean isMine = false;
	boolean isCloseHeader;
	/**
	 * Only the ListView constructor sets this; it is handed to the comment handler and stays null
	 * otherwise.
	 */
	private ListView lv;
	/**
	 * Cached current user ID and name, filled by setupNetRelativeInfo; they stay 0 and null until
	 * a logged-in user is found.
	 */
	int userid;
	String username;
	private int channel;
	
	/**
	 * Every other constructor chains here first, so the list and user cache are ready before its
	 * extra flag is set.
	 */
	public ShareOrderAdapter(Activity context, ShareOrderListInfo listInfo) {
		this.context = context;
		setList(listInfo);
		setupNetRelativeInfo();
	}
	
	public ShareOrderAdapter(Activity context, ShareOrderListInfo listInfo,ListView lv) {
		this(context, listInfo);
		this.lv = lv;
	}
	
	public ShareOrderAdapter(Activity context, ShareOrderListInfo listInfo, boolean isMine) {
		this(context, listInfo);
		this.isMine = isMine;
	}
	public ShareOrderAdapter(Activity context,ShareOrderListInfo info,int channel){
		this(context,info);
		this.channel = channel;
	}
	
	/**
	 * True when channel equals ShareOrderListFragment.CHANEL_QUANZI; header rows then hide the
	 * follow button.
	 */
	private boolean isQuanzi(){
		return channel==ShareOrderListFragment.CHANEL_QUANZI;
	}
	
	public ShareOrderAdapter(Activity context, ShareOrderListInfo listInfo, boolean isMine, boolean isCloseHeader) {
		this(context, listInfo);
		this.isMine = isMine;
		this.isCloseHeader = isCloseHeader;
	}

	/**
	 * If the global user info is null the previous values are kept, which is why the like and star
	 * handlers rerun this after the login check, when the user may have just signed in.
	 */
	private void setupNetRelativeInfo(){
		if(GlobalContext.getInstance().getUserinfo() != null){
			userid = GlobalContext.getInstance().getUserinfo().getiUserID();
			username = GlobalContext.getInstance().getUserinfo().getStrUserName();
		}
	}
	
	/**
	 * A null info or a null inner list becomes an empty list, so getCount and getItem never see
	 * null; the adapter is then told to redraw.
	 */
	public void setList(ShareOrderListInfo listInfo){
		if(listInfo != null && listInfo.getInfolist() != null){
			list = listInfo.getInfolist();
		}else{
			list = new ArrayList<ShareOrderListInfo.ShareOrderListItemInfo>();
		}
		
		log("晒单数目: " + list.size());
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Every branch yields list.size(), so there is one content row per item whatever the
		// flags; headers come from getHeaderView, not from extra rows.
		return isMine?list.size()
				:isCloseHeader?list.size()
						:!isMine && !isCloseHeader?list.size()
								:list.size();
	}

	/**
	 * Headers show only when both isMine and isCloseHeader are false.
	 */
	public boolean isShowHeader(){
		return !(isMine || isCloseHeader);
	}
	
	@Override
	public ShareOrderListInfo.ShareOrderListItemInfo getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isHeader(int position){
		return isShowHeader() && position % 2 == 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and a new holder filled on every call, without reading
		// convertView, so each bind starts from the layout's default state.
		View rootView = null;
		
			final ShareOrderListInfo.ShareOrderListItemInfo item = getItem(position);
			ViewHolder holder = new ViewHolder();
			rootView = LayoutInflater.from(context).inflate(R.layout.item_shareorder_content, null);
			holder.imageContainer = (RelativeLayout) rootView.findViewById(R.id.imageContainer);
			holder.ivImage = (ImageView) rootView.findViewById(R.id.iv_shareOrder);
			holder.tvInfomation = (TextView) rootView.findViewById(R.id.tv_shareOrder_infomation);
			holder.btnShare = rootView.findViewById(R.id.share_container);
			holder.btnStar = rootView.findViewById(R.id.star_container);
			holder.ivStar = (ImageView) rootView.findViewById(R.id.iv_star);
			holder.tvStar = (TextView) rootView.findViewById(R.id.tv_star);
			holder.btnComment = rootView.findViewById(R.id.comment_container);
			holder.tvCommentCount = (TextView) rootView.findViewById(R.id.tv_commentCount);
			holder.btnLike = rootView.findViewById(R.id.like_container);
			holder.ivLike = (ImageView) rootView.findViewById(R.id.iv_like);
			holder.tvLikeCount = (TextView) rootView.findViewById(R.id.tv_like);
			holder.ivMorePic = rootView.findViewById(R.id.iv_morePic);
			holder.shareContainer = rootView.findViewById(R.id.share_container);
			holder.commentContainer = rootView.findViewById(R.id.comment_container);
			holder.starContainer = rootView.findViewById(R.id.star_container);
			holder.likeContainer = rootView.findViewById(R.id.like_container);
			holder.moreContainer = rootView.findViewById(R.id.more_container);
			holder.containerNoPass = rootView.findViewById(R.id.container_no_pass);
			// The selection badge is looked up only for own posts, and its visibility is set below
			// only under the same flag.
			if(isMine){
				holder.containerEditorSelection = rootView.findViewById(R.id.container_editor_selection);
			}
			
			// Both blocks run in order. For isCloseHeader without isMine, the first shows the more
			// menu and publish time, then the second shows the star again and hides the menu,
			// leaving only the publish time from the first block.
			if(isMine || isCloseHeader){
				holder.starContainer.setVisibility(View.GONE);
				holder.moreContainer.setVisibility(View.VISIBLE);
				TextView tvPublishAt = (TextView) rootView.findViewById(R.id.tv_publish_at);
				tvPublishAt.setVisibility(View.VISIBLE);
				tvPublishAt.setText(DateTimeUtil.getFriendly(item.getUpdateTime()));
			}
			if(!isMine){
				holder.starContainer.setVisibility(View.VISIBLE);
				holder.moreContainer.setVisibility(View.GONE);
			}
			
			// Height equals screen width, so the main image is square at full screen width.
			int imgHeight = GlobalContext.getInstance().getScreenWidth();
			holder.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(GlobalContext.getInstance().getScreenWidth(), imgHeight));
			ImageLoader.getImageLoader(context).loadImage(item.getMainImage(), holder.ivImage);
			// The multi-picture marker appears only with two or more image tag entries; a null tag
			// list counts as zero.
			int imageCount = item.getImageTags() == null ? 0 : item.getImageTags().size();
			if(imageCount > 1){
				holder.ivMorePic.setVisibility(View.VISIBLE);
			}else{
				holder.ivMorePic.setVisibility(View.GONE);
			}
			holder.tvInfomation.setText(item.getInfoContent());
			holder.tvCommentCount.setText(""+item.getCommentCount());
			holder.tvLikeCount.setText(getLikeStr(item.getPraiseGoodCount()));
			// Children are cleared and the image and marker added back so that the tag labels
			// added next sit above them in drawing order.
			holder.imageContainer.removeAllViews();
			holder.imageContainer.addView(holder.ivImage);
			holder.imageContainer.addView(holder.ivMorePic);
			
			addTags(item,holder.imageContainer);

			// Listeners are wired first, then setLikeAndStar passes a null item, so only the icons
			// and star text are drawn and the data is not touched.
			initFunctionbar(holder,position,item);
			setLikeAndStar(holder,item);
			
			if(isMine){
				// Status 2 shows the not-passed overlay. A selected value of 1 shows the selection
				// badge; otherwise the badge goes INVISIBLE and keeps its space.
				if(item.getStatus()==2){
					holder.containerNoPass.setVisibility(View.VISIBLE);
				}else{
					holder.containerNoPass.setVisibility(View.GONE);
				}
				
				if(item.getSelected()==1){
					holder.containerEditorSelection.setVisibility(View.VISIBLE);
				}else{
					holder.containerEditorSelection.setVisibility(View.INVISIBLE);
				}
			}
		
		return rootView;
	}
	
	
	/**
	 * Each handler captures this row's holder, position and item, so network callbacks update this
	 * row's views and the same item object inside list.
	 */
	private void initFunctionbar(final ViewHolder holder,final int position,final ShareOrderListInfo.ShareOrderListItemInfo info){
		holder.shareContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast("share click");
			}
		});
		
		holder.commentContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showShareOrderDetailFromList(context,info,ShareOrderAdapter.this,lv,isMine,true);
				log("comment click");
			}
		});
		
		holder.starContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows a login dialog when signed out; the request is sent only when a logged-in
				// user is reported.
				boolean isLogin = UIHelper.showLoginDialogIfUnlogin(context);
				if(isLogin){
					setupNetRelativeInfo();
					SendStarOrNot.getInstance().send(userid, username, info.getSSID(), new SendStarOrNot.SendStarOrNotCallback() {
						
						@Override
						public void onSuccess(String rlt) {
							// A reply counts only when "true" is found past its first character.
							// Then "add" marks the item starred and "del" unstarred, while other
							// replies and failures change nothing.
							if(rlt.indexOf("true") > 0){
								if(rlt.indexOf("add")>0){
									setStar(holder,info, true);
								}else if(rlt.indexOf("del")>0){
									setStar(holder,info, false);
								}
							}else{
								Log.d("ShareOrderAdapter", "修改收藏信息错误: " + rlt);
							}
						}
						
						@Override
						public void onFailure(String errorMsg) {
							
						}
					});
				}
			}
		});
		
		holder.likeContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isLogin = UIHelper.showLoginDialogIfUnlogin(context);
				if(isLogin){
					setupNetRelativeInfo();
					// The item counts as liked only if PUserID is non-blank and PraiseVal is
					// exactly "1"; this decides between delete and send below.
					boolean isLike = false;
					if(!isNull(info.getPUserID())){
						String praiseVal = info.getPraiseVal();
						if(!isNull(praiseVal)){
							if("1".equals(praiseVal)){
								isLike = true;
							}else{
								isLike = false;
							}
						}
					}
					
					if(isLike){
						SendLikeOrNot.getInstance().delete(userid, info.getSSID(),true, new SendLikeOrNot.SendLikeOrNotCallback() {
							
							@Override
							public void onSendSuccess(String rlt) {
								
							}
							
							@Override
							public void onSendFailure(String errorMsg) {
								
							}
							
							@Override
							public void onDelSuccess(String rlt) {
								// On success setLike lowers the count and clears PUserID, and that
								// alone makes the next click send a like.
								if(rlt.indexOf("true") > 0){
									setLike(holder,info, false);
								}else{
									toast("取消点赞失败");
								}
							}
							
							@Override
							public void onDelFailure(String errorMsg) {
								toast("取消点赞错误");
							}
						});
					}else{
						// A like sends the title and main image along with the post ID. Only the
						// send callbacks act on this path, just as only the delete callbacks act
						// on the other.
						SendLikeOrNot.getInstance().send(userid, info.getSSID(),true, info.getSSTitle(),info.getMainImage(), new SendLikeOrNot.SendLikeOrNotCallback() {
							
							@Override
							public void onSendSuccess(String rlt) {
								if(rlt.indexOf("true") > 0){
									setLike(holder,info,true);
								}else{
									toast("点赞失败");
								}
							}
							
							@Override
							public void onSendFailure(String errorMsg) {
								toast("点赞错误");
							}
							
							@Override
							public void onDelSuccess(String rlt) {
								
							}
							
							@Override
							public void onDelFailure(String errorMsg) {
								
							}
						});
					}
				}
			}
		});
		
		holder.moreContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MoreFunctionWindowHelper.getInstance().show(context, holder.moreContainer, new MoreFunctionWindowHelper.MoreFunctionWindowHelperCallback() {
					
					@Override
					public void onReedit() {
						// The item travels through the ShareOrderDataHelper singleton rather than
						// the intent, so setInfo must come before startActivity; only the mode and
						// SSID go as extras.
						Intent intent  = new Intent(context,EditShareOrderActivity.class);
						intent.putExtra("MOD_MODE", ModImageActivity.MODE_REEDIT);
						intent.putExtra("SSID", info.getSSID());
						ShareOrderDataHelper.getInstance().setInfo(info);
						context.startActivity(intent);
					}
					
					@Override
					public void onDelete() {
						DialogInterface.OnClickListener delL = new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The user ID is read from the global user info at confirm time
								// rather than from the cached field.
								int ssid = info.getSSID();
								int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
								ShareOrderPostUtil.deleteShareOrder(ssid, userid, new ShareOrderPostUtil.DelShareOrderCallback() {
									
									@Override
									public void onSuccess() {
										// Removes by the position captured at bind time, then
										// redraws the list.
										list.remove(position);
										notifyDataSetChanged();
									}
									
									@Override
									public void onFailure(String errorMsg) {
										toast("删除晒单信息错误");
									}
								});
								// The dialog is closed right after the request is sent, before its
								// result comes back.
								UIHelper.dismissAskExitDialog();
							}
						};
						DialogInterface.OnClickListener cancelL = new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UIHelper.dismissAskExitDialog();
							}
						};
						UIHelper.showAskExitDialog(context, "删除晒单信息", "是否删除?", "删除", delL, "取消", cancelL);
					}
					
					@Override
					public void onCancel() {
						MoreFunctionWindowHelper.getInstance().close();
					}
				});
			}
		});
		
		holder.btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int ssid = info.getSSID();
				// The link is built from the post ID, the title adds the author's nickname, and
				// setCircleContent gets a fixed tag before the post text.
				String shareUrl = "http://m.shop.example/mshareshoppingdetail/" + ssid+"/";
				String shareTitle = info.getNickName()+"的分享";
				String shareContent = info.getInfoContent();
				String shareImageUrl = info.getMainImage();
				SharePop sharePop = new SharePop(context, shareUrl, shareContent, shareTitle, shareImageUrl);
				sharePop.setCircleContent("#示例晒单#"+" "+shareContent);
				sharePop.setQqTitle(shareTitle);
				sharePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		});
		
	}
	
	/**
	 * Liked only when PUserID is non-blank and PraiseVal is "1", starred whenever CUserID is
	 * non-blank. A non-blank PUserID with a blank PraiseVal makes no setLike call, so the like
	 * icon keeps its layout default.
	 */
	private void setLikeAndStar(ViewHolder holder,ShareOrderListInfo.ShareOrderListItemInfo info){
		
		if(!isNull(info.getPUserID())){
			String praiseVal = info.getPraiseVal();
			if(!isNull(praiseVal)){
				if("1".equals(praiseVal)){
					//已点赞
					setLike(holder,null, true);
				}else{
					//未点赞
					setLike(holder,null, false);
				}
			}
		}else{
			//未点赞
			setLike(holder,null, false);
		}
		
		if(!isNull(info.getCUserID())){
			//已收藏
			setStar(holder,null, true);
		}else{
			//未收藏
			setStar(holder,null, false);
		}
	}
	/**
	 * With a null item only the icon changes. With an item, liking records the current user ID,
	 * sets PraiseVal to "1" and adds one, while unliking clears PUserID and subtracts one but
	 * leaves PraiseVal. Example: from count 4, a like then an unlike shows 5, then 4.
	 */
	private void setLike(ViewHolder holder,ShareOrderListInfo.ShareOrderListItemInfo info, boolean isLike){
		holder.ivLike.setSelected(isLike);
		if(info!=null){
			if(isLike){
				info.setPUserID(userid+"");
				info.setPraiseVal("1");
				info.setPraiseGoodCount(info.getPraiseGoodCount()+1);
			}else{
				info.setPUserID(null);
				info.setPraiseGoodCount(info.getPraiseGoodCount()-1);
			}
			
			holder.tvLikeCount.setText(getLikeStr(info));
		}
	}
	
	private String getLikeStr(ShareOrderListInfo.ShareOrderListItemInfo info){
		return info.getPraiseGoodCount()<1?"赞":info.getPraiseGoodCount()+"";
	}
	/**
	 * Counts below 1 show the word 赞 instead of a number: 0 gives 赞, 7 gives "7".
	 */
	private String getLikeStr(int c){
		return c<1?"赞":c+"";
	}
	/**
	 * Icon and text always update; the item's CUserID is set to the current user or cleared only
	 * when an item is given.
	 */
	private void setStar(ViewHolder holder,ShareOrderListInfo.ShareOrderListItemInfo info, boolean isStar){
		holder.ivStar.setSelected(isStar);
		if(isStar){
			holder.tvStar.setText("已收藏");
		}else{
			holder.tvStar.setText("收藏");
		}
		
		if(info!=null){
			if(isStar){
				info.setCUserID(userid+"");
			}else{
				info.setCUserID(null);
			}
		}
	}

	
	/**
	 * Only the tags of the first image entry become labels, and each is added with GONE, so it
	 * stays hidden until made visible.
	 */
	private void addTags(ShareOrderListInfo.ShareOrderListItemInfo info,ViewGroup container){
		if(info.getImageTags() == null || info.getImageTags().size() <= 0){
			return;
		}
		List<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo> taginfo = info.getImageTags().get(0).getImgtag();
		for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo imgTagInfo : taginfo) {
			LabelInfo labelInfo = new LabelInfo();
			labelInfo.input1Text = imgTagInfo.getCommodityname();
			labelInfo.input2Text = imgTagInfo.getCommodityprice();
			labelInfo.input3Text = imgTagInfo.getMallname();
			labelInfo.style = imgTagInfo.getShowtype();
			
			boolean isPc = true;
			
			// Coordinates above 1 go to the px fields and those at or below 1 to the pc fields; if
			// either axis is above 1, both pc fields become -1. Example: left 0.4 and top 250 give
			// pxY 250 and pcX, pcY -1, with pxX left unset here.
			if(imgTagInfo.getLeft() > 1){
				labelInfo.pxX = imgTagInfo.getLeft();
				isPc = false;
			}else{
				labelInfo.pcX = imgTagInfo.getLeft();
			}
			
			if(imgTagInfo.getTop() > 1){
				labelInfo.pxY = imgTagInfo.getTop();
				isPc = false;
			}else{
				labelInfo.pcY = imgTagInfo.getTop();
			}
			
			if(!isPc){
				labelInfo.pcX = -1;
				labelInfo.pcY = -1;
			}

			BybAnimateLabelView labelView = new BybAnimateLabelView(context);
			labelView.setLabelInfo(labelInfo);
			container.addView(labelView);
			labelView.setVisibility(View.GONE);
		}
	
	}
	
	
	private void toast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		log(msg);
	}

	private void log(String msg){
		Log.d(getClass().getSimpleName(), msg);
	}
	
    /**
     * Treats null, empty and whitespace-only strings alike.
     */
    private boolean isNull(String s){
    	return s == null || "".equals(s.trim());
    }
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * With headers off, each position gets an empty plain View rather than null.
	 */
	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		View rootView = null;
		if(!isShowHeader()){
			rootView = new View(context);
		}else{
			final ShareOrderListInfo.ShareOrderListItemInfo item = getItem(position);
			final ViewHolder holder = new ViewHolder();
			rootView = LayoutInflater.from(context).inflate(R.layout.item_shareorder_header, null);
			holder.ivUser = (CircleImageView) rootView.findViewById(R.id.iv_user);
			holder.tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
			holder.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
			holder.containerEditorSelection = rootView.findViewById(R.id.container_editor_selection);
			holder.btnFollow = (FollowButton) rootView.findViewById(R.id.btn_follow);
			
			//如果是自己
			boolean showFollowBtn = true;
			UserDataUtil udu = UserDataUtil.getInstance(context);
			// The follow button is hidden on the user's own posts, compared as user ID strings,
			// and on every post when isQuanzi is true.
			if(udu.isLogin() && udu.getUserID().equals(""+item.getUserID())){
				showFollowBtn = false;
			}
			
			if(isQuanzi()){
				showFollowBtn = false;
			}
			
			final String userid = udu.getUserID();
			final String pwd = udu.getAppPwd();
			final String beFollowUserId = ""+item.getUserID();
			if(showFollowBtn){
				//初始化按钮
				boolean isFollow = FollowWatcher.getInstance().checkFollow(beFollowUserId);
				if(isFollow){
					//当前用户已关注该作者
					holder.btnFollow.setIsFollow(true);
				}else{
					holder.btnFollow.setIsFollow(false);
				}
				
				
				FollowWatcher.getInstance().addWatcherView(holder.btnFollow);
				holder.btnFollow.setOnFollowChangeListener(new FollowButton.OnFollowChangeListener() {
					@Override
					public void onChange() {
						boolean isFollow = FollowWatcher.getInstance().checkFollow(beFollowUserId);
						if(isFollow){
							//当前用户已关注该作者
							holder.btnFollow.setIsFollow(true);
						}else{
							holder.btnFollow.setIsFollow(false);
						}
						
					}
				});
				
				
				holder.btnFollow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// The button is disabled while a request runs, so a second click cannot
						// send another. Success flips its state and updates FollowWatcher; failure
						// only re-enables it.
						if(holder.btnFollow.isFollow()){
							//已关注
							holder.btnFollow.setEnabled(false);
							ShareOrderPostUtil.delFollow(userid, pwd, beFollowUserId, new ShareOrderPostUtil.DefaultCallback() {
								@Override
								public void onSuccess(String rlt) {
									holder.btnFollow.setIsFollow(false);
									holder.btnFollow.setEnabled(true);
									FollowWatcher.getInstance().delFollow(beFollowUserId);
								}
								
								@Override
								public void onFailure(String errorMsg) {
									holder.btnFollow.setEnabled(true);
								}
							});
						}else{
							holder.btnFollow.setEnabled(false);
							ShareOrderPostUtil.addFollow(userid, pwd, beFollowUserId, new ShareOrderPostUtil.DefaultCallback() {
								@Override
								public void onSuccess(String rlt) {
									holder.btnFollow.setIsFollow(true);
									holder.btnFollow.setEnabled(true);
									FollowWatcher.getInstance().addFollow(beFollowUserId);
								}
								
								@Override
								public void onFailure(String errorMsg) {
									holder.btnFollow.setEnabled(true);
								}
							});
						}
					}
				});
			}else{
				holder.btnFollow.setVisibility(View.GONE);
			}
			
			// The avatar opens that user's post list except on own posts. The item is read again
			// by position, only positive user IDs open the list, and any exception from the lookup
			// is swallowed.
			if(!isMine){
				holder.ivUser.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
							int userID = getItem(position).getUserID();
							if(userID > 0){
								UIHelper.showUserShareOrderListActivity(context, userID);
							}
						}catch(Exception e){
							//ignore
						}
					}
				});			
			}
			
			// The header shows the same selection badge as content rows, INVISIBLE unless selected
			// is 1.
			if(item.getSelected()==1){
				holder.containerEditorSelection.setVisibility(View.VISIBLE);
			}else{
				holder.containerEditorSelection.setVisibility(View.INVISIBLE);
			}
			
			ImageLoader.getImageLoader(context).loadImage(item.getHeadImage(), holder.ivUser);
			holder.tvUsername.setText(item.getNickName());
			holder.tvTime.setText(DateTimeUtil.getFriendly(item.getUpdateTime()));
			
		}
		
		return rootView;
	}

	/**
	 * Each position gets its own header id, position minus one (0 gives -1, 5 gives 4), so every
	 * item has a header of its own.
	 */
	@Override
	public long getHeaderId(int position) {

		return position-1;
	}
	
	 /**
	  * One holder type serves both row kinds: header binding fills only the user, time, follow and
	  * selection fields, and content binding fills the rest.
	  */
	 static class ViewHolder{
		
		public CircleImageView ivUser;
		public TextView tvUsername;
		public TextView tvTime;
		public ImageView ivImage;
		public TextView tvInfomation;
		public View btnShare;
		public View btnStar;
		public ImageView ivStar;
		public TextView tvStar;
		public View btnComment;
		public TextView tvCommentCount;
		public View btnLike;
		public ImageView ivLike;
		public TextView tvLikeCount;
		public RelativeLayout imageContainer;
		public View ivMorePic;
		public View shareContainer;
		public View starContainer;
		public View commentContainer;
		public View likeContainer;
		public View moreContainer;
		public View containerNoPass;
		public FollowButton btnFollow;
		public View containerEditorSelection;

	}
	 
	 class ViewInfo{
		public int viewType; 
		
	 }
}
