/*
 * Shows a paged feed of share-order posts for one of four channels fixed at creation. Each page is
 * fetched through GetShareOrderList, and the reply has its first and last characters cut off
 * before fastjson parses it. The items are then appended to one accumulated ShareOrderListInfo
 * that feeds the adapter. The mine and quanzi channels need a login: without one, a login prompt
 * replaces the swipe layout and page requests return early. The mine channel also adds a list
 * header with the user's avatar and social counts, and ShareOrderPostUtil refreshes those counts.
 * The shared page counter is post-incremented per request, reset to 1 by refreshes and set back on
 * failure. A cached count under KEY_QUANZI_COUNT decides whether the new-item dots appear.
 */
package com.miremex.ui.shareorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.library.DebugUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.adapter.ShareOrderAdapter;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.model.UserBasicInfo;
import com.miremex.ui.shareorder.model.UserSocialBasicInfo;
import com.miremex.ui.shareorder.net.GetShareOrderList;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.ui.ShareOrderDetailActivity;
import com.miremex.ui.shareorder.util.FollowWatcher;
import com.miremex.ui.shareorder.util.FunctionBarLinkUtil;
import com.miremex.ui.shareorder.view.stickyheader.MyStickyHeaderListView;
import com.miremex.ui.usercenter.base.BaseFragment;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.cache.NftsCacheUtil;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Pull-down on the swipe layout calls onRefresh through this listener. A fragment built with the
 * plain constructor rather than create keeps chanel at 0, the discover channel, because initView
 * and every fetch branch on chanel.
 */
