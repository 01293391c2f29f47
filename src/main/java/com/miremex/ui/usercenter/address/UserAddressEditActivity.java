/*
 * Edits or creates one shipping address, including the ID-card number and front and back ID-card
 * photos, and posts it to the server. In onCreate the views are bound, existing data is filled in
 * when the ISUPDATE extra is true, and only then are the edit watchers attached, so the prefill
 * does not count as an edit. The user picks each photo from the camera or the gallery; the bitmaps
 * are prepared on a worker thread and kept in fields. Pressing the right button validates the
 * form, uploads any newly chosen photos, waits in the upload handlers until both photo URLs are
 * known, and then sends the insert or update request, whose reply reaches the main handler. The
 * region comes back from ChooseAddressActivity through onNewIntent.
 */
package com.miremex.ui.usercenter.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.PathUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserAddressModel;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.addr_edit.ChooseAddressActivity;
import com.miremex.util.nfts.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserAddressEditActivity extends BackBnBaseActivity implements TextWatcher {

    /**
     * Log tag used by onActivityResult and deleFiles.
     */
    private String tag = "UserAddressEditActivity";

    private static final String IDCardRegexp = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
    private static final String MoblieRegexp = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";

    private ImageView idcard_front_iv, idcard_back_iv;
    private RelativeLayout idcard_front_Layout, idcard_back_Layout;

    private MaterialEditText mobile_et, contact_et, zipCode_et, idcardNum_et, addressSelect_et, detailAddress_et;
    private GlobalContext globalContext;
    private UserInfoModel userInfoModel;
    private UserAddressModel userAddressModel, tempuserAddressModel;
    private boolean isFront;

    public  static final String ISUPDATE = "isUpDate";
    /**
     * Both camera sides use this code; onActivityResult tells them apart through isFront, not
     * through the code.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD = 100;  // startActivityForResult requestCode
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_BACKIDCARD = 101;  // startActivityForResult requestCode
    /**
     * Local paths of the chosen photos, one per side. They are static, so every instance of this
     * activity shares them.
     */
    private static String idCard_front_picFileFullName;//正面身份证照片全名
    private static String idCard_back_picFileFullName;
	private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;//从相册选择图片

	public static final int USERADDRESS_EDIT_REQUEST_CODE = 513;

    /**
     * Folder under PathUtil.getSDPath() that holds camera shots. finish() empties it again.
     */
    private String miremexPicturePath="tempidcard" + File.separator;
	/**
	 * Server URLs of the photos. In update mode they start from the stored address; they are reset
	 * to null when a new photo is chosen, and the upload handlers fill them in again.
	 */
	private String idCard_front_imageUrl, idCard_back_imageUrl;//身份证照片最终提交给服务器的图片文件URL
    RequestParams params;
    private Bitmap frontBitMap,backBitMap;
    /**
     * The change flags are set only in onActivityResult. They decide which photos clickRightbn
     * uploads, and in insert mode both must be true before submitting.
     */
    private Boolean isUpDate,isChangeFrontIdCardImage = false,isChangeBackIdCardImage = false;
    /**
     * Reset to true on every submit attempt; each failed form check clears it.
     */
    public Boolean isOk = true;//用来标记是否提交  false 不提交
    /**
     * Set only by the length check in clickRightbn, which accepts 15 or 18 characters.
     */
    public boolean isIDCardNumOK = false;
    /**
     * Becomes true on any text change or returned photo result, and makes back navigation ask for
     * confirmation first.
     */
    private boolean hasEdit = false;

    private ArrayList<String> list = new ArrayList<>();

	@Override
	public void clickLeftbn() {
        // Leaving with unsaved changes goes through the confirmation dialog; otherwise the screen
        // closes at once.
        if (hasEdit)
			showCancelDialog();
		else
			finish();

	}


    /**
     * Receives the reply to the insert or update request sent through appDataHelper.StringQuery.
     * The progress dialog is closed first, whatever the outcome.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	dismissPGDialog();
            super.handleMessage(msg);
            switch(msg.what)
            {
                // Success: RESULT_OK tells the calling screen to refresh before this one closes.
                case 100:
                {
                    DebugUtil.i("QUERYSUCCESS",(String) msg.obj);
                    UIHelper.showToast(getApplicationContext(), "提交成功！");
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
                // Codes 101 and 102 both show a network toast. The screen stays open so the user
                // can try again.
                case 101:
                {
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    DebugUtil.i("QUERYNULL");
                }break;
                case 102:
                {
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    DebugUtil.i("QUERYFAILED");
                    break;
                }
                default:break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewID must run before initData, because initData writes into the fields.
        // setListener runs last, so the setText calls in initData fire no watcher and leave
        // hasEdit false.
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_useraddressedit);
		setTitle("地址编辑");

        setRightbnImage(R.drawable.btn_complete_white);
        globalContext= GlobalContext.getInstance();
        initViewID();
		initData();
        setListener();
    }

	public void initData(){

        // The logged-in user's credentials go into every submit request.
        userInfoModel = appUtil.getUserinfo();
		isUpDate=getIntent().getBooleanExtra(ISUPDATE,false);//默认关闭更新

        if(isUpDate)
        {
			// In update mode the caller must pass a serialized UserAddressModel, and its region
			// data is reused when submitting.
			userAddressModel=(UserAddressModel)getIntent().getExtras().getSerializable("UserAddressModel");//获取传过来的userAddressModel

            String idcardNum =  userAddressModel.getStrIDCardNumber();//对数据进行处理 修改身份证 *** 显示

            // Masks the middle of the number: the ten characters at indexes 4 to 13 become
            // asterisks. An 18-character number keeps its first four and last four characters; a
            // 15-character number keeps its first four and its last one.
            if(idcardNum.length()>=15)
                idcardNum = idcardNum.replace(idcardNum.substring(4, 14),"**********");

            contact_et.setText(userAddressModel.getStrContacts());
            idcardNum_et.setText(idcardNum);
            mobile_et.setText(userAddressModel.getStrMobilePhone());
            // The region field shows province, city and district joined with no separator.
            addressSelect_et.setText(userAddressModel.getStrProvinceName() + userAddressModel.getStrCityName() + userAddressModel.getStrDistrictName());
            detailAddress_et.setText(userAddressModel.getStrAddress());
            zipCode_et.setText( userAddressModel.getStrZipCode());
            // Only the part before the first comma is kept as the URL to resubmit. The image views
            // load the full stored strings.
            idCard_front_imageUrl = checkIDImageUrl(userAddressModel.getStrIDCardFrontImage());
            idCard_back_imageUrl = checkIDImageUrl(userAddressModel.getStrIDCardBackImage());
            ImageLoader.getImageLoader(this).loadImage(userAddressModel.getStrIDCardFrontImage(), idcard_front_iv)
                                            .loadImage(userAddressModel.getStrIDCardBackImage(),idcard_back_iv);
        }
    }


    @Override
    public void clickRightbn()
	{
        super.clickRightbn();

        if (getRightbn_iv() != null) {
            // Disabled to block a second submit while requests are running. Every validation
            // failure, and an exception while uploading, enables it again.
            getRightbn_iv().setEnabled(false);
        }

        isOk = true;
        String contact_value = contact_et.getText().toString();
        String mobile_value = mobile_et.getText().toString();
        String idcardnum_value = idcardNum_et.getText().toString();
        // The field still holds the masked display text, so the unmasked number stored in the
        // model is sent instead.
        if (idcardnum_value.contains("*")) {
        	idcardnum_value = userAddressModel.getStrIDCardNumber();
        }
        String address_value = detailAddress_et.getText().toString();
        String zipcode_value = zipCode_et.getText().toString();

        if ("".equals(contact_value.trim())) {
            contact_et.setError("收件人不能为空");
            isOk = false;
        }
        if ("".equals(address_value.trim())) {
            detailAddress_et.setError("街道地址不能为空");
            isOk = false;
        }
        if ("".equals(zipcode_value.trim())) {
            zipCode_et.setError("邮编不能为空");
            isOk = false;
        }

        // Only presence and a length of at least 11 are checked. For example, 12 digits pass and
        // 10 digits fail.
        if (TextUtils.isEmpty(mobile_value)||mobile_value.length()<11) {
        	isOk = false;
            mobile_et.setError("请填写11位手机号码");
        } 
		
		// The model exists only once an address was loaded for update or a region came back
		// through onNewIntent.
		if (userAddressModel == null){
			isOk = false;
            addressSelect_et.setError("地区不能为空");
		}

        // A new address needs both photos. In update mode the stored photo URLs can be reused.
        if ((!isChangeBackIdCardImage || !isChangeFrontIdCardImage) && !isUpDate) {
            UIHelper.showToast(getApplicationContext(), "身份证照片不能为空");
            isOk = false;

         }


        // Length is the only rule here. For example, "12345" fails, while any 18 characters pass.
        if (!TextUtils.isEmpty(idcardnum_value) && (idcardnum_value.length() == 15 || idcardnum_value.length() == 18)) {
            isIDCardNumOK = true;
        } else {
            isIDCardNumOK = false;
            idcardNum_et.setError("请填写15位或18位身份证号码");
        }


        // The form fields go into the shared params field now. The photo URLs are added later, by
        // whichever path finally submits.
        if (isOk && isIDCardNumOK) {

            params = new RequestParams();
            params.add("p_strPwd", userInfoModel.getStrAPPPwd());
            params.add("p_iUserID", userInfoModel.getUserID());
            params.add("p_strUserName", userInfoModel.getUserName());
            params.add("p_strNickname", userInfoModel.getNickname());
            params.add("p_strContacts", contact_value);
            params.add("p_strMobilePhone", mobile_value);
            params.add("p_strIDCardNumber", idcardnum_value);
            params.add("p_strZipCode", zipcode_value);
            params.add("p_strAddress", address_value);
            params.add("p_strProvinceCode", userAddressModel.getStrProvinceCode());
            params.add("p_strProvinceName", userAddressModel.getStrProvinceName());
            params.add("p_strCityCode", userAddressModel.getStrCityCode());
            params.add("p_strCityName", userAddressModel.getStrCityName());
            params.add("p_strDistrictCode", userAddressModel.getStrDistrictCode());
            params.add("p_strDistrictName", userAddressModel.getStrDistrictName());

            // With both photos changed, the two uploads run in parallel. Each handler submits only
            // once both URLs are valid, so the second reply to arrive triggers the single submit.
            if(isChangeBackIdCardImage&&isChangeFrontIdCardImage)
            {
                UpLoadImage(frontBitMap,FrontImageUpLoadHandler);
                UpLoadImage(backBitMap,BackImageUpLoadHandler);
            }
            else if(isChangeFrontIdCardImage)
            {
                UpLoadImage(frontBitMap,FrontImageUpLoadHandler);
            }
            else if(isChangeBackIdCardImage)
            {
                UpLoadImage(backBitMap,BackImageUpLoadHandler);
            }
            else
            {
                // No new photo was chosen, which validation allows only in update mode, so the
                // stored URLs are sent directly.
                UpDateUserAddress(params);
            }
        }else{
            if (getRightbn_iv() != null)
                getRightbn_iv().setEnabled(true);
        }
    }
    /*
	插入 用户地址
     */
	public void InSertUserAddress(RequestParams params)
    {
            // Only called from the upload handlers, once both URLs are set.
            params.add("p_strIDCardFrontImage",idCard_front_imageUrl);
            params.add("p_strIDCardBackImage",idCard_back_imageUrl);
            appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("UserAddressInsert"),handler);
            DebugUtil.i("InSertUserAddress","idCard_front_imageUrl:"+idCard_front_imageUrl+" idCard_back_imageUrl"+idCard_back_imageUrl);

    }
    /*
  更新 用户单条地址
   */
    public void UpDateUserAddress(RequestParams params)
    {
            params.add("p_strIDCardFrontImage",idCard_front_imageUrl);
            params.add("p_strIDCardBackImage", idCard_back_imageUrl);
            // The address number identifies which of the user's stored addresses is replaced.
            params.add("p_iAddressNumber",userAddressModel.getiAddressNumber()+"");
            appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("UserAddressUpdate"),handler);
    }



    private void initViewID()
	{
        idcard_front_Layout = (RelativeLayout) findViewById(R.id.idcard_front_Layout_useraddress);
        idcard_back_Layout  = (RelativeLayout) findViewById(R.id.idcard_back_Layout_useraddress);
        idcard_back_iv      =  (ImageView)     findViewById(R.id.idcard_back_iv_useraddress);
        idcard_front_iv     =  (ImageView)     findViewById(R.id.idcard_front_iv_useraddress);
        addressSelect_et    = (MaterialEditText) findViewById(R.id.addressselect_et_useraddressedit);
        contact_et          = (MaterialEditText) findViewById(R.id.contact_et_useraddressedit);
        idcardNum_et        = (MaterialEditText) findViewById(R.id.idcardnum_et_useraddressedit);
        mobile_et           = (MaterialEditText) findViewById(R.id.mobile_et_useraddressedit);
        detailAddress_et    = (MaterialEditText) findViewById(R.id.detailaddress_et_useraddressedit);
        zipCode_et          = (MaterialEditText) findViewById(R.id.zipcode_et_useraddressedit);
    }
    private void setListener(){
        // The shared watcher only marks the form as edited. The ID-card field gets its own watcher
        // below.
        contact_et.addTextChangedListener(this);
        mobile_et.addTextChangedListener(this);
        addressSelect_et.addTextChangedListener(this);
        zipCode_et.addTextChangedListener(this);
        detailAddress_et.addTextChangedListener(this);

        idcardNum_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the masked number clears the whole field, so a partly masked value
                // can never be typed into. The setText call fires this watcher once more, but the
                // empty text then contains no asterisk.
                if (idcardNum_et.getText().toString().contains("*")) {
                    idcardNum_et.setText("");
                }

                hasEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //省市县
        addressSelect_et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started without a result request; the chosen region returns through onNewIntent.
                Intent intent=new Intent(UserAddressEditActivity.this,ChooseAddressActivity.class);     ;
                startActivity(intent);
            }
        });

        addressSelect_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the region field, for example while moving from field to field,
                    // opens the region chooser after a 300 ms delay, as a tap would.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addressSelect_et.performClick();
                        }
                    }, 300);
                }
            }
        });

        idcard_front_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFront tells the later camera or gallery result which side to update.
                isFront = true;
                showItemDialog();
            }
        });

        idcard_back_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFront = false;
                showItemDialog();
            }
        });
    }

	public void showItemDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);               
			builder.setItems(new String[] {"拍照", "从相册选择"}, new DialogInterface.OnClickListener() { 
		    @Override               
		    public void onClick(DialogInterface dialog, int which) {  
		    	// Item 0 is the camera; any other item opens the gallery.
		    	if (which == 0) {
					openCamera();  
				} else {
					openImagePicker();
				}
		    	dialog.cancel(); 
		    }               
		});               
		builder.create().show();
	}

	File outDir, outFile;
	private void openCamera() {			
		// The camera writes to a file on external storage, so nothing starts unless that storage
		// is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        outDir=new File(PathUtil.getSDPath() + miremexPicturePath);
            if (!outDir.exists())
                outDir.mkdirs();
	        // Names the file after the current time in milliseconds, so each shot gets its own
	        // file in the temp folder.
	        outFile = new File(outDir, System.currentTimeMillis()+".jpg");
			// The path is recorded before launch because, with EXTRA_OUTPUT set, the camera writes
			// to that file and the result intent need not carry the image.
			if (isFront)
				idCard_front_picFileFullName = new String(outFile.getPath());
			else
				idCard_back_picFileFullName = new String(outFile.getPath());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));				
			startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD);
		}else{
			UIHelper.showToast(getApplicationContext(), "请确认已经插入SD卡");
            Log.e("","请确认已经插入SD卡");
		}

	}



	private void openImagePicker() {

		// Any image type may be picked; the returned URI is turned into a file path in
		// onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");        
		startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);

	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Set for every returned result, including a cancelled one.
        hasEdit = true;

        // A camera result reuses the path saved in openCamera for the side given by isFront.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_FRONTIDCARD) {
			if (resultCode == RESULT_OK) {
                if(isFront) {
                    // Clearing the old URL makes the upload handlers wait for the new upload
                    // before submitting.
                    idCard_front_imageUrl=null;
                    isChangeFrontIdCardImage=true;
                    DebugUtil.i("idCard_front_picFileFullName", idCard_front_picFileFullName);
                    setImageView(idCard_front_picFileFullName);
                }
                else
                {
                    idCard_back_imageUrl=null;
                    isChangeBackIdCardImage=true;
                    DebugUtil.i("idCard_back_picFileFullName",idCard_back_picFileFullName);
                    setImageView(idCard_back_picFileFullName);
                }

			} else if (resultCode == RESULT_CANCELED) {
            } else {
				DebugUtil.e(tag,"拍照失败");
			}
        } else if(requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE){
        	if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                	// BitmapHelp converts the content URI into a file path, which is stored for
                	// the chosen side and then decoded.
                	String path = BitmapHelp.getRealPathFromURI(selectedImage, this);
                    DebugUtil.e(tag,"获取图片成功，path="+path);
                    if(isFront) {
                        idCard_front_imageUrl=null;
                        isChangeFrontIdCardImage=true;
                        idCard_front_picFileFullName=path;
                    }
                    else
                    {
                        idCard_back_imageUrl=null;
                        isChangeBackIdCardImage=true;
                        idCard_back_picFileFullName=path;
                    }
                    setImageView(path);
				} else{
					Log.e(tag,"从相册获取图片失败");
				}
	        } 
        }
    }


    /**
     * Keeps the text before the first comma. For example, "a.jpg,b.jpg" gives "a.jpg"; a string
     * with no comma is returned unchanged.
     */
    private String checkIDImageUrl(String imageUrl) {
        String tempImageUrl = imageUrl;
        if (imageUrl.contains(",")) {
            tempImageUrl = imageUrl.split(",")[0];
        }

        return  tempImageUrl;
    }

    /**
     * True for a non-null string with at least one non-whitespace character.
     */
    private boolean isValid(String s) {
        return (s != null && !"".equals(s.trim()));
    }

    /**
     * Handles the front photo upload reply. A reply containing ".jpg" in any letter case counts as
     * a URL. The submit goes ahead only once the back URL is also set, either from the stored
     * address or from its own upload.
     */
    private Handler FrontImageUpLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    String ImageUrl = (String) msg.obj;
                    if (ImageUrl.toLowerCase().contains(".jpg")) {
                        idCard_front_imageUrl = checkIDImageUrl(ImageUrl);
                        if (isValid(idCard_back_imageUrl) && isValid(idCard_front_imageUrl)) {
                            if (isUpDate)
                                UpDateUserAddress(params);
                            else
                                InSertUserAddress(params);
                        }
                    } else {
                        // Any other reply text is treated as a failed upload; the progress dialog
                        // is closed and nothing is submitted.
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        dismissPGDialog();
                    }
                    break;
                }
                default: {
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                     dismissPGDialog();
                }
                break;
            }
        }
    };
    /**
     * Mirrors the front handler for the back photo. Whichever handler finds both URLs set sends
     * the request.
     */
    private Handler BackImageUpLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    String ImageUrl = (String) msg.obj;
                    if (ImageUrl.toLowerCase().contains(".jpg")) {
                        idCard_back_imageUrl = checkIDImageUrl(ImageUrl);
                        DebugUtil.i("idCard_back_imageUrl",idCard_back_imageUrl);
                        if (isValid(idCard_back_imageUrl) && isValid(idCard_front_imageUrl)) {
                            if (isUpDate)
                                UpDateUserAddress(params);
                            else
                                InSertUserAddress(params);
                        }
                    } else {
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        dismissPGDialog();
                    }
                    break;
                }
                default: {
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                     dismissPGDialog();
                }
                break;
            }
        }
    };

	/**
	 * Loads the image from a path and uploads it the same way as the bitmap overload below.
	 */
	private void UpLoadImage(String ImagePath, Handler handler) {
		try
		{
			Bitmap bmp = BitmapHelp.getimage(ImagePath);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
			try {  
			    baos.close();
			} catch (IOException e) {  
			    e.printStackTrace();
			     
			}              
			byte[] buffer = baos.toByteArray();

			DebugUtil.i("图片的大小",buffer.length/1024+"kB");
			DebugUtil.i("BitmapSize",bmp.getWidth()+" "+bmp.getHeight());


			String base64 = null;
			//转为Base64位字符串
			try
			{
				base64 = Base64Utils.encode(buffer);
				DebugUtil.i("base64-Size",base64.length()/1024+"KB");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.add("_Image", base64);
			params.add("_format",".jpg");
			appDataHelper.UpLoad(params, StaticDataUtil.getUrlWithApi("UploadIDCartImageBase64"), handler);

			showPGDialog("照片正在上传，请稍候...");
		}catch (Exception e){
			e.printStackTrace();
            if (getRightbn_iv() != null)
                getRightbn_iv().setEnabled(true);
			UIHelper.showToast(this,"对不起，身份证照片读取错误，您可以尝试从相册选择照片，如有疑问请联系示例微信客服：example_service");
			dismissPGDialog();
		}
	}


	/**
	 * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes. It posts them as
	 * "_Image" with the format ".jpg", and the reply goes to the given side's handler.
	 */
	private void UpLoadImage(Bitmap bmp, final Handler handler) {

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();

			}
			// Closing a ByteArrayOutputStream has no effect, so its bytes can still be read
			// afterwards.
			byte[] buffer = baos.toByteArray();



		DebugUtil.i("buffer.toString()",buffer.toString())	;
		DebugUtil.i("图片的大小",buffer.length/1024+"kB");
		DebugUtil.i("BitmapSize",bmp.getWidth()+" "+bmp.getHeight());

		String base64 = null;
		//转为Base64位字符串
		try
		{
			base64 = Base64Utils.encode(buffer);
			DebugUtil.i("base64-Size",base64.length()/1024+"KB");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.add("_Image", base64);
		params.add("_format", ".jpg");
		appDataHelper.UpLoad(params, StaticDataUtil.getUrlWithApi("UploadIDCartImageBase64"), handler);

		// The progress dialog opens after the request is queued; the side's handler closes it on
		// failure, and the main handler closes it once the address request returns.
		showPGDialog("照片正在上传，请稍候...");

		}catch (Exception e){
			e.printStackTrace();
            // An exception means no upload was sent, so the submit button is enabled again for a
            // retry.
            if (getRightbn_iv() != null)
                getRightbn_iv().setEnabled(true);
			UIHelper.showAlertDialog(this, "提示", "对不起，身份证照片读取错误，您可以尝试从相册选择照片，如有疑问请联系示例微信客服：example_service",
					new UIHelper.OnAlertDialogClickListener() {
						@Override
						public void PositiveButtonClick() {

						}

						@Override
						public void NegativeButtonClick() {

						}

						@Override
						public void Cancel() {

						}

						@Override
						public void NeutralButtonClick() {

						}
					});
			dismissPGDialog();
		}
	}

	/**
	 * Decodes the chosen photo with BitmapHelp.getimage on a new thread, then applies it on the UI
	 * thread. isFront is read when that step runs, not when decoding starts. The resulting bitmap
	 * is the one the upload sends.
	 */
	private void setImageView(final String realPath) {

        if(!TextUtils.isEmpty(realPath))
        {
            // The dialog is closed inside the UI-thread step once the bitmap is ready.
            showPGDialog("");
            try
            {
                new Thread(){
                    public void run()
                    {
                        final Bitmap bmp=BitmapHelp.getimage(realPath);

										runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissPGDialog();
                                // A positive degree value from BitmapHelp.readPictureDegree makes
                                // the bitmap get rotated by that many degrees before it is shown
                                // and stored; zero or below keeps it as decoded.
                                int degree = BitmapHelp.readPictureDegree(realPath);

                            if (degree <= 0) {
                                if (isFront) {
                                    frontBitMap = Bitmap.createBitmap(bmp);
                                    idcard_front_iv.setImageBitmap(frontBitMap);
                                } else {
                                    backBitMap = Bitmap.createBitmap(bmp);
                                    idcard_back_iv.setImageBitmap(backBitMap);
                                }
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.postRotate((float) degree);
																// The Matrix rotates the full bitmap, with
																// filtering, into a new bitmap that replaces the
																// side's stored one.
																final Bitmap resizedBitmap=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                                if (isFront) {
                                    frontBitMap = resizedBitmap;
                                    idcard_front_iv.setImageBitmap(resizedBitmap);
                                } else {
                                    backBitMap = resizedBitmap;
                                    idcard_back_iv.setImageBitmap(resizedBitmap);
                                }

                                dismissPGDialog();
                            }
														}
                        });
                    }
                }.start();
            }catch (Exception e){
                e.printStackTrace();

            }
        }else {

            // Reached when the gallery URI gave no file path.
            UIHelper.showAlertDialogSingleBtn(this,"提示","无法读取照片，部分手机重启后可解决这个问题","确定");
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("", "onNewIntent");
		// "ADDR" carries the display text for the region field, and "userAddressModelJson" carries
		// the chosen region as JSON.
		String addrStr = intent.getStringExtra("ADDR");
        tempuserAddressModel = JSON.parseObject(intent.getStringExtra("userAddressModelJson"), UserAddressModel.class);
        if (tempuserAddressModel != null) {

            // With no model yet, the parsed one is used as is. Otherwise only the province, city
            // and district fields are copied, so the contact details and address number loaded for
            // update stay.
            if (userAddressModel == null) {
                userAddressModel = tempuserAddressModel;
            } else {
                userAddressModel.setStrCityCode(tempuserAddressModel.getStrCityCode());
                userAddressModel.setStrCityName(tempuserAddressModel.getStrCityName());
                userAddressModel.setStrDistrictName(tempuserAddressModel.getStrDistrictName());
                userAddressModel.setStrDistrictCode(tempuserAddressModel.getStrDistrictCode());
                userAddressModel.setStrProvinceCode(tempuserAddressModel.getStrProvinceCode());
                userAddressModel.setStrProvinceName(tempuserAddressModel.getStrProvinceName());

            }

            addressSelect_et.setText(addrStr);

        }
    }

    @Override
	public void finish() {
		super.finish();
		// Empties the temp camera folder on a background thread. Sub-folders are walked but left
		// in place.
		new Thread(){
			public void run() {
				super.run();
		        if (outDir != null)
					deleFiles(outDir);
			}
		}.start();
        System.gc();
	}

	/**
	 * Recursively deletes the files under root. A null listing, as for a missing folder, does
	 * nothing.
	 */
	private void deleFiles(File root) {
	     File files[] = root.listFiles();
	     if(files != null)
	         for(File f : files){
		         if(f.isDirectory()){ // 判断是否为文件夹
		            deleFiles(f);
		         }else{
			         Log.i(tag, f.getAbsolutePath());
		             f.delete();
		        }
	     }
	 }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any change in the shared-watcher fields marks the form as edited.
        hasEdit = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

	/**
	 * Confirming closes the screen and drops the changes; cancelling keeps the user on the form.
	 */
	private void showCancelDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setMessage("您所做的更改将会丢失，是否确定取消编辑？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the left button, and returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasEdit)
                showCancelDialog();
            else
                finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
