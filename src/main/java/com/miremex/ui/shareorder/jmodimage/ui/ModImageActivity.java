/*
 * Holds one working item while the user edits labels. onCreate fills it either with the editing
 * item's path and labels (re-edit) or with a square bitmap read from the intent's data. A tap
 * stores its point and opens the commodity picker; onActivityResult turns the picked commodity
 * into a label at that point. done either hands a re-edit straight to ShareOrderDataHelper, or
 * writes the bitmap to a file on a background thread. onImageSaved then adds the item to the draft
 * and opens the editor or posts "ADD".
 */
package com.miremex.ui.shareorder.jmodimage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.data.ShareOrderDataHelper;
import com.miremex.ui.shareorder.imagepick.util.ImageLoader;
import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;
import com.miremex.ui.shareorder.jmodimage.model.ShareOrderInfo;
import com.miremex.ui.shareorder.jmodimage.util.ModImageHelper;
import com.miremex.ui.shareorder.ui.EditShareOrderActivity;
import com.miremex.ui.shareorder.view.BybAnimateLabelView;
import com.miremex.ui.usercenter.bean.ShareCommodityInfo;
import com.miremex.ui.usercenter.shareorder.MyShareCommodityActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Shows one share-order image and lets the user pin commodity labels on it: a tap on the image
 * picks a commodity (MyShareCommodityActivity) and places its label at the tapped point.
 * MOD_MODE 0 starts a new share order from the picked image and opens EditShareOrderActivity,
 * 1 re-edits ShareOrderDataHelper's editing item ("REEDIT" event), 2 adds the picked image to the
 * draft ("ADD" event).
 */
public class ModImageActivity extends BaseActivity {

	public static final int MODE_NEW = 0;
	public static final int MODE_REEDIT = 1;
	public static final int MODE_ADD = 2;
	/** Longest side, in pixels, of an image saved for upload. */
	private static final int MAX_IMAGE_SIZE = 800;

