/*
 * Holds an EditText and a clear ImageView in a horizontal LinearLayout, so subclasses can append
 * further buttons with addView. One platform TextWatcher on the inner field refreshes the clear
 * button on every change, then forwards the change to each added watcher. Two things together
 * decide whether the clear button shows: the editable flag set by setEditable, and whether the
 * field is empty.
 */
package com.miremex.view.EditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-line input with a clear button that shows while there is text. android:hint is taken
 * from the layout. Text changes go to the added TextWatchers with this view (and so its id) as
 * the source.
 */
public class EditTextWithClearBn extends LinearLayout {

    protected final EditText editText;
    protected final ImageView clearBn;
    /**
     * Called in the order added. Adding the same watcher twice makes it run twice per change.
     */
    private final List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
    private boolean editable = true;

    public EditTextWithClearBn(Context context) {
        this(context, null);
    }

    public EditTextWithClearBn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        // Reads only android:hint from the layout attributes. The TypedArray is recycled right
        // after reading, as the platform requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the field take all the width the buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearBn = new ImageView(context);
        clearBn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the field starts empty.
        clearBn.setVisibility(GONE);
        clearBn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the normal text-change path, so the button hides itself
                // and the watchers see the change.
                editText.setText("");
            }
        });
        addView(clearBn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText and the clear button, before the
                // watchers are told.
                updateClearBn();
                for (TextWatcher watcher : textWatchers) {
                    watcher.onTextChanged(EditTextWithClearBn.this, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearBn() {
        // Shown only if the field is editable and not empty. A read-only field that holds text
        // keeps the button hidden.
        clearBn.setVisibility(editable && !isEmpty() ? VISIBLE : GONE);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        textWatchers.add(watcher);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
        // Programmatic text leaves the cursor at its end.
        editText.setSelection(editText.length());
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(editText.getText());
    }

    /**
     * false makes the text read-only and hides the clear button.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        editText.setEnabled(editable);
        updateClearBn();
    }
}