public class ShareOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRL;
    MyStickyHeaderListView lv;
    View header;
    ShareOrderAdapter adapter;


    /**
     * Discover and jingxuan both use getList, with selected 0 and 1 respectively, while mine and
     * quanzi each call their own endpoint and require a login.
     */
    public static final int CHANEL_DISCOVER = 0;
    public static final int CHANEL_MINE = 1;
    public static final int CHANEL_JINGXUAN = 2;
    public static final int CHANEL_QUANZI = 3;
    private int chanel;
    private ShareOrderListInfo info;
    /**
     * The only way to set the channel, since setChanel is private; it must be called before the
     * view is built, because initView reads chanel once to choose the header and adapter.
     */
    public static ShareOrderListFragment create(int chanel) {
        ShareOrderListFragment fragment = new ShareOrderListFragment();
        fragment.setChanel(chanel);
        return fragment;
    }

    private void setChanel(int chanel) {
        this.chanel = chanel;
    }

    private boolean isMine() {
        return chanel == CHANEL_MINE;
    }

    private boolean isLogin() {
        return UserDataUtil.getInstance(getActivity()).isLogin();
    }


    private boolean isJingxuan() {
        return chanel == CHANEL_JINGXUAN;
    }

    private boolean isQuanzi() { return chanel == CHANEL_QUANZI; }

    CircleImageView ivHeaderUser;

    TextView tvShareOrderCount;
    TextView tvFollowCount;
    TextView tvFansCount;


    View containerFollow;
    View containerFans;

    TextView tvLikeCount;
    View containerLikeCount;
    View btnFollow;
    View btnQuanzi;
    View dotQuanziNew;

    View btnNotiNoContentFollow;
    View btnNotiNoContentQuanzi;
    View dotNotiNoContentQuanziNew;
    /**
     * Holds the last quanzi count as a decimal string in NftsCacheUtil, so onQuanziCount can tell
     * whether the server's count changed since the previous visit.
     */
    final String KEY_QUANZI_COUNT = "QUANZI_COUNT";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_share_order;
    }

    View view;

    /**
     * Keeps the root view in a field because showList, showUnLogin and the no-content helpers look
     * children up from it later; the first page is requested in onActivityCreated, not here.
     */
    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        this.view = view;
        initView(null);
        // Load-more stays off until a page arrives and onGetListInfoSuccess calls
        // setCanLoadMore(true).
        lv.onLoadingNoMore();
        showLoadingBar();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // After a successful login the list is shown and restarted: getShareOrderList(page++)
        // sends page 1 and leaves page at 2 for the next load-more.
        if(requestCode == UIHelper.RequestCode.Login && resultCode == Activity.RESULT_OK) {
            toast("登陆成功!");
            showList(view);
            page = 1;
            getShareOrderList(page++);
        }else if(requestCode == UIHelper.RequestCode.Logout && resultCode == Activity.RESULT_OK) {

            // Empties the shown items in place so the adapter, which holds the same info, redraws
            // with nothing; if no page has arrived yet, info is null and the catch absorbs the
            // failure.
            try {
                showUnLogin(view);
                info.getInfolist().clear();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 在显示的时候调用这个，如果已经登陆显示内容，未登陆，显示登陆界面。
     */
    public void onDisplay() {
        // Mine and quanzi switch between list and login prompt, and return early while the view is
        // not built yet; the other channels go straight to displayDataInHeader, which only acts
        // for mine with a login.
        if (isMine()) {
            if(view == null) {
                return;
            }
            if (isLogin()) {
                showList(view);
            } else {
                showUnLogin(view);
            }
        }else
        if(isQuanzi()) {
            if(view == null) {
                return;
            }
            if (isLogin()) {
                showList(view);
            } else {
                showUnLogin(view);
            }
        }
        displayDataInHeader();
    }

    @Override
    public void onRefresh() {
        // Setting info to null makes onGetListInfoSuccess start a new list, so page 1 replaces the
        // old items instead of being appended to them.
        swipeRL.setRefreshing(true);
        page = 1;
        info = null;
        getShareOrderList(page++);
        // The mine channel also reloads the empty-panel counts, the header counts and the avatar;
        // an exception from any of them is only logged, and the list request above has already
        // been sent.
        if(isMine()) {
            try{
                getUserSocialInfoNoContent();
                getUserSocialInfo();
                getUserBasicInfo();
            }catch(Exception e) {
                DebugUtil.i("刷新列表存在错误");
            }
        }

    }

    private void initView(LayoutInflater inflater) {
        swipeRL = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        swipeRL.setOnRefreshListener(this);
        lv = (MyStickyHeaderListView) view.findViewById(R.id.lv);
        // The mine header is inflated without a parent and added as a list header, which shifts
        // item positions by one in the click listener below.
        if(isMine()) {
            header = LayoutInflater.from(getContext()).inflate(R.layout.header_shareorder_social, null);
            ivHeaderUser = (CircleImageView) header.findViewById(R.id.iv_userhead);
            tvShareOrderCount = (TextView) header.findViewById(R.id.tv_shaidan_count);
            tvFansCount = (TextView) header.findViewById(R.id.tv_fans_count);
            tvFollowCount = (TextView) header.findViewById(R.id.tv_follow_count);
            containerFans = header.findViewById(R.id.container_fans_count);
            containerFollow = header.findViewById(R.id.container_follow_count);

            tvLikeCount = (TextView) header.findViewById(R.id.tv_like_totalCount);

            containerLikeCount = header.findViewById(R.id.container_likeCount);
            containerLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoLikeList();
                }
            });

            btnFollow = header.findViewById(R.id.btn_follow);
            btnFollow.setVisibility(View.GONE);

            btnQuanzi = header.findViewById(R.id.btn_quanzi);
            dotQuanziNew = header.findViewById(R.id.dot_quanzinew);
            btnQuanzi.setVisibility(View.VISIBLE);
            btnQuanzi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isLogin()) {
                        UIHelper.showQuanzi(getActivity());
                        hideQuanziDot();
                    }
                }
            });

            // Mine uses the true flag, quanzi the constructor taking the channel constant, and
            // discover and jingxuan the false flag; the list starts as null and is set on the
            // first page.
            adapter = new ShareOrderAdapter(getActivity(),null,true);
            lv.addHeaderView(header);
            // An empty listener makes the header clickable, so taps on it are handled by the
            // header itself.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // With a login the list is kept INVISIBLE until showList reveals it from onDisplay or
            // after a page loads; without one the login prompt replaces it.
            if(!isLogin()) {
                showUnLogin(view);
            } else {
                hideList(view);
            }

            containerFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoFollowList();
                }
            });
            containerFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoFansList();
                }
            });

        }else {
            if(isQuanzi()) {
                adapter = new ShareOrderAdapter(getActivity(),null,CHANEL_QUANZI);
                if(!isLogin()) {
                    showUnLogin(view);
                } else {
                    showList(view);
                }
            }else {
                adapter = new ShareOrderAdapter(getActivity(),null,false);
            }
        }

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // the "mine" list has a header view occupying position 0
                int i = position;
                // Example for mine: a tap on the first post arrives as position 1 and reads
                // adapter item 0; position 0 is left unchanged.
                if(isMine()) {
                    if(position > 0) {
                        i = position - 1;
                    }
                }

                ShareOrderListInfo.ShareOrderListItemInfo info = adapter.getItem(i);
                FunctionBarLinkUtil.getInstance().onClick(info, adapter, lv);
                Intent intent = new Intent(getActivity(), ShareOrderDetailActivity.class);
                // The detail screen receives the post id, the author's id and whether it was
                // opened from the mine channel.
                intent.putExtra("SSID", info.getSSID());
                intent.putExtra("SHAREUSERID",info.getUserID());
                intent.putExtra("IS_FROM_MINE", chanel == CHANEL_MINE);
                getActivity().startActivity(intent);
            }
        });
        // A load-more from the list footer also shows the swipe spinner, which each fetch callback
        // turns off again.
        lv.setOnLoadingListener(new MyStickyHeaderListView.OnLoadingListener() {
            @Override
            public void onLoading(MyStickyHeaderListView lv) {
                swipeRL.setRefreshing(true);
                loadNextPage();
            }
        });

        // The no-content panel is bound once here and kept hidden until a page reports a total
        // count below 1.
        initNotiNoContent(view);
        hideNotiNoContent(view);
    }
    /**
     * Fills the mine header from the cached user info: it loads the avatar and shows the share
     * count as 0, or as info's total when a page exists. Two requests then update the avatar and
     * all counts when they return.
     */
    private void displayDataInHeader() {
        //用户header
        if(UserDataUtil.getInstance(getActivity()).isLogin() && isMine()) {

            UserInfoModel model = UserDataUtil.getInstance(getActivity()).getUserInfo();
            ImageLoader.getImageLoader(getContext()).loadImage(model.getHeadImage(), ivHeaderUser);
            tvShareOrderCount.setText("0");
            if(info != null) {


                tvShareOrderCount.setText(""+info.getInfocount());

            }
            getUserBasicInfo();
            getUserSocialInfo();
        }
    }

    /**
     * Passes the logged-in id as a string together with the app password to FollowWatcher; nothing
     * happens without a login.
     */
    private void initFollowData() {
        if(isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            String pwd =  UserDataUtil.getInstance(getActivity()).getAppPwd();
            FollowWatcher.getInstance().getFollowList(""+userid,pwd);
        }
    }

    /**
     * Requests with user id 0 when logged out; on success only the header avatar is reloaded, and
     * ivHeaderUser is bound only when the mine header was built.
     */
    private void getUserBasicInfo() {
        int userid = 0;
        if (isLogin()) {
            userid = GlobalContext.getInstance().getUserinfo().getiUserID();
        }
        ShareOrderPostUtil.getUserBasicInfo(userid, new ShareOrderPostUtil.GetUserBasicInfoCallback() {


            @Override
            public void onSuccess(UserBasicInfo info) {
                if (info == null) {
                    toast("获取用户信息为空!");
                    return;
                }
                ImageLoader.getImageLoader(getActivity()).loadImage(info.getHeadImage(), ivHeaderUser);
            }

            @Override
            public void onFailure(String errorMsg) {
                toast("获取用户信息错误!");
            }
        });

    }


    /**
     * The id is first read from GlobalContext and then replaced by UserDataUtil's user while it
     * reports a login, with that user's app password. The same id goes both as the viewing user
     * and as the user asked about.
     */
    private void getUserSocialInfo() {
        if(isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            String logUserPwd = "";
            UserDataUtil userDataUtil = UserDataUtil.getInstance(getActivity());
            if(userDataUtil.isLogin()) {
                userid = userDataUtil.getUserInfo().getiUserID();
                logUserPwd = userDataUtil.getUserInfo().getStrAPPPwd();
            }
            ShareOrderPostUtil.getUserSocialBasicInfo(userid, logUserPwd, userid, new ShareOrderPostUtil.GetUserSocialBasicInfoCallback() {
                @Override
                public void onSuccess(UserSocialBasicInfo info) {
                    // Mapping used here: GCount fills the like count, SSCount the share count,
                    // BeFansCount the fans count and FansCount the follow count; AreCount goes to
                    // onQuanziCount.
                    tvLikeCount.setText(""+info.getGCount());
                    tvShareOrderCount.setText(""+info.getSSCount());
                    tvFansCount.setText(""+info.getBeFansCount());
                    tvFollowCount.setText(""+info.getFansCount());
                    onQuanziCount(info.getAreCount());
                }

                @Override
                public void onFailure(String msg) {
                    toast("获取社交信息错误");
                }
            });
        }
    }



    View containerNotiNoContent;
    View containerNotiNoContentHeader;
    CircleImageView ivNotiNoContentUserHead;
    TextView tvNotiNoContentLikeCount;
    TextView tvNotiNoContentShareCount;
    TextView tvNotiNoContentFollowCount;
    TextView tvNotiNoContentFansCount;

    View containerNotiNoContentFollow;
    View containerNotiNoContentFans;

    /**
     * Binds the panel shown when a channel has no posts, and wires its follow and fans taps to the
     * same screens as the header. showList calls this again for mine with a login, so the views
     * and listeners are bound anew each time.
     */
    private void initNotiNoContent(View view) {
        containerNotiNoContent = view.findViewById(R.id.container_notify_no_content);
        containerNotiNoContentHeader = containerNotiNoContent.findViewById(R.id.container_header);
        ivNotiNoContentUserHead = (CircleImageView) containerNotiNoContent.findViewById(R.id.iv_userhead);

        tvNotiNoContentLikeCount = (TextView) containerNotiNoContent.findViewById(R.id.tv_like_totalCount);
        tvNotiNoContentShareCount = (TextView) containerNotiNoContent.findViewById(R.id.tv_shaidan_count);
        tvNotiNoContentFansCount = (TextView) containerNotiNoContent.findViewById(R.id.tv_fans_count);
        tvNotiNoContentFollowCount = (TextView) containerNotiNoContent.findViewById(R.id.tv_follow_count);
        containerNotiNoContentFans = containerNotiNoContent.findViewById(R.id.container_fans_count);
        containerNotiNoContentFollow = containerNotiNoContent.findViewById(R.id.container_follow_count);
        containerNotiNoContentFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFollowList();
            }
        });
        containerNotiNoContentFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFansList();
            }
        });



        btnNotiNoContentFollow = containerNotiNoContent.findViewById(R.id.btn_follow);
        btnNotiNoContentFollow.setVisibility(View.GONE);
        btnNotiNoContentQuanzi = containerNotiNoContent.findViewById(R.id.btn_quanzi);
        dotNotiNoContentQuanziNew = containerNotiNoContent.findViewById(R.id.dot_quanzinew);


        // Only a logged-in mine channel shows the panel's user header, with the cached avatar, a
        // share count of 0 and the quanzi button; other channels hide that header.
        if(isMine()) {
            if(isLogin()) {
                containerNotiNoContentHeader.setVisibility(View.VISIBLE);
                UserInfoModel model = GlobalContext.getInstance().getUserinfo();
                ImageLoader.getImageLoader(getContext()).loadImage(model.getHeadImage(), ivNotiNoContentUserHead);
                tvNotiNoContentShareCount.setText("0");

                btnNotiNoContentQuanzi.setVisibility(View.VISIBLE);
                btnNotiNoContentQuanzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isLogin()) {
                            UIHelper.showQuanzi(getActivity());
                            hideQuanziDot();
                        }
                    }
                });



            }else {
                containerNotiNoContentHeader.setVisibility(View.GONE);
            }

            // Fills the panel's counts; the call returns at once unless the channel is mine with a
            // login.
            getUserSocialInfoNoContent();
        }


    }

    /**
     * All three navigations do nothing without a login and pass the id from GlobalContext.
     */
    private void gotoFollowList() {
        if(isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            UIHelper.showFollowList(getActivity(), userid);
        }
    }
    private void gotoFansList() {
        if(isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            UIHelper.showFansList(getActivity(), userid);
        }
    }
    private void gotoLikeList() {
        if(isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            UIHelper.showUserLikeList(getActivity(), userid);
        }
    }

    private void getUserSocialInfoNoContent() {
        // Only the mine channel shows these counts and has the quanzi dot.
        if(isMine() && isLogin()) {
            int userid = GlobalContext.getInstance().getUserinfo().getiUserID();
            String logUserPwd = "";
            UserDataUtil userDataUtil = UserDataUtil.getInstance(getActivity());
            if(userDataUtil.isLogin()) {
                userid = userDataUtil.getUserInfo().getiUserID();
                logUserPwd = userDataUtil.getUserInfo().getStrAPPPwd();
            }
            // Same request as getUserSocialInfo, but the share count is always written as "0",
            // because this panel is shown only when the list is empty.
            ShareOrderPostUtil.getUserSocialBasicInfo(userid, logUserPwd, userid, new ShareOrderPostUtil.GetUserSocialBasicInfoCallback() {
                @Override
                public void onSuccess(UserSocialBasicInfo info) {
                    tvNotiNoContentLikeCount.setText(""+info.getGCount());
                    tvNotiNoContentShareCount.setText("0");
                    tvNotiNoContentFansCount.setText(""+info.getBeFansCount());
                    tvNotiNoContentFollowCount.setText(""+info.getFansCount());
                    onQuanziCount(info.getAreCount());
                }

                @Override
                public void onFailure(String msg) {
                    toast("获取社交信息错误");
                }
            });
        }
    }
    /**
     * Stores the new count before comparing it with the cached one. Example: cache "3", server 5,
     * so the dot is shown and "5" is cached; the next call with 5 changes nothing, and the dot
     * stays until hideQuanziDot. On a first run the default "0" is used, so a count of 0 shows no
     * dot.
     */
    private void onQuanziCount(int count) {
        String countStr = NftsCacheUtil.getNftsCacheUtil(getActivity()).getString(KEY_QUANZI_COUNT,"0");

        int dbCount = Integer.valueOf(countStr);
        NftsCacheUtil.getNftsCacheUtil(getActivity()).put(KEY_QUANZI_COUNT,""+count);

        if(count != dbCount) {
            showQuanziDot();
        }
    }
    /**
     * dotQuanziNew is bound only in the mine header; each caller of showQuanziDot and
     * hideQuanziDot in this class runs on the mine channel.
     */
    private void showQuanziDot() {
        dotQuanziNew.setVisibility(View.VISIBLE);
        dotNotiNoContentQuanziNew.setVisibility(View.VISIBLE);
    }
    private void hideQuanziDot() {
        dotQuanziNew.setVisibility(View.GONE);
        dotNotiNoContentQuanziNew.setVisibility(View.GONE);
    }

    /**
     * Same restart from page 1 as onRefresh, without the mine channel's social requests.
     */
    public void refresh() {
        swipeRL.setRefreshing(true);
        page = 1;
        info = null;
        getShareOrderList(page++);
    }




    /**
     * Next page number to request. Example: the first fetch sends 1 and leaves 2, a load-more
     * sends 2 and leaves 3, and if page 3 fails its callback sets page back to 3.
     */
    int page = 1;


    /**
     * Hides the whole swipe layout, list and header included, and shows the login prompt, whose
     * button opens the login dialog.
     */
    private void showUnLogin(View view) {
        View v = view.findViewById(R.id.container_notify_no_user);
        view.findViewById(R.id.swipelayout).setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.btn_loginOrRegister);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLoginDialog(getActivity());
            }
        });
    }

    /**
     * Shows the swipe layout, hides the login prompt and refreshes the header. For mine with a
     * login, the header is filled a second time and initNotiNoContent runs, so one call can start
     * several social-info requests.
     */
    private void showList(View view) {
        try{
            DebugUtil.i("ShareOrderListFragment", "showList");
            View v = view.findViewById(R.id.container_notify_no_user);

            view.findViewById(R.id.swipelayout).setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);


            displayDataInHeader();
        }catch(Exception e) {
            e.printStackTrace();
        }

        if(isMine() &&isLogin()) {
            try{
                displayDataInHeader();
                initNotiNoContent(view);
            }catch(Exception e) {
                DebugUtil.i("显示header错误: " + e.getMessage().toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the list keeps its space while hidden.
     */
    private void hideList(View view) {
        try{
            view.findViewById(R.id.swipelayout).setVisibility(View.INVISIBLE);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Looks the panel up again from the given view before hiding it, so it does not depend on
     * initNotiNoContent having stored it.
     */
    private void hideNotiNoContent(View view) {
        try{
            containerNotiNoContent = view.findViewById(R.id.container_notify_no_content);
            containerNotiNoContent.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNextPage() {
        // Sends the current page and advances it; a failure sets it back so the same page is asked
        // for on the next load-more.
        getShareOrderList(page++);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getShareOrderList(page++);
        initFollowData();
    }
    /**
     * Number of items asked for per page; a reply with fewer items is taken as the last page.
     */
    static final int PAGESIZE_DEFAULT = 10;


    /**
     * A null result changes nothing. Items are appended to info, creating it when a refresh has
     * cleared it, and the whole list goes to the adapter. Example: a page of 10 keeps load-more
     * on, while a page of 7 calls onLoadingNoMore.
     */
    private void onGetListInfoSuccess(ShareOrderListInfo loadinfo) {
        if (loadinfo != null) {
            if (info == null) {
                info = new ShareOrderListInfo();
            }
            for (ShareOrderListInfo.ShareOrderListItemInfo itemInfo : loadinfo.getInfolist()) {
                info.add(itemInfo);
            }
            adapter.setList(info);
            lv.onLoadingComplete();
            // Load-more is re-enabled after a full page; a shorter one is the last.
            lv.setCanLoadMore(true);
            if (loadinfo.getInfolist().size() < PAGESIZE_DEFAULT) {
                lv.onLoadingNoMore();
            }

            // Uses the server's total count, not this page's size, to choose between the
            // no-content panel and the list; the panel's user header is shown only for mine.
            if (loadinfo.getInfocount() < 1) {
                containerNotiNoContent.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                if(isMine()) {
                    containerNotiNoContentHeader.setVisibility(View.VISIBLE);
                }else {
                    containerNotiNoContentHeader.setVisibility(View.GONE);
                }
                getUserSocialInfoNoContent();
            } else {
                containerNotiNoContent.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // Each non-empty page calls showList, which refreshes the header and, for mine,
                // its social counts.
                showList(view);
            }
            if(isMine()){
                // For mine, the header share count is set from the reply's total count.
                tvShareOrderCount.setText(loadinfo.getInfocount()+"");
            }
        }
    }
    private void getCollectionCount() {
        int userid = 0;
        if (isLogin()) {
            userid = GlobalContext.getInstance().getUserinfo().getiUserID();
        }
        ShareOrderPostUtil.getCollectionCount(userid,new ShareOrderPostUtil.GetCollectionCountCallback() {
            @Override
            public void onSuccess(int count) {
            }

            @Override
            public void onFailure(String msg) {
                toast("获取用户收藏信息错误");
            }
        });
    }


    /**
     * @param page 页码
     */
    private void getShareOrderList(int page) {
        // Mine and quanzi fetch nothing without a login and only hide the loading bar; the other
        // channels fetch even when logged out.
        if(isMine()) {
            if (!isLogin()) {
                hideLoadingBar();
                return;
            }
        }
        if(isQuanzi()) {
            if (!isLogin()) {
                hideLoadingBar();
                return;
            }
        }
        getShareOrderList(page, PAGESIZE_DEFAULT);
    }

    /**
     * @param page 页码
     */
    private void getShareOrderList(int page,int pageSize) {

        // Stays 0 when logged out or when reading the user fails.
        int userId = 0;
        try {
            if (isLogin()) {
                userId = GlobalContext.getInstance().getUserinfo()
                        .getiUserID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isMine()) {
            // Passes the same id as both user arguments together with the fixed values 3 and 1
            // shown here.
            GetShareOrderList.getInstance().getUserShareOrderList(userId, userId, 3, 1, page, pageSize, new GetShareOrderList.GetShareOrderListCallback() {

                @Override
                public void onSuccess(String msg) {
                    hideLoadingBar();
                    try {
                        // The reply is parsed without its first and last characters; a reply too
                        // short for that or with bad JSON throws inside the try and is only
                        // printed.
                        ShareOrderListInfo info = JSON.parseObject(msg.substring(1, msg.length() - 1),
                                ShareOrderListInfo.class);
                        onGetListInfoSuccess(info);
                        swipeRL.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    swipeRL.setRefreshing(false);
                    hideLoadingBar();
                    // the failed page is the next one to ask for again
                    ShareOrderListFragment.this.page = page;
                    showNetErrorTipsView();
                }
            });
        } else {
            if(isQuanzi()) {
                // Quanzi asks by user id and page; its callbacks match the mine ones, including
                // setting page back on failure.
                GetShareOrderList.getInstance().getQuanziShareOrderList(userId,page, pageSize, new GetShareOrderList.GetShareOrderListCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        hideLoadingBar();
                        try {
                            ShareOrderListInfo info = JSON.parseObject(msg.substring(1, msg.length() - 1),
                                    ShareOrderListInfo.class);
                            onGetListInfoSuccess(info);
                            swipeRL.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        swipeRL.setRefreshing(false);
                        hideLoadingBar();
                        ShareOrderListFragment.this.page = page;
                        showNetErrorTipsView();
                    }
                });
            }else {
                // Discover sends selected 0 and jingxuan sends 1, with null as the third argument.
                int selected = 0;
                if (isJingxuan()) {
                    selected = 1;
                }
                GetShareOrderList.getInstance().getList(userId, selected, null, page, pageSize, new GetShareOrderList.GetShareOrderListCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        hideLoadingBar();
                        try {
                            ShareOrderListInfo info = JSON.parseObject(msg.substring(1, msg.length() - 1),
                                    ShareOrderListInfo.class);
                            onGetListInfoSuccess(info);
                            swipeRL.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            swipeRL.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        swipeRL.setRefreshing(false);
                        hideLoadingBar();
                        ShareOrderListFragment.this.page = page;
                        showNetErrorTipsView();
                    }
                });
            }
        }
    }


    private void showNetErrorTipsView() {
        // The full error view is used only when nothing is listed yet; with items on screen a
        // toast keeps them visible and the load-more footer offers to try the page again.
        if(adapter == null || adapter.getCount() == 0 ) {
            showNetErrorView();
        }else
        {
            UIHelper.showToast(getActivity(), R.string.wangluobugeili);
            lv.onLoadingFaild();
        }
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }


}
