/*
 * Shows one user's profile header (avatar, nickname, like, share-order, fan and follow counts,
 * follow button) above a paged list of that user's share orders, with pull-to-refresh and
 * load-more. onCreate reads the profile's user id and the logged-in id, builds the views, then
 * starts three requests: basic info, social info and the first list page. Each response fills its
 * own views, so no order among them is needed. List pages are merged into the info field, and the
 * page field tracks the page last asked for: load-more raises it, a failure steps it back, and
 * refresh resets both. The follow button sends add or remove requests and keeps in step with
 * FollowWatcher.
 */
package com.miremex.ui.shareorder.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.library.widget.MyListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.adapter.ShareOrderAdapter;
import com.miremex.ui.shareorder.jmodimage.ui.BaseActivity;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.model.UserBasicInfo;
import com.miremex.ui.shareorder.model.UserSocialBasicInfo;
import com.miremex.ui.shareorder.net.GetShareOrderList;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.util.FollowWatcher;
import com.miremex.ui.shareorder.util.FunctionBarLinkUtil;
import com.miremex.ui.shareorder.view.FollowButton;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserShareOrderListActivity extends BaseActivity {

	View view;

    /**
     * 当前页面
     */
	int chanel;

	public static final int CHANEL_DISCOVER = 0;
	public static final int CHANEL_MINE = 1;

	TextView tvLevel;
	TextView tvLikeCount;
	TextView tvFollowCount;
	TextView tvFansCount;
	TextView tvShareOrderCount;
	CircleImageView ivHeaderUser;
	FollowButton btnFollow;
	View header;


	MyListView lv;
	ShareOrderAdapter adapter;
	View containerLikeCount;
    SwipeRefreshLayout swipeRL;

    /**
     * Holds the page last requested, not the last one received; loadNextPage raises it before the
     * request is sent.
     */
    int page = 1;//当前页面
	static final int PAGESIZE_DEFAULT = 10;

	/**
	 * Every page received so far, merged in order; null means nothing is merged yet, so the next
	 * page starts a new list.
	 */
	private ShareOrderListInfo info;
	/**
	 * Profile owner taken from the intent extra "USERID", or 0 when the extra is absent.
	 */
	private int userId;
	/**
	 * Stays 0 when nobody is logged in; getUserSocialInfo sets it again the same way.
	 */
	private int logUserId = 0;
	
	TextView tvTitle;
	View btnReturn;
    /**
     * Only decides whether tapping the like count opens the like list.
     */
    private boolean isMine = false;
    View containerNotiNoContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids must be set before the requests below, which all send userId.
		readUserId();
		checkIsMine();
		view = View.inflate(this, R.layout.activity_user_shareorder_list, null);
		setContentView(view);
		
		initView();
		
		getUserBasicInfo();
		getUserSocialInfo();
		getShareOrderList(1);
	}

    private void readUserId() {
        userId = getIntent().getIntExtra("USERID", 0);
        UserDataUtil userDataUtil = UserDataUtil.getInstance(this);
        if (userDataUtil.isLogin()) {
            logUserId = userDataUtil.getUserInfo().getiUserID();
        }
    }

    /**
     * 判断列表是否是自己的
     */
    private void checkIsMine() {
        // The stored id is a string, so userId is turned into its decimal text; userId 42 matches
        // only "42". A logged-out viewer never owns the list.
        UserDataUtil userDataUtil = UserDataUtil.getInstance(this);
        if (userDataUtil.isLogin()) {
            if (userDataUtil.getUserID().equals("" +userId)) {
                isMine = true;
            } else {
                isMine = false;
            }
        } else {
            isMine = false;
        }
    }

    private void initView(){
    	tvTitle = (TextView) view.findViewById(R.id.tv_title);
		btnReturn = view.findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


        // A refresh sets page to 1 and clears info so the first page replaces the list instead of
        // being appended to it.
        swipeRL = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新 默认读取第一页
                swipeRL.setRefreshing(true);
                page = 1;
                info = null;
                getShareOrderList(page);
            }
        });
    	lv = (MyListView)view.findViewById(R.id.lv);

    	// The header is added to the list with addHeaderView, which shifts every item's list
    	// position up by one.
    	header = View.inflate(this, R.layout.header_shareorder_social, null);
    	ivHeaderUser = (CircleImageView) header.findViewById(R.id.iv_userhead);
    	tvLevel = (TextView) header.findViewById(R.id.tv_level);
    	containerLikeCount = header.findViewById(R.id.container_likeCount);
    	tvLikeCount = (TextView) header.findViewById(R.id.tv_like_totalCount);
    	tvShareOrderCount =(TextView) header.findViewById(R.id.tv_shaidan_count) ;
    	tvFansCount = (TextView) header.findViewById(R.id.tv_fans_count);
    	tvFollowCount = (TextView) header.findViewById(R.id.tv_follow_count);
    	btnFollow = (FollowButton) header.findViewById(R.id.btn_follow);
    	adapter = new ShareOrderAdapter(this, null, false, true);
    	
    	
    	header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
    	
    	containerLikeCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The like list opens only when the count text is neither "-" nor "0" and the
                // profile is the viewer's own. Until getUserSocialInfo answers, the text is
                // whatever the layout starts with.
                String countStr = tvLikeCount.getText().toString();
                if (!"-".equals(countStr)) {
                    if (!"0".equals(countStr)) {
                        if (isMine) {
                            UIHelper.showUserLikeList(UserShareOrderListActivity.this, userId);
                        }
                    }
                }
			}
		});
    	
    	lv.addHeaderView(header);
    	lv.setAdapter(adapter);
    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Undoes the header offset: position 1 maps to adapter item 0. A position of 0 is
                // left as is and also maps to item 0.
                if (position > 0) {
                    position--;
                }
                ShareOrderListInfo.ShareOrderListItemInfo info = adapter.getItem(position);
                FunctionBarLinkUtil.getInstance().onClick(info, adapter, lv);
                UIHelper.showShareOrderDetailActivity(UserShareOrderListActivity.this,
                        info.getSSID(),
                        info.getUserID());
			}
		});
    	
    	lv.setOnLoadingListener(new MyListView.OnLoadingListener() {
			@Override
			public void onLoading(MyListView view) {
                // Load-more shares the refresh spinner, which the request callbacks turn off on
                // success and on failure.
                swipeRL.setRefreshing(true);
                loadNextPage();
			}
		});


        initNotiNoContent(view);
    }

    private void initNotiNoContent(View view){
        containerNotiNoContent = view.findViewById(R.id.container_notify_no_content);
    }

	/**
	 * 获取用户个人晒单列表
	 * @param page
	 */
	private void getShareOrderList(int page){
		getShareOrderList(page, PAGESIZE_DEFAULT);
	}

	/**
	 * 获取用户个人晒单列表
	 * @param page
	 * @param pageSize
	 */
	private void getShareOrderList( int page, int pageSize){
        // Status is 3 when the viewer looks at their own list and 1 otherwise; userId 42 with
        // logUserId 42 gives 3. A logged-out viewer has logUserId 0, so it is 1 unless userId is
        // also 0.
        int Status = (userId == logUserId ? 3 : 1); //对方UserID != 当前用户ID 时传1
        GetShareOrderList.getInstance().getUserShareOrderList(userId, logUserId, Status, 1,  page, pageSize, new GetShareOrderList.GetShareOrderListCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    // The response carries one extra character at each end, and both are cut off
                    // before parsing; a 10-character reply leaves its 8 inner characters. A parse
                    // error is handled as a failed request.
                    ShareOrderListInfo info = JSON.parseObject(msg.substring(1, msg.length()-1), ShareOrderListInfo.class);
                    // onGetListInfoSuccess reads the page field, which at this point matches the
                    // page just requested.
                    onGetListInfoSuccess(info);
                    swipeRL.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Inside the callback, page is the method parameter, which shadows the field, so
                // the rollback names the field through the activity. A failed request for page 3
                // leaves the field at 2; a failed page 1 leaves 0, so the next load asks for page
                // 1 again.
                swipeRL.setRefreshing(false);
                // the failed page is asked for again by the next load, which the footer offers
                UserShareOrderListActivity.this.page = page - 1;
                lv.onLoadingFaild();
            }
        });
    }

	/**
	 * 加载下一页
	 */
	private void loadNextPage(){
		// Pre-increment, so the field already holds the page in flight when the request starts.
		getShareOrderList(++page);
	}

    private void notiNothingShow(){
        // Only the notice is shown here; the list's own visibility is left unchanged.
        containerNotiNoContent.setVisibility(View.VISIBLE);

    }


	private void onGetListInfoSuccess(ShareOrderListInfo info){
		// An empty first page shows the no-content notice. On later pages an empty result still
		// goes through, so the list keeps what it had and ends its loading state; one that parses
		// to nothing ends the list.
		if (info != null && (info.getInfolist().size() >= 1 || page != 1)) {
			// Created on the first success after start-up or a refresh; later pages are added to
			// the same object.
			if(this.info == null){
				this.info = new ShareOrderListInfo();
			}
			
			for (ShareOrderListInfo.ShareOrderListItemInfo item : info.getInfolist()) {
				this.info.add(item);
			}
			
			// The adapter is handed the same merged object on every page, so it always holds all
			// pages received.
			adapter.setList(this.info);
			lv.onLoadingComplete();
			// Loading more is switched back on for every accepted page before the short-page check
			// may end it.
			lv.setCanLoadMore(true);
			// a page shorter than a full one is the last
			if (info.getInfolist().size() < PAGESIZE_DEFAULT) {
				lv.onLoadingNoMore();
			}
	        // Visibility follows the total count reported by the server, not the items on this
	        // page; a total of 0 hides the list even when this page carried items.
	        if (info.getInfocount() < 1) {
	            containerNotiNoContent.setVisibility(View.VISIBLE);
	            lv.setVisibility(View.GONE);
	        } else {
	            containerNotiNoContent.setVisibility(View.GONE);
	            lv.setVisibility(View.VISIBLE);
	        }
		} else if (page != 1) {
			lv.onLoadingNoMore();
		} else {
			//第一页获取不到数据
			notiNothingShow();
		}
	}
	
	/**
	 * 获取用户基本信息
	 */
	private void getUserBasicInfo(){
		// The nickname becomes the screen title and the head image is loaded into the header
		// avatar; a null answer only shows a toast.
		ShareOrderPostUtil.getUserBasicInfo(userId, new ShareOrderPostUtil.GetUserBasicInfoCallback() {
			@Override
			public void onSuccess(UserBasicInfo info) {
				if(info == null){
					toast("获取用户信息为空!");
				}else{
					tvTitle.setText(info.getNickname());
					ImageLoader.getImageLoader(UserShareOrderListActivity.this).loadImage(info.getHeadImage(), ivHeaderUser);
				}
			}
			
			@Override
			public void onFailure(String errorMsg) {
				toast("获取用户信息错误!");
			}
		});
	}
	
	
	/**
	 * 获取用户社交信息
	 */
	private void getUserSocialInfo(){
        // Logged-out viewers send id 0 and an empty password.
        String logUserPwd = "";
        UserDataUtil dataUtil = UserDataUtil.getInstance(this);
        if (dataUtil.isLogin()) {
            logUserId = dataUtil.getUserInfo().getiUserID();
            logUserPwd = dataUtil.getUserInfo().getStrAPPPwd();
        }

        ShareOrderPostUtil.getUserSocialBasicInfo(logUserId, logUserPwd, userId, new ShareOrderPostUtil.GetUserSocialBasicInfoCallback() {
            @Override
            public void onSuccess(UserSocialBasicInfo info) {

                // The fan count shows getBeFansCount and the follow count shows getFansCount.
                tvLikeCount.setText("" + info.getGCount());
                tvShareOrderCount.setText("" + info.getSSCount());
                tvFansCount.setText("" + info.getBeFansCount());
                tvFollowCount.setText("" + info.getFansCount());

                // The button counts as followed only when IsFUserID equals the viewer's id as
                // text; with logUserId 7, only "7" matches, and a null value means not followed.
                btnFollow.setEnabled(true);
                if (info.getIsFUserID() != null && info.getIsFUserID().equals("" + logUserId)) {
                    btnFollow.setIsFollow(true);
                } else {
                    btnFollow.setIsFollow(false);
                }

                final UserDataUtil udu = UserDataUtil.getInstance(UserShareOrderListActivity.this);
                // The owner sees no follow button; for anyone else the ids and password are read
                // once here and reused by every later tap.
                if (udu.isLogin() && udu.getUserID().equals(""  + userId)) {
                    btnFollow.setVisibility(View.GONE);
                } else {
                    final String userid = udu.getUserID();
                    final String pwd =  udu.getAppPwd();
                    final String beFollowUserId = "" + userId;
                    // Registering with FollowWatcher lets follow changes made elsewhere reach this
                    // button, and onChange then reads the state again for this profile's id.
                    FollowWatcher.getInstance().addWatcherView(btnFollow);
                    btnFollow.setOnFollowChangeListener(new FollowButton.OnFollowChangeListener() {
                        @Override
                        public void onChange() {
                            boolean isFollow = FollowWatcher.getInstance().checkFollow(beFollowUserId);
                            if (isFollow) {
                                btnFollow.setIsFollow(true);
                            } else {
                                btnFollow.setIsFollow(false);
                            }
                        }
                    });
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button is disabled while a request runs and enabled again on
                            // success and on failure. Only a success flips its state and updates
                            // FollowWatcher, so a failed request leaves the old state.
                            if (btnFollow.isFollow()) {
                                btnFollow.setEnabled(false);
                                ShareOrderPostUtil.delFollow(userid, pwd, beFollowUserId, new ShareOrderPostUtil.DefaultCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        btnFollow.setIsFollow(false);
                                        btnFollow.setEnabled(true);
                                        FollowWatcher.getInstance().delFollow(beFollowUserId);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        btnFollow.setEnabled(true);
                                    }
                                });
                            } else {
                                btnFollow.setEnabled(false);
                                ShareOrderPostUtil.addFollow(userid, pwd, beFollowUserId, new ShareOrderPostUtil.DefaultCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        btnFollow.setIsFollow(true);
                                        btnFollow.setEnabled(true);
                                        FollowWatcher.getInstance().addFollow(beFollowUserId);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        btnFollow.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                toast("获取社交信息错误");
            }
        });
	}

}
