/*
 * Shows one shared order and lets the viewer follow its author, like it, star it, share it and
 * comment on it. onCreate reads the SSID and SHAREUSERID extras, binds the views, wires the
 * listeners and fetches the item. loadDetailInfo parses the item into info, which every later step
 * reads, and then starts the like grid, comment list, good card and may-like requests; a
 * short-delayed handler message adds the image views. The three load-done flags are set from those
 * callbacks and gate a one-time scroll to the comments. The bottom bar switches between the
 * function bar and the comment input, and the keyboard flag steers the Back key.
 */
package com.miremex.ui.shareorder.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.miremex.adapter.MultiColumnListAdapter;
import com.miremex.library.DateTimeUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.Interface.StringDataListener;
import com.miremex.library.KeyBoardUtils;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyScrollGridView;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.common.SharePop;
import com.miremex.ui.shareorder.jmodimage.ui.BaseActivity;
import com.miremex.ui.shareorder.model.GoodInfo;
import com.miremex.ui.shareorder.model.ShareOrderCommentInfo;
import com.miremex.ui.shareorder.model.ShareOrderCommentListInfo;
import com.miremex.ui.shareorder.model.ShareOrderLikeListInfo;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.net.GetShareOrderCommentListBySSID;
import com.miremex.ui.shareorder.net.GetShareOrderItemBySSID;
import com.miremex.ui.shareorder.net.GetShareOrderLikeListBySSID;
import com.miremex.ui.shareorder.net.SendLikeOrNot;
import com.miremex.ui.shareorder.net.SendStarOrNot;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.util.FollowWatcher;
import com.miremex.ui.shareorder.util.FunctionBarLinkUtil;
import com.miremex.ui.shareorder.view.BybAnimateLabelView;
import com.miremex.ui.shareorder.view.FollowButton;
import com.miremex.util.AppDataHelper;
import com.miremex.util.EventUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.nfts.ImageLoader;
import com.miremex.view.tipsview.Target;
import com.miremex.view.tipsview.ViewTarget;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单详情 activity
 * <p/>
 * 注意：相关io 为异步操作，图片、点赞列表、商品信息都加载完成后才会跳到评论
 */
public class ShareOrderDetailActivity extends BaseActivity {

