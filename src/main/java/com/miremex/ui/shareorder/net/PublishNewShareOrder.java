/*
 * Uploads a list of images one at a time, each as a base64 JPEG, chaining the uploads through a
 * Handler. send fills the list and calls startUpload, which uploads index 0, and each result
 * arrives at uploadHandler. Only a success message (what 100) calls next, which advances currIndex
 * and uploads the next path, so an empty or failed response stops the chain at that image. The
 * list and currIndex live on the singleton, and a new send replaces the list and restarts at index
 * 0.
 */
package com.miremex.ui.shareorder.net;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.miremex.e_base.C;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.ui.shareorder.jmodimage.model.ShareOrderInfo;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PublishNewShareOrder {
	private static PublishNewShareOrder instance;
	private String url = C.API.API_RELEASE + "InsertShareShoppingInfo";
	ArrayList<String> list ;
	
	private PublishNewShareOrder() {
	}

	public static PublishNewShareOrder getInstance() {
		if (instance == null) {
			instance = new PublishNewShareOrder();
		}
		return instance;
	}
	
	/**
	 * Builds a list holding filePath four times and starts the upload chain from its first entry.
	 */
	public void send(ShareOrderInfo info){
		list = new ArrayList<String>();
		list.add(filePath);
		list.add(filePath);
		list.add(filePath);
		list.add(filePath);
		startUpload();
	}
	/**
	 * Created with the no-argument constructor, so messages run on the Looper of the thread that
	 * built the singleton. The log lines number images from 1, using currIndex+1.
	 */
	Handler uploadHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				log("第"+(currIndex+1)+"张 上传成功\n"+msg.obj.toString());
				next();
				break;
			case 101:
				log("第"+(currIndex+1)+"张 返回为空\n"+msg.obj.toString());
				break;
			case 102:
				log("第"+(currIndex+1)+"张 上传失败\n"+msg.obj.toString());
				break;
			default:
				break;
			}
		}};
	String filePath = Environment.getExternalStorageDirectory()+File.separator+"2.jpg";
	public AppDataHelper appDataHelper = AppDataHelper.getAppDataHelper(GlobalContext.getInstance());
	
	private void startUpload(){
		if (list!=null&&list.size()>=1) {
			currIndex = 0;
			uploadImage(list.get(currIndex),uploadHandler);
		}
	}
	int currIndex = 0;
	/**
	 * With four entries, currIndex moves 0→1→2→3. At 3 the check 3 < 3 fails and completion is
	 * logged instead of another upload.
	 */
	private void next(){
		if (currIndex<list.size()-1) {
			currIndex++;
			uploadImage(list.get(currIndex), uploadHandler);
		}else{
			log("上传已经完成");
		}
		
	}
	private void uploadImage(String imagePath,Handler handler){
		// The bitmap is compressed at quality 100 into memory, then base64-encoded and sent as the
		// _Image form field.
		Bitmap bmp = BitmapHelp.getimage(imagePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();   
		//压缩位数   
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}   
		byte[] buffer = baos.toByteArray();   
		DebugUtil.i("buffer.toString()", buffer.toString());
		DebugUtil.i("图片的大小", buffer.length/1024 + "kB");
		DebugUtil.i("BitmapSize", bmp.getWidth()+" "+bmp.getHeight());
		String base64 = null;
		try {
			base64  = Base64Utils.encode(buffer);
			DebugUtil.i("base64-Size", base64.length()/1024 + "KB");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.add("_Image", base64);
		params.add("_format", ".jpg");
		// The result comes back through uploadHandler, which decides whether next() runs.
		appDataHelper.UpLoad(params, StaticDataUtil.getUrlWithApi("UploadIDCartImageBase64"), handler);
	}
	private void log(String text){
		Log.d("PublishNewShareOrder", text);
	}
}
