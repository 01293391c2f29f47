package com.miremex.view.EditText;

import android.view.View;

/**
 * Text-change callback of the custom input fields. view is the field itself, so one listener can
 * tell several fields apart by view.getId().
 */
public interface TextWatcher {
    void onTextChanged(View view, CharSequence s, int start, int before, int count);
}
