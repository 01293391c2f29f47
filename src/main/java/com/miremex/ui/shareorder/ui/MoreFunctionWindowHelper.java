/*
 * Keeps at most one menu PopupWindow at a time. show first closes any earlier window, inflates the
 * menu, and places it full width at the bottom of the anchor's root view. Re-edit and delete close
 * the window before calling back, while cancel only calls onCancel, so the window stays up unless
 * the callback closes it.
 */
package com.miremex.ui.shareorder.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.miremex.meiyahaitao.android.R;

/**
 * Bottom menu for the user's own share orders: re-edit, delete or cancel.
 */
public class MoreFunctionWindowHelper {

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static MoreFunctionWindowHelper instance;
	private PopupWindow window;

	public static MoreFunctionWindowHelper getInstance() {
		if (instance == null) {
			instance = new MoreFunctionWindowHelper();
		}
		return instance;
	}

	public void show(Activity activity, View anchor, final MoreFunctionWindowHelperCallback callback) {
		// A second show dismisses the first window, so menus never stack.
		close();
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_more_function_window, null);
		// The last argument makes the window focusable, so it takes key events such as back while
		// shown.
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that outside touches can dismiss the window.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		view.findViewById(R.id.tv_reedit_more_function).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				callback.onReedit();
			}
		});
		view.findViewById(R.id.tv_delete_more_function).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				callback.onDelete();
			}
		});
		view.findViewById(R.id.tv_cancel_more_function).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCancel();
			}
		});
		window.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	public void close() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		// Cleared even when the window was already hidden, so later close calls do nothing and the
		// inflated view is not kept.
		window = null;
	}

	public interface MoreFunctionWindowHelperCallback {
		void onReedit();

		void onDelete();

		void onCancel();
	}
}
