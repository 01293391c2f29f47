package com.miremex.ui.shareorder.jmodimage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Square cell of the share-order image grid: a thumbnail with a delete button in its corner, or,
 * after setAdd, an "add image" tile showing how many images there are of the maximum.
 */
public class SmallImageWithDelBtn extends FrameLayout {

    private final ImageView ivImage;
    private final ImageView ivDel;
    private final TextView tvCount;

    public SmallImageWithDelBtn(Context context) {
        super(context);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);

        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivImage.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        LayoutParams imageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLp.setMargins(margin, margin, margin, margin);
        addView(ivImage, imageLp);

        tvCount = new TextView(context);
        tvCount.setTextColor(Color.GRAY);
        tvCount.setVisibility(GONE);
        LayoutParams countLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        countLp.bottomMargin = 2 * margin;
        addView(tvCount, countLp);

        ivDel = new ImageView(context);
        ivDel.setImageResource(android.R.drawable.ic_delete);
        addView(ivDel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Turns the cell into the "add image" tile: count of max images so far, no delete button.
     */
    public void setAdd(int count, int max) {
        ivImage.setScaleType(ImageView.ScaleType.CENTER);
        ivImage.setImageResource(android.R.drawable.ic_input_add);
        ivDel.setVisibility(GONE);
        tvCount.setText(count + "/" + max);
        tvCount.setVisibility(VISIBLE);
    }

    public void setOnImageClickListener(OnClickListener listener) {
        ivImage.setOnClickListener(listener);
    }

    public void setOnDelBtnClickListener(OnClickListener listener) {
        ivDel.setOnClickListener(listener);
    }

    public ImageView getIvImage() {
        return ivImage;
    }
}