	/**
	 * Read once from the "MOD_MODE" extra; it decides where the image comes from, the done
	 * button's text, and what done does.
	 */
	private int mode;
	private ModImageHelper modImageHelper;
	private RelativeLayout container;
	/**
	 * Screen width in pixels; the container is side × side, so label fractions are touch position
	 * / side.
	 */
	private int side;
	/**
	 * Set only outside re-edit mode; in re-edit mode it stays null, and done never saves it there.
	 */
	private Bitmap bitmap;
	/**
	 * Working copy: labels are added to and removed from this item, not from the editing item,
	 * until done hands it over.
	 */
	private ShareOrderInfo.ShareOrderItem item;
	/**
	 * Last tap point, kept across the commodity picker round trip so onActivityResult knows where
	 * to place the label.
	 */
	private float touchX, touchY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mod_image);
		mode = getIntent().getIntExtra("MOD_MODE", MODE_NEW);
		modImageHelper = new ModImageHelper();
		container = (RelativeLayout) findViewById(R.id.container_mod_image);
		ImageView ivImage = (ImageView) findViewById(R.id.iv_mod_image);
		side = GlobalContext.getInstance().getScreenWidth();
		container.setLayoutParams(new LinearLayout.LayoutParams(side, side));

		item = new ShareOrderInfo.ShareOrderItem();
		item.labelList = new ArrayList<LabelInfo>();
		if (mode == MODE_REEDIT) {
			ShareOrderInfo.ShareOrderItem editing = ShareOrderDataHelper.getInstance().getEditingItem();
			item.imageFilePath = editing.imageFilePath;
			ImageLoader.rawLoadThumbFromFile(item.imageFilePath, ivImage, side);
			// The same LabelInfo references are copied into the working list, so removing one here
			// leaves the editing item's list untouched.
			for (LabelInfo labelInfo : editing.labelList) {
				item.labelList.add(labelInfo);
				addLabelView(labelInfo);
			}
		} else {
			if (mode == MODE_NEW) {
				// A new order drops the previous draft before this item is added to it in
				// onImageSaved.
				ShareOrderDataHelper.getInstance().clearData();
			}
			// loadSquare returns null for an unreadable image; then the screen finishes at once,
			// and the return skips wiring the buttons.
			bitmap = modImageHelper.loadSquare(this, getIntent().getData(), MAX_IMAGE_SIZE);
			if (bitmap == null) {
				toast("读取图片失败");
				finish();
				return;
			}
			ivImage.setImageBitmap(bitmap);
		}

		TextView tvDone = (TextView) findViewById(R.id.tv_done_mod_image);
		tvDone.setText(mode == MODE_NEW ? "下一步" : "完成");
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		findViewById(R.id.tv_cancel_mod_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Taps on a label are taken by the label itself; every other tap on the image picks a
		// commodity for a new label at that point.
		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a finger lift starts a pick. Returning true for every event keeps the
				// gesture here, so the ACTION_UP arrives.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					touchX = event.getX();
					touchY = event.getY();
					UIHelper.showMyShareCommodityActivity(ModImageActivity.this);
				}
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or any other request, adds no label and leaves the stored touch point
		// unused.
		if (requestCode == MyShareCommodityActivity.COMMODITY_REQUEST_CODE && resultCode == RESULT_OK) {
			ShareCommodityInfo commodity = (ShareCommodityInfo) data.getSerializableExtra(MyShareCommodityActivity.SHARECOMMODITYINFO_KEY);
			LabelInfo labelInfo = new LabelInfo();
			labelInfo.input1Text = commodity.getInfoTitle();
			labelInfo.input2Text = commodity.getPriceText();
			labelInfo.input3Text = commodity.getMallName();
			// Example: side 1080 and a tap at (810, 270) give pcX 0.75, pcY 0.25, and style 1
			// because 810 > 540.
			labelInfo.pcX = touchX / side;
			labelInfo.pcY = touchY / side;
			// A label on the right half opens to the left of its point, so it stays on the image.
			labelInfo.style = touchX > side / 2 ? 1 : 0;
			item.labelList.add(labelInfo);
			addLabelView(labelInfo);
			// Each pick overwrites the goods id, so the draft links to the commodity picked last.
			ShareOrderDataHelper.getInstance().setGoodInfoId(commodity.getInfoID());
		}
	}

	private void addLabelView(final LabelInfo labelInfo) {
		final BybAnimateLabelView labelView = new BybAnimateLabelView(this);
		labelView.setLabelInfo(labelInfo);
		labelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ModImageActivity.this).setMessage("删除这个标签?")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removes the label from both the list and the container, keeping
								// the data and the views in step.
								item.labelList.remove(labelInfo);
								container.removeView(labelView);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		container.addView(labelView);
	}

	private void done() {
		if (mode == MODE_REEDIT) {
			// Re-edit writes no image file; the item keeps the editing item's imageFilePath.
			ShareOrderDataHelper.getInstance().saveReEdit(item);
			EventBus.getDefault().post("REEDIT");
			finish();
			return;
		}
		showProgressDialog("正在保存图片...");
		// Compressing and writing the image run off the main thread. The result comes back through
		// runOnUiThread, because the dialog and the activity must be used on the UI thread.
		new Thread() {
			@Override
			public void run() {
				final String path = modImageHelper.save(bitmap);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						onImageSaved(path);
					}
				});
			}
		}.start();
	}

	private void onImageSaved(String path) {
		// On a failed write the screen stays open, so the user can press done again.
		if (path == null) {
			toast("保存图片失败");
			return;
		}
		log("图片已保存: " + path);
		item.imageFilePath = path;
		// The item enters the draft only after its image file exists.
		ShareOrderDataHelper.getInstance().add(item);
		if (mode == MODE_NEW) {
			startActivity(new Intent(this, EditShareOrderActivity.class));
		} else {
			// MODE_ADD tells the waiting screen through an "ADD" event instead of starting the
			// editor.
			EventBus.getDefault().post("ADD");
		}
		finish();
	}
}