    /**
     * Number of columns in the like-user grid. It also caps the adapter count, and the cell at
     * index 7 shows the more icon. Grid height and column width are the screen width divided by
     * this value, e.g. 1080 px gives 135 px.
     */
    private static final int COL_LIKEUSERHEAD_LIST = 8;
    /**
     * Comments per page. getCommentList asks for page times this many items from the start, so
     * page 3 requests 15, and the response replaces the whole list.
     */
    private static final int SIZE_DEFAULT_COMMENT_LIST = 5;
    @InjectView(R.id.viewTop)
    View viewTop;
    @InjectView(R.id.viewMain)
    LinearLayout viewMain;
    @InjectView(R.id.btn_return)
    ImageView btnReturn;
    @InjectView(R.id.container_content)
    RelativeLayout contentLayout;
    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.container_sv_ll)
    LinearLayout containerSvLl;
    @InjectView(R.id.iv_user)
    CircleImageView ivUserHead;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.btn_follow)
    FollowButton btnFollow;
    @InjectView(R.id.share_order_image_container)
    LinearLayout containerShareOrderImages;
    @InjectView(R.id.tv_shareOrder_infomation)
    TextView tvShareOrderInformation;
    @InjectView(R.id.ll_shareOrder_goodDetail_container)
    LinearLayout containerGoodDetail;
    @InjectView(R.id.iv_shareOrder_goodDetail)
    ImageView ivShareOrderGoodDetail;
    @InjectView(R.id.tv_goodDetail_title1)
    TextView tvGoodDetailTitle1;
    @InjectView(R.id.tv_goodDetail_title2)
    TextView tvGoodDetailTitle2;
    @InjectView(R.id.tv_like_totalCount)
    TextView tvLikeTotal;
    @InjectView(R.id.tv_comment_totalCount)
    TextView tvCommentTotal;
    @InjectView(R.id.gv_like_user_heads)
    GridView gvLikeUserHeads;//喜欢的用户列表 网格显示
    @InjectView(R.id.container_comments)
    View commentContainer;//评论列表容器
    @InjectView(R.id.lv_comment_list)
    MyScrollListView lvComments;
    @InjectView(R.id.btn_loadmore_comment)
    TextView btnLoadMoreComment;
    @InjectView(R.id.gv_guess_you_like)
    MyScrollGridView gvGuessYouLike;
    // adapter
    CommentListAdapter commentListAdapter;
    // list
    private List<ShareOrderCommentInfo> commentList;
    /**
     * Replaced on every like-list response. LikeUserHeadAdapter reads this field directly, and
     * showLikeList installs a new adapter after each replacement.
     */
    List<ShareOrderLikeListInfo.ShareOrderLikeInfo> likeList;
    /**
     * Items of the may-like grid; set only after a successful query that passes the check.
     */
    List<InfoListModel> maylikeList;
    LikeUserHeadAdapter likeUserHeadAdapter;
    MultiColumnListAdapter adapter;

    // function bar
    @InjectView(R.id.ll_bottom_function_bar)
    LinearLayout containerFunctionBar;
    //star
    @InjectView(R.id.star_container)
    RelativeLayout containerStar;
    @InjectView(R.id.iv_star)
    ImageView ivStar;
    // comment
    @InjectView(R.id.comment_container)
    RelativeLayout containerComment;
    @InjectView(R.id.tv_commentCount)
    TextView tvCommentCount;
    // like
    @InjectView(R.id.like_container)
    RelativeLayout containerLike;
    @InjectView(R.id.iv_like)
    ImageView ivLike;
    @InjectView(R.id.tv_like)
    TextView tvLike;

    @InjectView(R.id.ll_bottom_input_container)
    LinearLayout containerBottomInput;
    @InjectView(R.id.et)
    EditText etComment;
    /**
     * Total taken from the comment list response, not counted from the loaded items.
     */
    int commentCount;
    /**
     * Seeded from the detail's praise count and then moved by one on each like toggle; refetching
     * the like list does not reset it.
     */
    private int likeCount;
    @InjectView(R.id.all_comment_share_order_detail)
    TextView all_comment_tv;
    @InjectView(R.id.btn_share)
    ImageView btn_share;

    /**
     * True when SHAREUSERID equals the current user id; the item request receives its negation.
     */
    private boolean isFromMine = false;
    /**
     * Set from the JUMP_TO_COMMENT extra and cleared after the first jump, so the scroll happens
     * at most once.
     */
    private boolean isJumpToComment = false;
    /**
     * Counts jumps for the log line only.
     */
    int nJumpToComment = 0;

    /**
     * Holds one image view per image tag, in the same order as info.getImageTags(), so
     * loadImagesAsync can pair them by index.
     */
    ArrayList<ImageView> ivList;
    /**
     * Set on the first layout pass in which the image container has a height.
     */
    boolean hasCallSvGlobal = false;
    // field
    String username;

    /**
     * Mirror the selected state of the star and like icons; isLike decides whether a like tap
     * sends or deletes.
     */
    boolean isStar = false;
    boolean isLike = false;

    // 回复的评论 id
    int replyCommentInfoid;
    /**
     * Text of the last comment attempted; it is set from the input before the blank check.
     */
    String commentContent;

    /**
     * Starts as the SSID extra and is overwritten with the parsed item's SSID in initFields.
     */
    int ssid;
    // 分享者 userid
    int shareUserId;
    /**
     * Current user's id, or 0 when the global user info cannot be read. It is compared with
     * comment authors to stop a user replying to their own comment.
     */
    int userId;

    /**
     * Null until loadDetailInfo accepts a response. The share and like handlers check for null;
     * other readers either run only after it is set or swallow the exception.
     */
    ShareOrderListInfo.ShareOrderListItemInfo info;

    /**
     * Id of the linked good; loadSelectedGood treats any value below 1 as no good.
     */
    int infoId;
    /**
     * appId and appName are read from AppDataHelper in initFields and sent with each new comment.
     */
    int appId;
    String appName;
    // show keyboard
    boolean hasShowKeyBoard;

    /**
     * Built with the no-argument Handler constructor on the thread that creates the activity,
     * which is the main thread. The message sent from the worker thread in loadDetailInfo
     * therefore runs addShareOrderImage where views may be touched. Any message triggers it; the
     * what and arg values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            addShareOrderImage();
        }
    };

    /**
     * Shows the current ssid as a toast; returning true consumes the long press so no click
     * follows.
     */
    @OnLongClick(R.id.bartitle_tv_share_order_detail)
    boolean onTitleLongClick(View v) {
        UIHelper.showToast(getApplicationContext(), "" + ssid);
        return true;
    }

    /**
     * Unlike exitInputMod, this only swaps the bottom bars; it leaves the keyboard and
     * hasShowKeyBoard as they are.
     */
    @OnClick(R.id.close_input_container)
    void closeInputContainer() {
        hideBottomInput();
        showBottomFunctionbar();
    }

    /**
     * Both flags start true and are cleared by the first setLike or setStar call respectively.
     */
    private boolean activityStartLoadLike = true;
    private boolean activityStartLoadStar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order_detail);

        // All three load flags are still false at this point, so this call cannot scroll; the jump
        // comes later from the load callbacks.
        isJumpToComment = getIntent().getBooleanExtra("JUMP_TO_COMMENT", false);
        if (isJumpToComment) {
            checkJumpToComment();
        }
        // Must run after setContentView, which supplies the views, and before initEvent and
        // hideSv, which use them.
        ButterKnife.inject(this);

        ssid = getIntent().getIntExtra("SSID", -1);
        shareUserId = getIntent().getIntExtra("SHAREUSERID", 0);
        // A missing SSID extra gives -1. The activity then stops after a toast, with no listeners
        // wired, no loading view shown and no request sent.
        if (ssid < 0) {
            toast("ssid错误: " + ssid);
            return;
        }

        initEvent();

        // The scroll view stays invisible behind the spinner until loadDetailInfo has filled it.
        hideSv();
        showLoadingView();//加载中view
        getDetailInfo();
    }

    /**
     * Hides the button on the viewer's own order. Otherwise it registers the button with
     * FollowWatcher, sets its state from the watcher, and toggles the follow through the server on
     * each tap. The user id and password are read once here and reused by every later tap.
     */
    private void initFollowButton() {
        UserDataUtil udu = UserDataUtil.getInstance(this);
        // 自己的晒单不显示关注按钮
        if (udu.isLogin() && udu.getUserID().equals("" + info.getUserID())) {
            btnFollow.setVisibility(View.GONE);
            return;
        }
        FollowWatcher.getInstance().addWatcherView(btnFollow);
        final String userid = udu.getUserID();
        final String pwd = udu.getAppPwd();
        final String beFollowUserId = "" + info.getUserID();
        // Re-reads the state from FollowWatcher rather than flipping it, so repeated notifications
        // always give the same result.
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
        boolean isFollow = FollowWatcher.getInstance().checkFollow(beFollowUserId);
        if (isFollow) {
            btnFollow.setIsFollow(true);
        } else {
            btnFollow.setIsFollow(false);
        }
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFollow.isFollow()) {
                    // Disabling the button while the request runs stops a second request for the
                    // same toggle; both callbacks enable it again.
                    btnFollow.setEnabled(false);
                    ShareOrderPostUtil.delFollow(userid, pwd, beFollowUserId, new ShareOrderPostUtil.DefaultCallback() {
                        @Override
                        public void onSuccess(String s) {
                            btnFollow.setIsFollow(false);
                            btnFollow.setEnabled(true);
                            // The watcher is updated only after the server confirms, so a failed
                            // request leaves both the button and the watcher unchanged.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from onCreate, after each of the three loads, and again on every like-list refetch.
     */
    private void checkJumpToComment() {
        // The jump happens only after images, like list and good info have all succeeded. A failed
        // good or like request leaves its flag false, so the jump never happens. The jump runs
        // once: a later call, e.g. toggling a like refetches the like list and reaches this method
        // again, leaves the scroll where the user has it.
        if (loadImageListDone && loadLikeListDone && loadGoodInfoDone) {
            if (isJumpToComment) {
                jumpToComment();
                isJumpToComment = false;
            }
        }
    }

    /**
     * Set true by the image-view builder, the like-list parser and the good-card loader
     * respectively. None of them is ever reset, so after the first load they stay true.
     */
    boolean loadImageListDone;
    boolean loadLikeListDone;
    boolean loadGoodInfoDone;

    /**
     * Scrolls so the all-comments label ends up 100 dp below the top of the scroll view. The 100
     * dp is converted to pixels, e.g. 300 px at density 3, and subtracted from the point
     * ViewTarget reports.
     */
    private void jumpToComment() {
        Target target = new ViewTarget(all_comment_tv);
        sv.scrollTo(target.getPoint().x, target.getPoint().y - DensityUtil.dip2px(this, 100));

        log(">>>jumpToComment: " + ++nJumpToComment);
    }

    private void hideSv() {
        sv.setVisibility(View.INVISIBLE);
    }

    /**
     * Visibility changes at once, while the reset to the top is posted, so it runs on a later
     * main-thread turn rather than during this call.
     */
    private void showSv() {
        sv.post(new Runnable() {

            @Override
            public void run() {
                sv.scrollTo(0, 0);
            }
        });
        sv.setVisibility(View.VISIBLE);
    }

    //加载中view
    View loadingView;

    /**
     * The first call inflates the spinner layout at full size into contentLayout; later calls only
     * make the kept view visible again.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.view_circularprogressbar, null);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(layoutParams);
            if (contentLayout != null) {
                contentLayout.addView(loadingView);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the spinner from contentLayout but keeps the reference in loadingView.
     */
    private void removeLoadingView() {
        if (loadingView != null && contentLayout != null) {
            contentLayout.removeView(loadingView);
        }
    }

    /**
     * Wires every listener on the screen. Several handlers read info, so they only act once the
     * detail has loaded.
     */
    private void initEvent() {
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the title, text and image from info, so before the detail arrives
                // only a toast is shown.
                if (info != null) {
                    String shareUrl = "http://m.shareapp.example/mshareshoppingdetail/" + ssid + "/";
                    String shareTitle = info.getNickName() + "的分享";
                    String shareContent = info.getInfoContent();
                    String shareImageUrl = info.getMainImage();
                    SharePop sharePop = new SharePop(ShareOrderDetailActivity.this, shareUrl, shareContent, shareTitle, shareImageUrl);
                    // The circle text gets a fixed tag prefix in front of the order content, and
                    // the QQ title reuses shareTitle.
                    sharePop.setCircleContent("#好物晒单# " + shareContent);
                    sharePop.setQqTitle(shareTitle);
                    sharePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    UIHelper.showToast(ShareOrderDetailActivity.this, "加载完成才能分享哦");
                }
            }
        });
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is null until the detail loads. The exception from reading it is caught, so
                // an early tap does nothing.
                try {
                    gotoUserShareOrderList(info.getUserID());
                } catch (Exception e) {
                }
            }
        });

        containerStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStarClick();
            }
        });
        containerLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        containerComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires a login; otherwise the login screen opens and the input
                // stays closed.
                if (UserDataUtil.getInstance(ShareOrderDetailActivity.this).isLogin()) {
                    newComment();
                } else {
                    UIHelper.showLoginActivity(ShareOrderDetailActivity.this);
                }

            }
        });
        //发送评论
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Either the IME send action or a hardware Enter key sends the comment, and
                // returning true consumes the event. Input mode is left right away, before the
                // send result is known.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    exitInputMod();
                    return true;
                }
                return false;
            }
        });
        btnLoadMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreCommentList();
            }
        });
        gvGuessYouLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the may-like adapter and is cast to InfoListModel.
                InfoListModel infoListModel = (InfoListModel) parent.getAdapter().getItem(position);
                UIHelper.showInfoDetailBaseActivity(ShareOrderDetailActivity.this, infoListModel.getInfoID());
            }
        });

        //评论列表 点击 回复
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareOrderCommentInfo commentInfo = commentListAdapter.getItem(position);
                // Tapping one's own comment does nothing; a comment by anyone else opens a reply
                // addressed to that user.
                if (commentInfo.getUserID() == userId) {
                    return;
                }
                if (UserDataUtil.getInstance(ShareOrderDetailActivity.this).isLogin()) {
                    newCommentReplyUser(commentInfo.getReviewID(), commentInfo.getNickname());
                } else {
                    UIHelper.showLoginActivity(ShareOrderDetailActivity.this);
                }
            }
        });

        initSvListener();
    }

    /**
     * The listener is never removed, so it runs on every global layout once the image container
     * has any height, not only on the first.
     */
    private void initSvListener() {
        containerShareOrderImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (containerShareOrderImages.getHeight() > 0) {
                    // 图片容器已获取到 height 值
                    log(">>>sv.onGlobalLayout: height> " + containerShareOrderImages.getHeight());

                    goToTop();
                    if (hasCallSvGlobal == false) {
                        hasCallSvGlobal = true;
                    }
                }
            }
        });
    }


    /**
     * Rejects blank text, then posts the comment. replyCommentInfoid is 0 for a new comment, or
     * the id chosen in newCommentReplyUser for a reply. On success the list reloads from page 1
     * and the input is cleared.
     */
    private void sendComment() {
        commentContent = etComment.getText().toString();
        if (isNull(commentContent)) {
            toast("发送内容不能为空");
            return;
        }

        ShareOrderPostUtil.sendNewComment(ssid, userId,
                commentContent, replyCommentInfoid, appId, appName, new ShareOrderPostUtil.SendNewCommentCallback() {
                    @Override
                    public void onSuccess(int infoid) {
                        // 重新 fetchCommentList
                        buildCommentList();
                        toast("评论成功");
                        exitInputMod();
                        // The text is cleared only on success, so after a failed send it is still
                        // there for another try.
                        etComment.setText(null);
                    }

                    @Override
                    public void onFailure(String error) {
                        toast("发送评论错误");
                    }
                });
    }

    /**
     * The server toggles the star itself and its reply text decides the new state. indexOf > 0
     * needs the word to appear after the first character. For example, a reply containing true and
     * add selects the star, true and del clears it, and a reply without true, or with true only at
     * index 0, counts as failure.
     */
    private void onStarClick() {
        boolean isLogin = UIHelper.showLoginDialogIfUnlogin(this);
        if (isLogin == false) {
            return;
        }
        SendStarOrNot.getInstance().send(userId, username, ssid, new SendStarOrNot.SendStarOrNotCallback() {
            @Override
            public void onSuccess(String msg) {
                if (msg.indexOf("true") > 0) {
                    if (msg.indexOf("add") > 0) {
                        setStar(true);
                    } else if (msg.indexOf("del") > 0) {
                        setStar(false);
                    }
                } else {
                    toast("修改收藏信息错误");
                }
            }

            @Override
            public void onFailure(String msg) {
                toast("修改收藏信息请求错误");
            }
        });
    }

    /**
     * Requires a login and a loaded item. isLike chooses between delete and send. On success the
     * icon flips, the like grid is refetched without the scroll call, and the local count moves by
     * one.
     */
    private void onLikeClick() {
        boolean isLogin = UIHelper.showLoginDialogIfUnlogin(this);
        if (isLogin == false) {
            return;
        }
        if (info == null) {
            return;
        }
        if (isLike) {
            // On this path only the delete callbacks matter and the send callbacks stay empty; the
            // reverse holds in the branch below.
            SendLikeOrNot.getInstance().delete(userId, ssid, true,
                    new SendLikeOrNot.SendLikeOrNotCallback() {
                        @Override
                        public void onSendSuccess(String msg) {
                        }

                        @Override
                        public void onSendFailure(String msg) {
                        }

                        @Override
                        public void onDelSuccess(String msg) {
                            if (msg.indexOf("true") > 0) {
                                setLike(false);
                                // fetch like list
                                getLikeList(false);
                                onLikeCountDown();
                            } else {
                                toast("取消点赞失败: " + msg);
                            }
                        }

                        @Override
                        public void onDelFailure(String msg) {
                            toast("取消点赞错误: " + msg);
                        }
                    });
        } else {
            // Sending a like passes the order's title and main image along with the ids.
            SendLikeOrNot.getInstance().send(userId, ssid, true, info.getSSTitle(), info.getMainImage(),
                    new SendLikeOrNot.SendLikeOrNotCallback() {
                        @Override
                        public void onSendSuccess(String msg) {
                            if (msg.indexOf("true") > 0) {
                                setLike(true);
                                // fetch like list
                                getLikeList(false);
                                onLikeCountUp();
                            } else {
                                toast("点赞失败: " + msg);
                            }
                        }

                        @Override
                        public void onSendFailure(String msg) {
                            toast("点赞错误: " + msg);
                        }

                        @Override
                        public void onDelSuccess(String msg) {
                        }

                        @Override
                        public void onDelFailure(String msg) {
                        }
                    });
        }
    }

    private void onLikeCountUp() {
        // The displayed count is kept locally, e.g. 12 likes become 13 after a successful like,
        // whatever the refetched grid shows.
        likeCount++;
        tvLikeTotal.setText("" + likeCount);
    }

    private void onLikeCountDown() {
        likeCount--;
        tvLikeTotal.setText("" + likeCount);
    }

    /**
     * While the keyboard flag is set, Back only leaves input mode. super is skipped in that case,
     * so the activity does not also handle this Back press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasShowKeyBoard) {
                exitInputMod();
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void newComment() {
        switch2InputMod();
        etComment.setHint("写评论...");
        // A reply id of 0 marks a top-level comment for sendComment.
        replyCommentInfoid = 0;
    }

    private void newCommentReplyUser(int infoid, String to) {
        switch2InputMod();
        etComment.setHint("回复" + to + ":");
        // Stores the comment's review id so the next send becomes a reply; the hint names the user
        // being answered.
        replyCommentInfoid = infoid;
    }

    /**
     * Shows the input bar in place of the function bar, then opens the keyboard and focuses the
     * field; exitInputMod undoes all three steps.
     */
    private void switch2InputMod() {
        showBottomInput();
        hideBottomFunctionbar();
        showSendKeyBoard();
        etComment.requestFocus();
    }

    private void exitInputMod() {
        showBottomFunctionbar();
        hideBottomInput();
        hideKeyBoard();
    }

    private void showBottomInput() {
        containerBottomInput.setVisibility(View.VISIBLE);
    }

    private void hideBottomInput() {
        containerBottomInput.setVisibility(View.GONE);
    }

    private void showBottomFunctionbar() {
        containerFunctionBar.setVisibility(View.VISIBLE);
    }

    private void hideBottomFunctionbar() {
        containerFunctionBar.setVisibility(View.GONE);
    }

    private void showSendKeyBoard() {
        // This flag is what onKeyUp checks. It tracks these calls, not the keyboard's actual
        // state.
        hasShowKeyBoard = true;
        KeyBoardUtils.openKeybord(etComment, ShareOrderDetailActivity.this);
    }

    private void hideKeyBoard() {
        hasShowKeyBoard = false;
        KeyBoardUtils.closeKeybord(etComment, ShareOrderDetailActivity.this);
    }

    /*
     * 来自外部 需要传递 ssid, 获取相关信息
     */
    private void getDetailInfo() {
        // return json filled with detail info of one shareorder
        try {
            // Reading the global user info may throw when no user is stored; the id then becomes
            // 0.
            userId = GlobalContext.getInstance().getUserinfo().getiUserID();
        } catch (Exception e) {
            userId = 0;
        }
        // When the SHAREUSERID extra is missing (0) and no user is stored (0), isFromMine also
        // becomes true.
        if (shareUserId == userId) {
            isFromMine = true;
        } else {
            isFromMine = false;
        }

        // fetch detail info
        GetShareOrderItemBySSID.getInstance().getItem(userId, ssid, isFromMine == false,
                new GetShareOrderItemBySSID.GetShareOrderItemCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // The raw response goes to loadDetailInfo. On failure only a toast appears
                        // and the spinner stays.
                        loadDetailInfo(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast("获取失败");
                    }
                });
    }

    /*
     * 解析单条晒单信息, fill info to view
     */
    private void loadDetailInfo(final String json) {
        // Drops the first and last character of the response, e.g. [{...}] becomes {...}, so a
        // one-element array parses as a single object.
        String content = json.substring(1, json.length() - 1);
        ShareOrderListInfo.ShareOrderListItemInfo info;
        try {
            info = JSON.parseObject(content, ShareOrderListInfo.ShareOrderListItemInfo.class);
        } catch (Exception e) {
            toast("解析晒单信息出现错误");
            return;
        }
        log(String.valueOf(info));
        // A response with no image tags is ignored; the spinner stays and the scroll view stays
        // hidden.
        if (info == null || info.getImageTags() == null || info.getImageTags().size() < 1) {
            // 数据不合法
            return;
        }
        // keep info
        this.info = info;

        // init
        initFields();
        // initFields, called just above, refreshes userId, ssid and infoId before the loads below
        // read them; the follow button reads info directly.
        initFollowButton();

        // headimage nickname time
        loadImage(info.getHeadImage(), ivUserHead);
        tvUsername.setText(info.getNickName());
        // The update time is shown in the friendly form produced by DateTimeUtil.
        tvTime.setText(DateTimeUtil.getFriendly(info.getUpdateTime()));
        // image tags: need initialize view add to container first, then load image data

        // information
        tvShareOrderInformation.setText(info.getInfoContent());

        //界面底部条显示
        likeCount = info.getPraiseGoodCount();
        tvLikeTotal.setText("" + info.getPraiseGoodCount());
        tvCommentTotal.setText("" + info.getCommentCount());
        // rv of like users head
        buildLikeUsersHList();
        // rv of comment list
        buildCommentList();
        // 加载用户最后的操作 like或star
        loadUserLastOperations();
        // 分享出来的商品
        loadSelectedGood();
        // 猜你喜欢
        getMayLike();
        // 去除loading view
        removeLoadingView();

        // The scroll view becomes visible before the images exist; they are added once the delayed
        // handler message arrives.
        showSv();

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

        goToTop();

        // 稍后通过 Handler 在主线程添加晒单图片
        new Thread() {
            public void run() {
                try {
                    // The 100 ms pause runs off the main thread. The message is sent whether or
                    // not the sleep is interrupted, so the images are always added exactly once.
                    sleep(100);
                    handler.obtainMessage().sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage().sendToTarget();
                }
            }
        }.start();

    }

    /**
     * Runs after info is set. userId and username are read again, falling back to 0 and an empty
     * name, and ssid is overwritten with the parsed item's own SSID.
     */
    private void initFields() {
        try {
            userId = GlobalContext.getInstance().getUserinfo().getiUserID();
            username = GlobalContext.getInstance().getUserinfo().getStrUserName();
        } catch (Exception e) {
            userId = 0;
            username = "";
        }
        infoId = info.getInfoId();
        ssid = info.getSSID();
        appId = AppDataHelper.getAppDataHelper(this).getAppID();
        appName = AppDataHelper.getAppDataHelper(this).getAppName();
    }

    private void loadSelectedGood() {//商品信息
        // With infoId below 1 the card is hidden and counted as loaded at once. Otherwise the card
        // is shown, and its content and tap target come from the good-info request.
        if (infoId < 1) {
            containerGoodDetail.setVisibility(View.GONE);
            loadGoodInfoDone = true;
            goToTop();
            checkJumpToComment();
            return;
        }
        containerGoodDetail.setVisibility(View.VISIBLE);
        ShareOrderPostUtil.getGoodInfoByInfoId(infoId, new ShareOrderPostUtil.GetGoodInfoCallback() {
            // This string overload is left empty; the card is filled only by the GoodInfo
            // overload.
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(final GoodInfo info) {
                // Inside this callback, info is the callback's GoodInfo, which shadows the
                // activity field.
                loadImage(info.getMainImage(), ivShareOrderGoodDetail);
                tvGoodDetailTitle1.setText(info.getInfoTitle());
                tvGoodDetailTitle2.setText(info.getCommodityPrice());
                containerGoodDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showInfoDetailBaseActivity(ShareOrderDetailActivity.this, "商品详情", info.getInfoTitle(), info.getInfoID());
                        EventUtil.onEvent(ShareOrderDetailActivity.this, EventUtil.EventID.ShareOrderCommodityLinkClick);
                    }
                });
                goToTop();
                loadGoodInfoDone = true;
                checkJumpToComment();
            }

            @Override
            public void onFailure(String error) {
                toast("获取商品信息错误");
                // On failure the card is hidden again.
                containerGoodDetail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores the viewer's earlier state. The order counts as liked only when PUserID is
     * non-blank and PraiseVal is exactly "1"; it counts as starred whenever CUserID is non-blank.
     */
    private void loadUserLastOperations() {
        //用户是否like
        if (isNull(info.getPUserID()) == false) {
            String pv = info.getPraiseVal();
            if (isNull(pv) == false) {
                if ("1".equals(pv)) {
                    setLike(true);
                } else {
                    setLike(false);
                }
            } else {
                setLike(false);
            }
        } else {
            setLike(false);
        }
        //用户是否star
        if (isNull(info.getCUserID()) == false) {
            setStar(true);
        } else {
            setStar(false);
        }
    }

    // like
    private void setLike(boolean like) {
        // The icon selection and isLike always match the argument; only the notification depends
        // on the first-call flag.
        if (like) {
            isLike = true;
            ivLike.setSelected(true);
        } else {
            isLike = false;
            ivLike.setSelected(false);
        }
        // The first call comes from loadUserLastOperations with the stored state, so it is not
        // passed to FunctionBarLinkUtil; every later call is.
        if (activityStartLoadLike) {
            activityStartLoadLike = false;
        } else {
            FunctionBarLinkUtil.getInstance().onLikeResult(like);
        }
    }

    // star
    private void setStar(boolean collect) {
        if (collect) {
            isStar = true;
            ivStar.setSelected(true);
        } else {
            isStar = false;
            ivStar.setSelected(false);
        }
        // Uses the same first-call rule as setLike, applied to the star state.
        if (activityStartLoadStar) {
            activityStartLoadStar = false;
        } else {
            FunctionBarLinkUtil.getInstance().onStarResult(collect);
        }
    }

    /**
     * Runs on the main thread through the handler. It builds the image containers first, then
     * starts loading bitmaps into the views just built.
     */
    private void addShareOrderImage() {

        initImageViewContainerAndTags();

        loadImagesAsync();

    }

    /*
     * init view and add to container
     */
    private void initImageViewContainerAndTags() {
        // Each image tag gets a square, screen-wide container. The container holds an image view
        // of the same size and one hidden label view per tag entry, and a 10 px white spacer
        // follows it. On a 1080 px screen with 3 images the container grows by 3 × (1080 + 10) =
        // 3270 px.
        List<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo> imgs = info.getImageTags();
        // loadDetailInfo only accepts items with at least one tag, so this return is not reached
        // from there.
        if (imgs.size() < 1) {
            return;
        }
        int w = GlobalContext.getInstance().getScreenWidth();
        // A fresh list on each call, filled in tag order; loadImagesAsync depends on that order.
        ivList = new ArrayList<>();
        for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo i : imgs) {
            RelativeLayout container = new RelativeLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
            container.setLayoutParams(lp);
            // with image view
            ImageView iv = new ImageView(this);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(w, w);
            iv.setLayoutParams(rp);
            container.addView(iv);

            ivList.add(iv);

            for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo t : i.getImgtag()) {
                BybAnimateLabelView l = new BybAnimateLabelView(this);
                l.setLabelInfo(t.parseLabelInfo());
                container.addView(l);
                // Labels start hidden; nothing in this class makes them visible.
                l.setVisibility(View.GONE);
            }
            containerShareOrderImages.addView(container);
            addBlankBelowImage(containerShareOrderImages);
        }
        // Marked done once the views exist, before any bitmap has loaded. Because each container
        // already has its fixed square size, the comment jump sees the final layout height.
        loadImageListDone = true;

        checkJumpToComment();

        goToTop();
    }

    private void addBlankBelowImage(LinearLayout containerShareOrderImages) {
        View blank = new View(this);
        blank.setBackgroundColor(Color.WHITE);
        // The height is 10 raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        blank.setLayoutParams(lp);
        containerShareOrderImages.addView(blank);
    }

    /*
     * async load image to added image view
     */
    private void loadImagesAsync() {
        List<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo> imgs = info.getImageTags();
        int index = 0;

        for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo i : imgs) {
            // index walks ivList in step with the tags, as both come from the same list in the
            // same order.
            loadImage(i.getImgname(), ivList.get(index));
            index++;
        }

    }

    private void buildLikeUsersHList() {
        getLikeList(true);
    }

    /**
     * goTotop is only passed through to loadLikeList. The first load passes true; refetches after
     * a like toggle pass false.
     */
    private void getLikeList(final boolean goTotop) {//获取点赞列表
        // The SSID here comes from info, not from the ssid field.
        GetShareOrderLikeListBySSID.getInstance().getItem(info.getSSID(), 0, COL_LIKEUSERHEAD_LIST, 3, 1, new GetShareOrderLikeListBySSID.GetShareOrderLikeListCallback() {
            @Override
            public void onSuccess(String msg) {
                loadLikeList(msg, goTotop);
            }

            @Override
            public void onFailure(String msg) {
                toast("获取like错误");
            }
        });
    }

    private void loadLikeList(final String s, boolean goTotop) {
        // A null parse result is replaced with an empty list, so likeList is never null after this
        // call.
        List<ShareOrderLikeListInfo.ShareOrderLikeInfo> list = JSON.parseArray(s, ShareOrderLikeListInfo.ShareOrderLikeInfo.class);

        log("like list 解析结果: " + list);
        if (list == null) {
            list = new ArrayList<>();
        }
        likeList = list;

        // A response holding one empty object would parse into one blank entry, so it is matched
        // by its text and hides the grid, just as an empty list does.
        if ("[{}]".equals(s)) {
            gvLikeUserHeads.setVisibility(View.GONE);
        } else if (list.size() < 1) {
            gvLikeUserHeads.setVisibility(View.GONE);
        } else {
            showLikeList();
        }

        if (goTotop) {
            goToTop();
        }


        // Every response, the first one and each refetch, sets the flag and checks the comment
        // jump again.
        loadLikeListDone = true;
        checkJumpToComment();

        getIntent().getBooleanExtra("IS_FROM_MINE", false);

    }

    private void showLikeList() {
        // Sizes the grid to a single row: full screen width, and a height of one column width,
        // e.g. 1080 / 8 = 135 px. It uses 8 columns of that width with no horizontal gap, and sets
        // a new adapter each time.
        gvLikeUserHeads.setVisibility(View.VISIBLE);
        int screenWidth = GlobalContext.getInstance().getScreenWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, screenWidth / COL_LIKEUSERHEAD_LIST);
        gvLikeUserHeads.setLayoutParams(lp);//设置gridview布局
        gvLikeUserHeads.setNumColumns(COL_LIKEUSERHEAD_LIST);
        gvLikeUserHeads.setColumnWidth(screenWidth / COL_LIKEUSERHEAD_LIST);
        gvLikeUserHeads.setHorizontalSpacing(0);
        gvLikeUserHeads.setGravity(Gravity.CENTER_VERTICAL);
        likeUserHeadAdapter = new LikeUserHeadAdapter(this);
        gvLikeUserHeads.setAdapter(likeUserHeadAdapter);
    }

    /**
     * Cell image size is the grid's inner width minus 2 px per column, split over the columns. A
     * 1080 px screen with no padding gives (1080 - 16) / 8 = 133, and the adapter takes off 2 more
     * for 131.
     */
    private int countLikeUserHeadImageSize() {
        int screenWidth = GlobalContext.getInstance().getScreenWidth();
        int innerWidth = screenWidth - gvLikeUserHeads.getPaddingLeft() - gvLikeUserHeads.getPaddingRight();
        return (innerWidth - 2 * (COL_LIKEUSERHEAD_LIST)) / COL_LIKEUSERHEAD_LIST;
    }

    private void gotoLikeListActivity(int ssid) {
        UIHelper.showShareOrderLikeList(this, ssid);
    }

    private void gotoUserShareOrderList(int userID) {//点击用户进入 个人分享
        UIHelper.showUserShareOrderListActivity(this, userID);
    }

    private void buildCommentList() {
        // Resets paging and the list, then fetches page 1. Used for the first load and after each
        // sent comment.
        commentListPage = 1;
        commentList = new ArrayList<>();
        getCommentList(1);
    }

    private void getCommentList(final int page) {//评论列表
        // Always asks from the first position for page × 5 items, so each page refetches
        // everything shown so far plus five more.
        GetShareOrderCommentListBySSID.getInstance().getItem(info.getSSID(), 1,
                page * SIZE_DEFAULT_COMMENT_LIST,
                new GetShareOrderCommentListBySSID.GetShareOrderCommentListCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        loadCommentList(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast("获取评论列表错误");
                    }
                });
    }

    private void loadMoreCommentList() {
        // The page number grows even if the request later fails, so the next tap asks for one more
        // page again.
        commentListPage++;
        getCommentList(commentListPage);
    }

    /**
     * Current comment page, counted from 1; buildCommentList resets it.
     */
    int commentListPage = 1;

    private void loadCommentList(String s) {
        // Strips the outer pair of characters as loadDetailInfo does, then reads the total and the
        // items; an empty or missing list becomes an empty list.
        ShareOrderCommentListInfo listInfo = JSON.parseObject(s.substring(1, s.length() - 1), ShareOrderCommentListInfo.class);
        commentCount = listInfo.getInfocount();
        tvCommentTotal.setText("" + commentCount);
        if (isNull(listInfo.getInfolist())) {
            commentList = new ArrayList<>();
        } else {
            commentList = listInfo.getInfolist();
        }
        showCommentList();
    }

    private void showCommentList() {//评论列表
        // A new adapter is built over the replaced commentList, and the container collapses when
        // there are no comments.
        commentListAdapter = new CommentListAdapter();
        lvComments.setAdapter(commentListAdapter);
        // collapse
        if (commentListAdapter.getCount() == 0) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the activity's commentList directly. Each row is inflated anew and convertView is
     * ignored.
     */
    class CommentListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public ShareOrderCommentInfo getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShareOrderCommentInfo info = getItem(position);
            View view = LayoutInflater.from(ShareOrderDetailActivity.this).inflate(R.layout.item_shareorder_commentlist, null);
            CircleImageView iv = (CircleImageView) view.findViewById(R.id.iv_head);
            TextView tvUsername = (TextView) view.findViewById(R.id.tv_username);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

            TextView tvReply = (TextView) view.findViewById(R.id.tv_reply);
            TextView tvOUser = (TextView) view.findViewById(R.id.tv_ousername);

            // A comment without a cited nickname is a top-level comment, so the reply label and
            // the target name are hidden.
            if (isNull(info.getCiteNickname())) {//被回复用户名
                tvReply.setVisibility(View.GONE);
                tvOUser.setVisibility(View.GONE);
            } else {
                tvOUser.setText(info.getCiteNickname());
            }

            tvUsername.setText(info.getNickname());
            loadImage(info.getUserHeadImage(), iv);
            tvTime.setText(DateTimeUtil.getFriendly(info.getReviewTime()));
            tvContent.setText(info.getReviewContent());

            // Tapping the avatar opens that commenter's share list, while a tap on the row itself
            // is handled by the list's item listener.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoUserShareOrderList(info.getUserID());
                }
            });

            return view;
        }
    }

    /**
     * Shows at most 8 cells from likeList, with the 8th cell replaced by a more icon that opens
     * the full like list. With 5 likes there are 5 heads and no icon; with 8 or more there are 7
     * heads plus the icon.
     */
    class LikeUserHeadAdapter extends BaseAdapter {
        Context context;
        int size;

        public LikeUserHeadAdapter(Context context) {
            this.context = context;
            size = countLikeUserHeadImageSize();
            // Taking two more pixels off each cell leaves a visible gap between the heads.
            size -= 2;//设置头像显示间距
        }

        @Override
        public int getCount() {
            int size = likeList.size();
            // Caps the count at the column count so the grid stays one row.
            if (size > COL_LIKEUSERHEAD_LIST) {
                size = COL_LIKEUSERHEAD_LIST;
            }
            return size;
        }

        @Override
        public ShareOrderLikeListInfo.ShareOrderLikeInfo getItem(int position) {
            return likeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // 最后一格显示“更多”图标
            if (position == COL_LIKEUSERHEAD_LIST - 1) {
                CircleImageView moreView = new CircleImageView(context);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(size, size);
                moreView.setLayoutParams(lp);
                moreView.setImageResource(R.drawable.icon_morelike);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ssid is read when the icon is tapped, so it reflects the value set by
                        // initFields.
                        gotoLikeListActivity(ssid);
                    }
                });
                view = moreView;
            } else {
                CircleImageView headView = new CircleImageView(context);
                headView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                // Head images load without cache through loadImage.
                loadImage(getItem(position).getHeadImage(), headView);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoUserShareOrderList(getItem(position).getUserID());
                    }
                });
                view = headView;
            }
            return view;
        }
    }

    private boolean isNull(String s) {
        // Null and whitespace-only strings both count as empty.
        return s == null || "".equals(s.trim());
    }

    private boolean isNull(List<?> list) {
        // Null and zero-size lists both count as empty.
        return list == null || list.size() < 1;
    }

    private void loadImage(String url, ImageView iv) {
        // Every image on this screen loads through this no-cache path.
        ImageLoader.getImageLoader(this).loadImageNoCache(url, iv);
    }

    private void goToTop() {
    }

    private void jumpToTop() {
        // Scrolls to 100 dp above the point ViewTarget gives for viewTop, the same offset
        // jumpToComment uses.
        Target target = new ViewTarget(viewTop);
        sv.scrollTo(target.getPoint().x, target.getPoint().y - DensityUtil.dip2px(this, 100));
    }

    private void getMayLike() {//猜你喜欢
        // Posts a may-like query keyed on the item's info id with fixed filters. A successful,
        // checked result fills the grid through a new MultiColumnListAdapter; the timeout, empty
        // and completion callbacks do nothing.
        AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(this);

        RequestParams params = new RequestParams();
        params.add("infoID", "" + info.getInfoId());
        params.add("infoType", "0");
        params.add("homeShow", "0");
        params.add("mayLikeCatCount", "8");
        params.add("catUrl", "");
        params.add("keyword", "");

        appDataHelper.postStringQuery(params, appDataHelper.getUrlWithApi("MayLikeCatInfoListQueryJson"), new StringDataListener() {
            @Override
            public void onQuerySuccess(String str) {
                log("猜你喜欢str: " + str);
                // Only a result accepted by checkResultForJson is parsed; otherwise the grid keeps
                // whatever adapter it already had.
                if (AppDataHelper.checkResultForJson(str)) {
                    maylikeList = JSON.parseArray(str, InfoListModel.class);
                    adapter = new MultiColumnListAdapter(ShareOrderDetailActivity.this, maylikeList);
                    gvGuessYouLike.setAdapter(adapter);

                    log("猜你喜欢model: " + maylikeList.toString());
                    goToTop();
                }
            }

            @Override
            public void onQueryTimeout() {
            }

            @Override
            public void onQueryEmpty() {
            }

            @Override
            public void onQueryComplete() {
            }
        });
    }

}
