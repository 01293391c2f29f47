/*
 * Adds an eye button after the inherited clear button. Each tap flips passwordShown and swaps the
 * input type through the parent's setInputType, which goes to the inner EditText. The tap also
 * puts the cursor back after the last character. The eye is fully opaque while the password shows
 * and at 0.4 alpha while it is hidden.
 */
package com.miremex.view.EditText;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Password input: hidden text with a clear button and an eye button that shows or hides the
 * password.
 */
public class EditTextForPassword extends EditTextWithClearBn {

    private static final int TYPE_HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int TYPE_SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    private boolean passwordShown;

    public EditTextForPassword(Context context) {
        this(context, null);
    }

    public EditTextForPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden, which matches passwordShown's default of false and the button's 0.4
        // alpha.
        setInputType(TYPE_HIDDEN);
        final ImageView showBn = new ImageView(context);
        showBn.setImageResource(android.R.drawable.ic_menu_view);
        showBn.setAlpha(0.4f);
        showBn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordShown = !passwordShown;
                setInputType(passwordShown ? TYPE_SHOWN : TYPE_HIDDEN);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                editText.setSelection(editText.length());
                showBn.setAlpha(passwordShown ? 1f : 0.4f);
            }
        });
        addView(showBn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
