/*
 * Full-screen activity that shows one image, named by the "img_url" intent extra, in a
 * pinch-zoomable PhotoView. Tapping the photo or the back button finishes the activity. The save
 * button converts the shown drawable to a bitmap and writes it as a JPEG under Miremex/Picture on
 * the SD path, then reports the result in a toast. onResume and onPause forward to the Umeng and
 * TalkingData analytics agents.
 */
package com.miremex.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.miremex.library.PathUtil;
import com.miremex.library.widget.RoundProgressBar;
import com.miremex.meiyahaitao.android.R;
import com.miremex.util.BitmapUtil;
import com.miremex.util.ImageUtils;
import com.miremex.util.UIHelper;
import com.miremex.util.nfts.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomDialog extends Activity {

	private PhotoView imgView;
	private RoundProgressBar pb;
	private Button backiv;
	DisplayMetrics dm;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	private Button btnSave;
	private Bitmap bitmap;// 存放要保存的Bitmap

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_zoom);
		// initView runs first because initData loads the image into imgView, which initView
		// assigns.
		initView();
		initData();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume so each analytics agent sees matching resume and pause
		// events for this activity.
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}



	private void initView() {
		pb = (RoundProgressBar) findViewById(R.id.ProgressBar_imagezoom);
		backiv = (Button) findViewById(R.id.back_iv);
		backiv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		imgView = (PhotoView) findViewById(R.id.imagezoomdialog_image);
		btnSave = (Button) findViewById(R.id.btn_save);

		// A tap on the photo itself closes the viewer, just like the back button.
		imgView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});



		btnSave.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Without a drawable yet, the click does nothing and shows no message.
				if (imgView.getDrawable() != null) {
					// The converted bitmap is kept in the field and replaced on every save click.
					bitmap = BitmapUtil.drawableToBitmap(imgView.getDrawable());
					if (bitmap != null) {
						try {
							// 保存到SDCard
							String saveImagePath = PathUtil.getSDPath()+"Miremex/Picture/";// 保存的确切位置
							// Writes a JPEG at quality 100 under a fresh temp name in
							// Miremex/Picture on the SD path; any exception becomes a failure
							// toast.
							ImageUtils.saveImageToSD(ImageZoomDialog.this,
									saveImagePath+ ImageUtils.getTempFileName() + ".jpg",bitmap, 100);
							// The toast shows only the folder, not the generated file name.
							UIHelper.ToastMessage(ImageZoomDialog.this,"保存成功,路径："+saveImagePath);
						} catch (Exception e) {
							e.printStackTrace();
							UIHelper.ToastMessage(ImageZoomDialog.this,"保存失败");
						}
					} else {
						// Shown when the drawable could not be turned into a bitmap, which the
						// message attributes to the image not having finished loading.
						UIHelper.ToastMessage(ImageZoomDialog.this, "图片加载完成后才能保存");
					}
				}
			}
		});
	}

	private void initData() {
		// Null when the extra is missing. The loader receives it unchanged.
		String imgURL = getIntent().getStringExtra("img_url");
        // Bypasses the loader's cache for this full-size view.
        ImageLoader.getImageLoader(this).loadImageNoCache(imgURL,imgView);
	}

}
