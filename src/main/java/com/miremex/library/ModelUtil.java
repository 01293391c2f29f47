package com.miremex.library;

import android.text.Html;

import com.miremex.library.model.ReviewModel;

import java.util.ArrayList;

/**
 * Prepares parsed server models for display.
 */
public class ModelUtil {

    /** Review contents arrive as HTML; the list shows them as plain text. Changes the models in place. */
    public static ArrayList<ReviewModel> formatReviewModel(ArrayList<ReviewModel> list) {
        for (ReviewModel review : list) {
            if (review.getReviewContent() != null) {
                review.setReviewContent(Html.fromHtml(review.getReviewContent()).toString().trim());
            }
        }
        return list;
    }
}
