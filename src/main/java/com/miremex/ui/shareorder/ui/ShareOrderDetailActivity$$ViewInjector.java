/*
 * Connects the share-order detail activity to its layout. inject looks up every required view by
 * id in the given source, casts it to the type of the matching activity field and stores it. It
 * then attaches a click handler and a long-click handler that call back into the activity, and
 * reset clears the same fields again. The activity must have set its content view before inject
 * runs, because every lookup is required and the injector never creates views itself.
 */
package com.miremex.ui.shareorder.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miremex.library.widget.MyScrollGridView;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.view.FollowButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so it also serves subclasses of the activity. It writes the package-private
 * fields directly, which only works from inside the activity's package.
 */
public class ShareOrderDetailActivity$$ViewInjector<T extends ShareOrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * finder decides how ids are resolved against source; for an activity that is its content
     * view. Each step reuses the local view variable: find by id, then cast and assign. The quoted
     * strings only name the field or method in error messages, so a renamed field must be updated
     * there as well or the message will mislead.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // viewTop is declared as a plain View, so the found view is assigned as is with no cast;
        // commentContainer further down is handled the same way.
        view = finder.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.viewMain, "field 'viewMain'");
        // castView converts the found view to the declared type of viewMain. If the layout holds a
        // different widget class under this id, injection fails with the description instead of a
        // silent wrong cast.
        target.viewMain = finder.castView(view, R.id.viewMain, "field 'viewMain'");
        view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
        target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
        view = finder.findRequiredView(source, R.id.container_content, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.container_content, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.container_sv_ll, "field 'containerSvLl'");
        target.containerSvLl = finder.castView(view, R.id.container_sv_ll, "field 'containerSvLl'");
        // The avatar field is a CircleImageView from the hdodenhof library, so the layout element
        // must be of that class.
        view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUserHead'");
        target.ivUserHead = finder.castView(view, R.id.iv_user, "field 'ivUserHead'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
        // btnFollow has the custom FollowButton type, so the element behind btn_follow must be
        // that class or a subclass for the cast to pass.
        target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
        view = finder.findRequiredView(source, R.id.share_order_image_container, "field 'containerShareOrderImages'");
        target.containerShareOrderImages = finder.castView(view, R.id.share_order_image_container, "field 'containerShareOrderImages'");
        view = finder.findRequiredView(source, R.id.tv_shareOrder_infomation, "field 'tvShareOrderInformation'");
        target.tvShareOrderInformation = finder.castView(view, R.id.tv_shareOrder_infomation, "field 'tvShareOrderInformation'");
        view = finder.findRequiredView(source, R.id.ll_shareOrder_goodDetail_container, "field 'containerGoodDetail'");
        target.containerGoodDetail = finder.castView(view, R.id.ll_shareOrder_goodDetail_container, "field 'containerGoodDetail'");
        view = finder.findRequiredView(source, R.id.iv_shareOrder_goodDetail, "field 'ivShareOrderGoodDetail'");
        target.ivShareOrderGoodDetail = finder.castView(view, R.id.iv_shareOrder_goodDetail, "field 'ivShareOrderGoodDetail'");
        view = finder.findRequiredView(source, R.id.tv_goodDetail_title1, "field 'tvGoodDetailTitle1'");
        target.tvGoodDetailTitle1 = finder.castView(view, R.id.tv_goodDetail_title1, "field 'tvGoodDetailTitle1'");
        view = finder.findRequiredView(source, R.id.tv_goodDetail_title2, "field 'tvGoodDetailTitle2'");
        target.tvGoodDetailTitle2 = finder.castView(view, R.id.tv_goodDetail_title2, "field 'tvGoodDetailTitle2'");
        view = finder.findRequiredView(source, R.id.tv_like_totalCount, "field 'tvLikeTotal'");
        target.tvLikeTotal = finder.castView(view, R.id.tv_like_totalCount, "field 'tvLikeTotal'");
        view = finder.findRequiredView(source, R.id.tv_comment_totalCount, "field 'tvCommentTotal'");
        target.tvCommentTotal = finder.castView(view, R.id.tv_comment_totalCount, "field 'tvCommentTotal'");
        // The like grid is bound as a plain GridView, while gvGuessYouLike below uses the
        // scroll-aware grid subclass; each field's type decides which class the cast checks.
        view = finder.findRequiredView(source, R.id.gv_like_user_heads, "field 'gvLikeUserHeads'");
        target.gvLikeUserHeads = finder.castView(view, R.id.gv_like_user_heads, "field 'gvLikeUserHeads'");
        view = finder.findRequiredView(source, R.id.container_comments, "field 'commentContainer'");
        target.commentContainer = view;
        view = finder.findRequiredView(source, R.id.lv_comment_list, "field 'lvComments'");
        // lvComments is the scroll-aware list subclass, so the layout must declare that class for
        // this cast to succeed.
        target.lvComments = finder.castView(view, R.id.lv_comment_list, "field 'lvComments'");
        view = finder.findRequiredView(source, R.id.btn_loadmore_comment, "field 'btnLoadMoreComment'");
        target.btnLoadMoreComment = finder.castView(view, R.id.btn_loadmore_comment, "field 'btnLoadMoreComment'");
        view = finder.findRequiredView(source, R.id.gv_guess_you_like, "field 'gvGuessYouLike'");
        target.gvGuessYouLike = finder.castView(view, R.id.gv_guess_you_like, "field 'gvGuessYouLike'");
        view = finder.findRequiredView(source, R.id.ll_bottom_function_bar, "field 'containerFunctionBar'");
        target.containerFunctionBar = finder.castView(view, R.id.ll_bottom_function_bar, "field 'containerFunctionBar'");
        view = finder.findRequiredView(source, R.id.star_container, "field 'containerStar'");
        target.containerStar = finder.castView(view, R.id.star_container, "field 'containerStar'");
        view = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
        target.ivStar = finder.castView(view, R.id.iv_star, "field 'ivStar'");
        view = finder.findRequiredView(source, R.id.comment_container, "field 'containerComment'");
        target.containerComment = finder.castView(view, R.id.comment_container, "field 'containerComment'");
        view = finder.findRequiredView(source, R.id.tv_commentCount, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_commentCount, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.like_container, "field 'containerLike'");
        target.containerLike = finder.castView(view, R.id.like_container, "field 'containerLike'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
        target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
        view = finder.findRequiredView(source, R.id.ll_bottom_input_container, "field 'containerBottomInput'");
        target.containerBottomInput = finder.castView(view, R.id.ll_bottom_input_container, "field 'containerBottomInput'");
        view = finder.findRequiredView(source, R.id.et, "field 'etComment'");
        // This is the comment input that the activity reads on send and clears after a successful
        // send.
        target.etComment = finder.castView(view, R.id.et, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.all_comment_share_order_detail, "field 'all_comment_tv'");
        target.all_comment_tv = finder.castView(view, R.id.all_comment_share_order_detail, "field 'all_comment_tv'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share'");
        target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
        // This lookup only serves a listener, so the view is not kept in a field and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.close_input_container, "method 'closeInputContainer'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
        // closeInputContainer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.closeInputContainer();
            }
        });
        view = finder.findRequiredView(source, R.id.bartitle_tv_share_order_detail, "method 'onTitleLongClick'");
        // A plain long-click listener is used here because the activity method returns a boolean.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(
                    View p0
            ) {
                // The activity's return value is passed through; it returns true, which consumes
                // the long press so no click follows.
                return target.onTitleLongClick(p0);
            }
        });
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the activity no longer holds
     * its views after teardown. The listeners set on close_input_container and the title stay on
     * those views. Any field added to inject must also be added here.
     */
    @Override public void reset(T target) {
        target.viewTop = null;
        target.viewMain = null;
        target.btnReturn = null;
        target.contentLayout = null;
        target.sv = null;
        target.containerSvLl = null;
        target.ivUserHead = null;
        target.tvUsername = null;
        target.tvTime = null;
        target.btnFollow = null;
        target.containerShareOrderImages = null;
        target.tvShareOrderInformation = null;
        target.containerGoodDetail = null;
        target.ivShareOrderGoodDetail = null;
        target.tvGoodDetailTitle1 = null;
        target.tvGoodDetailTitle2 = null;
        target.tvLikeTotal = null;
        target.tvCommentTotal = null;
        target.gvLikeUserHeads = null;
        target.commentContainer = null;
        target.lvComments = null;
        target.btnLoadMoreComment = null;
        target.gvGuessYouLike = null;
        target.containerFunctionBar = null;
        target.containerStar = null;
        target.ivStar = null;
        target.containerComment = null;
        target.tvCommentCount = null;
        target.containerLike = null;
        target.ivLike = null;
        target.tvLike = null;
        target.containerBottomInput = null;
        target.etComment = null;
        target.all_comment_tv = null;
        target.btn_share = null;
    }
}
