package com.miremex.library.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Indeterminate progress dialog with a message; touching outside does not close it.
 */
public class MyProgressDialogA5Style extends ProgressDialog {

    public MyProgressDialogA5Style(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }
}
