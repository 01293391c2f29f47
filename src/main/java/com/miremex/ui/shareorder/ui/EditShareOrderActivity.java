/*
 * Screen for composing a share post from a text intro and up to five images, whose data lives in
 * the ShareOrderDataHelper singleton's info. In re-edit mode it first downloads each remote image
 * in turn through downloadHandler and only then fills the grid. Picking or tapping an image opens
 * ModImageActivity, and the EventBus string that comes back makes loadData refresh the grid.
 * Sending uploads the images one by one as Base64 through uploadHandler, collecting the returned
 * URLs in order. After the last success, uploadInfo posts the intro, the first URL and the JSON
 * image tags to the insert or the update API.
 */
package com.miremex.ui.shareorder.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.C;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.KeyBoardUtils;
import com.miremex.library.LogUtils;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.shareorder.data.ShareOrderDataHelper;
import com.miremex.ui.shareorder.fragment.ShareOrderMainFragment;
import com.miremex.ui.shareorder.imagepick.util.ImageLoader;
import com.miremex.ui.shareorder.imagepick.util.ImagePickHelper;
import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;
import com.miremex.ui.shareorder.jmodimage.model.ShareOrderInfo;
import com.miremex.ui.shareorder.jmodimage.ui.BaseActivity;
import com.miremex.ui.shareorder.jmodimage.ui.ModImageActivity;
import com.miremex.ui.shareorder.jmodimage.util.KeyBoardUtil;
import com.miremex.ui.shareorder.jmodimage.util.ModImageConst;
import com.miremex.ui.shareorder.jmodimage.util.ModImageHelper;
import com.miremex.ui.shareorder.jmodimage.util.StringUtil;
import com.miremex.ui.shareorder.jmodimage.view.SmallImageWithDelBtn;
import com.miremex.ui.shareorder.model.GoodInfo;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;
import com.miremex.ui.shareorder.net.MyAsyncHttpUtils;
import com.miremex.ui.shareorder.net.ShareOrderPostUtil;
import com.miremex.ui.shareorder.net.SimpleDownLoader;
import com.miremex.ui.shareorder.util.ShareOrderConst;
import com.miremex.ui.shareorder.util.StringCodeUtil;
import com.miremex.util.AppDataHelper;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class EditShareOrderActivity extends BaseActivity {

	/**
	 * Tag set on the trailing grid cell that opens the image picker instead of showing an image.
	 */
	public static String TAG_ADD = "ADD";

	@InjectView(R.id.btn_return)
	View btnReturn;
	@InjectView(R.id.et)
	EditText et;
	@InjectView(R.id.gv_images)
	GridView gv;
	@InjectView(R.id.tv_send)
	TextView btnSend;

	ShareOrderImageAdapter adapter;
	AppDataHelper appDataHelper;
	ShareOrderInfo info;
	ModImageHelper modImageHelper;

	/**
	 * Read from the "MOD_MODE" extra with 0 as the default; only ModImageActivity.MODE_REEDIT
	 * makes loadData download the existing images.
	 */
	int mode = 0;

	/**
	 * Sequentially fetches the images for re-editing. what 0 means one image finished: arg1 is the
	 * item index and obj is the local file path, which replaces the remote URL in imageFilePath
	 * before the next index is requested. what 1 shows a toast and closes the screen, as a post
	 * can only be re-edited with all of its images; no further image is fetched after a failure.
	 */
	private Handler downloadHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SimpleDownLoader.MSG_WHAT_SUCESS:
				info.items.get(msg.arg1).imageFilePath = msg.obj.toString();
				getReeditIndex ++;
				getReeditImage(getReeditIndex);
				break;
			case SimpleDownLoader.MSG_WHAT_ERROR:
				toast("下载图片错误..");
				finish();
				break;
			}
		}
	};

	/**
	 * Stays true until the last re-edit image has been fetched, so later loadData calls in re-edit
	 * mode only rebuild the grid from info and do not download again.
	 */
	boolean isGettingNetImage = true;
	/**
	 * Cursor of the download chain, advanced by downloadHandler; getReeditSize holds the item
	 * count it runs up to.
	 */
	int getReeditIndex = 0;
	int getReeditSize = 0;
	String currGetpicFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(GlobalContext.getInstance());
		mode = getIntent().getIntExtra("MOD_MODE", 0);
		setContentView(R.layout.activity_edit_shareorder);
		// Must run after setContentView so the ids resolve, and before initViews, which sets
		// listeners on the injected fields.
		ButterKnife.inject(this);
		modImageHelper = new ModImageHelper();
		initViews();
		initDialog();
		loadData();
		// Registered after the first loadData; the subscriber is onEventMainThread, and onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
	}

	private boolean isReedit() {
		return mode == ModImageActivity.MODE_REEDIT;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared post data so the next editing session starts empty; the
		// successful-upload path also clears it.
		ShareOrderDataHelper.getInstance().clearData();
		EventBus.getDefault().unregister(this);
		KeyBoardUtil.hideKeyBoard(this, et);
	}

	/**
	 * Called on the main thread for String events; "ADD" and "REEDIT" both reload the grid from
	 * the shared info, and any other string is ignored.
	 */
	public void onEventMainThread(String notifyStr) {
		if ("ADD".equals(notifyStr)) {
			log("添加了一张图片,更新视图");
			loadData();
		} else if ("REEDIT".equals(notifyStr)) {
			log( "图片修改过了");
			loadData();
		}
	}

	private void addTestImage(String filePath) {
		File f = new File(filePath);
		Uri uri = Uri.fromFile(f);
		adapter.add(uri);
	}

	private void initViews() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				askExit();
			}

		});

		adapter = new ShareOrderImageAdapter();
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Screens narrower than 800 px get four columns, wider ones five, the same as the
		// adapter's image limit.
		if(GlobalContext.getInstance().getScreenWidth()<800){
			gv.setNumColumns(4);
		}else{
			gv.setNumColumns(5);
		}
		gv.setAdapter(adapter);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				send();
			}

		});

	}

	private void loadData() {
		// Re-read on every call because ModImageActivity and the delete button change the shared
		// info between calls.
		info = ShareOrderDataHelper.getInstance().getInfo();
		if(isReedit() && isGettingNetImage){
			getReeditImages();
			int infoid = info.goodInfoid;
			// Only a positive id fetches the good's details, whose main image URL is handed to the
			// data helper; on failure nothing happens.
			if(infoid>0){
				ShareOrderPostUtil.getGoodInfoByInfoId(infoid, new ShareOrderPostUtil.GetGoodInfoCallback() {

					@Override
					public void onSuccess(GoodInfo info) {
						ShareOrderDataHelper.getInstance().setGoodImageUrl(info.getMainImage());
					}

					@Override
					public void onSuccess(String msg) {
						try {
							log(msg);
						} catch (Exception e) {
							e.printStackTrace();
							toast("获取商品信息错误");
						}
					}

					@Override
					public void onFailure(String msg) {
					}
				});
			}else{
				log("商品信息为空");
			}
			try {
				et.setText(info.intro);
				// Puts the cursor at the end of the restored intro text.
				Selection.setSelection(et.getText(), et.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			adapter.setInfo(info);
		}
	}

	private void getReeditImages() {
		// A re-edit needs at least one image, so an empty item list shows a toast and closes the
		// screen.
		if(info.items.size()<1){
			toast("重编辑错误: 图片数目小于1!");
			finish();
		}else{
			getReeditSize = info.items.size();
			getReeditIndex = 0;
			// The dialog starts at 0/n; getReeditImage immediately replaces this with 1/n for the
			// first download.
			showProgressDialog("获取重新编辑的图片\n"+0+"/"+getReeditSize);
			getReeditImage(getReeditIndex);
		}
	}
	private void getReeditImage(int index) {
		// An index past the last item ends the chain: the grid is filled from info, whose paths by
		// now are local files, and isGettingNetImage is cleared.
		if(index > getReeditSize-1){
			dismissProgressDialog();
			adapter.setInfo(info);
			isGettingNetImage = false;
		}else{
			// Shows the item being fetched counted from one, e.g. index 1 of 3 items shows 2/3.
			showProgressDialog("获取重新编辑的图片\n"+(getReeditIndex+1)+"/"+getReeditSize);
			String url = info.items.get(index).imageFilePath;
			// Each image is saved as re plus its index plus ".png" in MOD_IMG_SAVE_DIR, e.g.
			// re0.png for the first.
			String picName = "re"+index+".png";
			currGetpicFilePath = ModImageConst.MOD_IMG_SAVE_DIR + File.separator +picName;
			// The download runs off the main thread; SimpleDownLoader reports to downloadHandler
			// with the index, so the next image is requested only after this one finishes.
			new Thread(){
				@Override
				public void run() {
					new SimpleDownLoader(url, currGetpicFilePath, downloadHandler, index).download();
				}
			}.start();
		}
	}

	private void edit(int position) {
		// Opens ModImageActivity in re-edit mode only when the data helper accepts the position.
		if(ShareOrderDataHelper.getInstance().edit(position)){
			Intent intent = new Intent(this,ModImageActivity.class);
			intent.putExtra("MOD_MODE", ModImageActivity.MODE_REEDIT);
			startActivity(intent);
		}
	}

	private void addImage(View view) {
		ImagePickHelper.getInstance().pick(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the picker's request code is handled; the picked Uri goes
		// to ModImageActivity in add mode.
		if (requestCode == ImagePickHelper.PICK_REQUEST_CODE && resultCode == RESULT_OK) {
			Uri pickedUri = data.getData();
			Intent intent = new Intent(this,ModImageActivity.class);
			intent.setData(pickedUri);
			intent.putExtra("MOD_MODE", ModImageActivity.MODE_ADD);
			startActivity(intent);
		}
	}

	/**
	 * Holds file Uris for the grid and adds one trailing add cell while fewer than MAX_SIZE images
	 * are shown.
	 */
	class ShareOrderImageAdapter extends BaseAdapter{

		private final int MAX_SIZE = 5;
		private ArrayList<Uri> list;
		public ShareOrderImageAdapter(Uri uri) {
			if(uri==null){
				list = new ArrayList<Uri>();
			}else{
				list = new ArrayList<Uri>();
				list.add(uri);
			}
		}
		public ShareOrderImageAdapter() {
			this(null);
		}

		public int add(Uri uri) {
			if(!isReachMax()){
				list.add(uri);
				notifyDataSetChanged();
			}else{
				toast("已经达到图片上限: "+MAX_SIZE);
			}
			// Returns the size after the call; at the limit the list is left unchanged and only a
			// toast is shown.
			return list.size();
		}
		public void setInfo(ShareOrderInfo info) {
			// Rebuilds the list from the items' local file paths; items whose path is null get no
			// cell.
			if(info==null || info.items==null || info.items.size()<1){
				list = new ArrayList<Uri>();
			}else{
				list = new ArrayList<Uri>();
				for (ShareOrderInfo.ShareOrderItem item : info.items) {
					String filePath = item.imageFilePath;
					if(filePath !=null){
						File f = new File(filePath);
						Uri uri = Uri.fromFile(f);
						list.add(uri);
					}
				}
			}
			notifyDataSetChanged();
		}

		private boolean isReachMax() {
			return list.size()>=MAX_SIZE;
		}

		private void setList(ArrayList<Uri> list) {
			if(list==null){
				this.list = new ArrayList<Uri>();
			}else{
				this.list = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Three images give four cells (three images plus the add cell); five images give
			// exactly five cells and no add cell.
			return isReachMax() ? MAX_SIZE :(list.size()+1);
		}

		@Override
		public Uri getItem(int position) {
			// Positions at or past the list size, which means the add cell, return null.
			return position >= list.size() ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is built on every call; convertView is not reused.
			SmallImageWithDelBtn view = new SmallImageWithDelBtn(EditShareOrderActivity.this);
			// This position exists only below the limit, because getCount then returns size + 1.
			if(position==list.size()){
				view.setAdd(list.size(),MAX_SIZE);
				view.setTag(TAG_ADD);
				view.setOnImageClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addImage(v);
					}

				});
			}else{
				ImageLoader.rawLoadThumbFromFile(getItem(position).getPath(), view.getIvImage(), 200);
				view.setOnDelBtnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletes from the shared info, not from the adapter list, and reloads so
						// the grid is rebuilt from that info.
						ShareOrderDataHelper.getInstance().getInfo().items.remove(position);
						loadData();
					}
				});
				view.setOnImageClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						edit(position);
					}

				});
			}
			return view;
		}
	}

	int currUploadStatus;
	final int STATUS_IDLE = 0;
	final int STATUS_UPLOADING = 1;
	final int STATUS_FAIL = 2;
	final int STATUS_COMPLETE = 3;
	LinearLayout progressConainer;

	private void send() {
		// Checks run in this order: at least one image, then non-empty intro text, then no upload
		// already running.
		if(isNothingInItems()){
			toast("没有可以上传的内容!请添加图片");
		}else if(StringUtil.isNull(et.getText().toString())){
			toast("请输入商品信息...");
		}else {
			KeyBoardUtils.closeKeybord(et, this);
			if(isUploading){
				toast("正在上传中!");
			}else{
				// Takes the file paths of the current items in order; resultUrlList later fills in
				// the same order, and buildImageTagsString relies on that.
				uploadList = new ArrayList<String>();
				for (ShareOrderInfo.ShareOrderItem item : ShareOrderDataHelper.getInstance().getInfo().items){
					uploadList.add(item.imageFilePath);
				}
				startUpload();
			}
		}
	}

	private boolean isNothingInItems() {
		ArrayList<ShareOrderInfo.ShareOrderItem> list = ShareOrderDataHelper.getInstance().getInfo().items;
		return list==null||list.size()<1;
	}
	boolean isUploading = false;
	ArrayList<String> uploadList;
	ArrayList<String> resultUrlList;

	private void startUpload() {
		// With nothing to upload it returns before the dialog is shown or the index is reset.
		if(uploadList==null||uploadList.size()<1){
			return;
		}
		showUploadProgressDialog();
		currUploadIndex = 0;
		resultUrlList = new ArrayList<String>();
		uploadImage(uploadList.get(currUploadIndex),uploadHandler);
	}

	private void saveResultUrl(String url) {
		resultUrlList.add(url);
	}

	Handler uploadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Case 100 stores the returned URL from obj and moves to the next image; 101 and 102
			// stop the chain, show the error state in the dialog and clear isUploading.
			switch (msg.what) {
			case 102:
				log("第"+(currUploadIndex+1)+"张 上传失败\n");
				showUploadErrorDialog();
				isUploading = false;
				break;
			case 101:
				log("第"+(currUploadIndex+1)+"张 返回为空\n");
				showUploadErrorDialog();
				isUploading = false;
				break;
			case 100:
				log("第"+(currUploadIndex+1)+"张 上传成功\n"+msg.obj.toString());
				saveResultUrl(msg.obj.toString());
				updateUploadProgressDialog();
				next();
				break;
			}
		}

	};
	int currUploadIndex = 0;

	private void next() {
		// With three paths, successes at indexes 0 and 1 upload the next one; success at index 2
		// marks the upload finished and opens the finish dialog.
		if(currUploadIndex<uploadList.size()-1){
			++currUploadIndex;
			uploadImage(uploadList.get(currUploadIndex),uploadHandler);
		}else{
			log("上传已经完成");
			isUploading = false;
			showUploadFinishDialog();
		}
	}

	private void uploadImage(String ImagePath, Handler handler) {
		// Set before the request so send refuses a second start until the handler clears it on
		// failure or completion.
		isUploading = true;
		Bitmap bmp = BitmapHelp.getimage(ImagePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoded at quality 100 in ShareOrderConst.BITMAP_COMPRESS_FORMAT, and the bytes are sent
		// Base64-encoded in "_Image".
		bmp.compress(ShareOrderConst.BITMAP_COMPRESS_FORMAT, 100, baos);
        try { 
            baos.close(); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        }
		byte [] buffer = baos.toByteArray();
		DebugUtil.i("buffer.toString()", buffer.toString());
		DebugUtil.i("图片的大小", (buffer.length/1024) + "kB");
		DebugUtil.i("BitmapSize", bmp.getWidth() + " " + bmp.getHeight());
		String base64 = null;
		try {
			base64 = Base64Utils.encode(buffer);
			DebugUtil.i("base64-Size", base64.length()/1024 + "KB");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.add("_Image", base64);
		params.add("_format",".png");
		// The request goes to the UploadShareShoppingImageBase64 API with 60 as the timeout
		// argument, and its result arrives on the given handler.
		appDataHelper.UpLoad(params, StaticDataUtil.getUrlWithApi("UploadShareShoppingImageBase64"), 60, handler);
	}

	private AlertDialog dialog;
	private TextView tvProgress;
	View progressbar_view;
	private Button btnConfirm;
	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_upload_progress, null);
		builder.setView(view);
		// The dialog cannot be cancelled; the user leaves it only through btnConfirm, which
		// appears after an error or on completion.
		builder.setCancelable(false);
		dialog = builder.create();      //创建AlertDialog对象

		tvProgress = (TextView) view.findViewById(R.id.tv_progress);
		LayoutInflater inflater = LayoutInflater.from(this);
		AppDataHelper appDataHepler=AppDataHelper.getAppDataHelper(this);
		// SDK 10 and below get the plain progress layout; newer versions get the circular one.
		if (appDataHepler.getAndroidSDKVersion() <= 10) {
			progressbar_view = inflater.inflate(
					R.layout.view_normalprogress, null);
		} else {
			progressbar_view = inflater.inflate(
					R.layout.view_circularprogressbar, null);
		}
		progressConainer = (LinearLayout) view.findViewById(R.id.container_progressbar);
		progressConainer.addView(progressbar_view);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Hiding the button again means the next upload dialog shows only progress until
				// it ends.
				btnConfirm.setVisibility(View.GONE);
			}

		});
	}

	private void showUploadProgressDialog() {
		if(dialog!=null)dialog.show();
		updateUploadProgressDialog();
	}

	private String getProgressStr() {
		String s = "上传列表为空";
		try {
			// If uploadList is null the exception leaves the fallback text. The count shows
			// finished uploads, so the dialog opens at 0/n; during an upload it is called after each
			// success, before the index moves on.
			s = "上传进度: "+(isUploading ? resultUrlList.size() : 0)+"/"+uploadList.size();
		} catch (Exception e) {
		}
		return s;
	}

	private void updateUploadProgressDialog() {
		if(tvProgress!=null){
			tvProgress.setText(getProgressStr());
		}
		if(progressbar_view!=null){
			progressbar_view.setVisibility(View.VISIBLE);
		}
	}
	private void showUploadErrorDialog() {
		int done = 0;
		// A failure at index k means the k images before it succeeded, e.g. a failure on the third
		// image (index 2) reports two.
		if(currUploadIndex >0){
			done = currUploadIndex;
		}
		String msg = "传输错误! 已上传"+done+"张图片";
		if(progressbar_view!=null){
			progressbar_view.setVisibility(View.GONE);
		}
		tvProgress.setText(msg);
		btnConfirm.setVisibility(View.VISIBLE);

	}
	private void showUploadFinishDialog() {
		if(tvProgress!=null){
			tvProgress.setText("上传完成! "+uploadList.size()+"/"+uploadList.size());
			// The post itself is sent from here, once every image has a URL; without tvProgress it
			// is not sent.
			uploadInfo();
		}
		if(progressbar_view!=null){
			progressbar_view.setVisibility(View.GONE);
		}
		if(btnConfirm!=null){
			btnConfirm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Pairs each item with resultUrlList by position and copies every label's pcX and pcY as left
	 * and top, its style and its three input texts into a JSON array of image tag objects.
	 */
	private String buildImageTagsString() {
		int index = 0;
		ArrayList<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo> items = new ArrayList<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo>();
		for (ShareOrderInfo.ShareOrderItem item : info.items) {
			ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo imageTagsInfo = new ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo();
			imageTagsInfo.setImgname(resultUrlList.get(index));
			index++;
			ArrayList<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo> tags = new ArrayList<ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo>();
			for (LabelInfo labelInfo : item.labelList) {
				ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo imgtag = new ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo();
				imgtag.setTop(labelInfo.pcY);
				imgtag.setLeft(labelInfo.pcX);
				imgtag.setShowtype(labelInfo.style);
				imgtag.setCommodityname(labelInfo.input1Text);
				imgtag.setCommodityprice(labelInfo.input2Text);
				imgtag.setMallname(labelInfo.input3Text);
				
				tags.add(imgtag);
				
				int style = labelInfo.style;
				log("style: "+style);
			}
			imageTagsInfo.setImgtag(tags);
			items.add(imageTagsInfo);
		}
		String s = JSON.toJSONString(items);
		log("buildImageTagsString: "+s);
		return s;
	}
	/**
	 * Shape of the post API's JSON reply; a success is a bool value starting with "true".
	 */
	public static class UploadResult{
		String bool;
		String infoid;
		String errormessage;
		public String getBool() {
			return bool;
		}
		public void setBool(String bool) {
			this.bool = bool;
		}
		public String getInfoid() {
			return infoid;
		}
		public void setInfoid(String infoid) {
			this.infoid = infoid;
		}
		public String getErrormessage() {
			return errormessage;
		}
		public void setErrormessage(String errormessage) {
			this.errormessage = errormessage;
		}
		@Override
		public String toString() {
			return "UploadResult{bool=" + bool + ", infoid=" + infoid + ", errormessage='" + errormessage + '\'' + '}';
		}
	}
	private void uploadInfo() {
		//重置引用
		info = ShareOrderDataHelper.getInstance().getInfo();
		//上传失败
		if(info.items.size()!=resultUrlList.size()){
			toast("数据出错: 图片数>"+info.items.size()+", 上传数>"+resultUrlList.size());
		}else{
			int userId = 0;
			try{
				// Without user info the post goes out with user id 0.
				userId = GlobalContext.getInstance().getUserinfo().getiUserID();
			}catch (Exception e) {
				e.printStackTrace();
			}
			String sstitle = "";

			String infoContent = "";
			infoContent += et.getText().toString();
			// The intro goes through deCodeUTF8 and then, like the title and tags, is URL-encoded
			// as UTF-8.
			infoContent = StringCodeUtil.deCodeUTF8(infoContent);
			// The first image's returned URL is used as the post's main image.
			String mainimage = resultUrlList.get(0);
			String imagetagsStr = buildImageTagsString();
			String videourl = "";
			int orderid = 0;
			int infoid = ShareOrderDataHelper.getInstance().getGoodInfoId();
			String locationCountry = "";
			String locationCity = "";
			String locationArea = "";

			String appid = ""+ AppDataHelper.getAppDataHelper(this).getAppID();
			String appname = ""+AppDataHelper.getAppDataHelper(this).getAppName();

			try {
				sstitle = URLEncoder.encode(sstitle,"UTF-8");
				infoContent = URLEncoder.encode(infoContent,"UTF-8");
				imagetagsStr = URLEncoder.encode(imagetagsStr,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
			MyAsyncHttpUtils.MyRequestParams params = new MyAsyncHttpUtils.MyRequestParams();
			params.addBodyParameter("UserID", ""+userId);
			params.addBodyParameter("SSTitle",sstitle);
			params.addBodyParameter("InfoContent",infoContent);
			params.addBodyParameter("MainImage",mainimage);
			params.addBodyParameter("ImageTags","" + imagetagsStr);
			params.addBodyParameter("VideoURL",videourl);
			params.addBodyParameter("OrderID",""+orderid);
			params.addBodyParameter("InfoID",""+infoid);
			params.addBodyParameter("LocationCountry",locationCountry);
			params.addBodyParameter("LocationCity",locationCity);
			params.addBodyParameter("LocationArea",locationArea);
			params.addBodyParameter("APPID",appid);
			params.addBodyParameter("APPName",appname);

			String url = C.API.API_RELEASE + "InsertShareShoppingInfo";
			// Re-edit posts to the update API and adds SSID from the intent extra, defaulting to
			// 0; otherwise a new post is inserted.
			if(isReedit()){
				url = C.API.API_RELEASE + "UpdateShareShoppingInfo";
				int ssid = getIntent().getIntExtra("SSID", 0);
				params.addBodyParameter("SSID",""+ssid);
			}
			httpUtils.send(1,url , params, new MyAsyncHttpUtils.MyStringHttpResponseHandler(){
				@Override
				public void onSuccessStr(String result) {
					super.onSuccessStr(result);
					LogUtils.d("上传结果: "+result);
					UploadResult rs=null;
					try {
						rs=JSON.parseObject(result, UploadResult.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// On success the screen closes, the shared data is cleared and the main
					// fragment is notified; a null parse result or a failure flag shows the error
					// text instead.
					if(rs!=null&&rs.bool.startsWith("true")){
						toast("上传晒单成功!");
						EditShareOrderActivity.this.finish();
						ShareOrderDataHelper.getInstance().clearData();
						ShareOrderMainFragment.onPublishSuccess();
					}else{
						String errorMsg = "错误: ";
						if(rs==null){
							errorMsg += "json解析错误";
						}else{
							errorMsg += rs.errormessage;
						}
						toast("上传失败,"+errorMsg);
					}
				}

				@Override
				public void onFailureStr(String msg) {
					super.onFailureStr(msg);
					toast("上传错误: "+msg);
				}
			});
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is answered with the exit confirmation instead of closing at once; false is
		// returned in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			askExit();
		}
		return false;
	}

	private void askExit() {
		DialogInterface.OnClickListener exitL = new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditShareOrderActivity.this.finish();
				UIHelper.dismissAskExitDialog();
			}

		};
		DialogInterface.OnClickListener cancelL = new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.dismissAskExitDialog();
			}

		};
		// Exit finishes the screen and dismisses the dialog; cancel only dismisses it.
		UIHelper.showAskExitDialog(this, "编辑图片", "退出编辑?", "退出", exitL, "取消", cancelL);
	}
}
