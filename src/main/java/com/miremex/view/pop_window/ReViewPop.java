/*
 * Builds its content in code: an input that stretches across the row and a send button. The send
 * handler checks login first, then length, and only then builds a ReviewModel and hands it to
 * appDataHelper together with the caller's handler. Sending does not dismiss the popup.
 */
package com.miremex.view.pop_window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.ui.info_detail.InfoReviewActivity;
import com.miremex.ui.info_detail.InfoReviewFragment;
import com.miremex.util.AppDataHelper;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;

/**
 * Bottom popup for writing a review of an item, or, when isReply, a reply citing reviewModel.
 * Sending posts it through AppDataHelper.ReviewInfoInsertSimplify; the result reaches handler as
 * message 31 (posted) or 30 (failed), and the fragment's progress dialog shows meanwhile.
 */
public class ReViewPop extends PopupWindow {

    public ReViewPop(final InfoReviewActivity activity, final AppDataHelper appDataHelper,
                     final InfoReviewFragment fragment, final InfoDetailModel infoDetailModel,
                     final ReviewModel reviewModel, final boolean isReply, String replyNickname,
                     final Handler handler) {
        super(activity);
        // 8dp as pixels, e.g. 16 at density 2, used on all four sides.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        final EditText contentEt = new EditText(activity);
        contentEt.setHint(isReply ? "回复" + replyNickname + ":" : "评论至少3个字哦");
        // Width 0 with weight 1: the input takes whatever width the button leaves.
        layout.addView(contentEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button sendBn = new Button(activity);
        sendBn.setText("发送");
        layout.addView(sendBn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        sendBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataUtil userDataUtil = UserDataUtil.getInstance(activity);
                // Checked before the text, so a logged-out user gets the login dialog whatever was
                // typed, and nothing is sent.
                if (!userDataUtil.isLogin()) {
                    UIHelper.showLoginDialog(activity);
                    return;
                }
                String content = contentEt.getText().toString();
                // The raw text length decides, spaces included: "ab" shows the toast (the same
                // wording as the non-reply hint) and "abc" is sent.
                if (content.length() < 3) {
                    UIHelper.showToast(activity, "评论至少3个字哦");
                    return;
                }
                ReviewModel review = new ReviewModel();
                // 0 when this is not a reply or no review to cite was given; otherwise the cited
                // review's ID.
                review.setCiteReviewID(isReply && reviewModel != null ? reviewModel.getReviewID() : 0);
                review.setReviewContent(content);
                review.setIsGood(0);
                review.setIsBad(0);
                appDataHelper.ReviewInfoInsertSimplify(infoDetailModel, review, userDataUtil.getUserInfo(), 1, handler);
                fragment.showPGDialog();
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input; with outside touches allowed and a
        // background set, a tap outside closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shows the keyboard when the popup opens and resizes the window so the popup can stay
        // above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
