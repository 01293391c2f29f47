/*
 * Shows the signed-in user's avatar, nickname, email and mobile, and lets the user replace the
 * avatar. Tapping the avatar row offers camera or album: the camera writes into a fixed file and
 * returns as request 101, while the album returns as 202, after which the picture is halved and
 * saved. Each path then starts the system crop action, returning as 103 for the camera and 104 for
 * the album, and a successful crop ends in uploadAvatar, which re-encodes the image as base64 JPEG
 * and sends it with the user ID. The mobile row opens a binding screen only when no number is
 * stored, and that result refreshes the shown number.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.library.Base64Utils;
import com.miremex.library.BitmapHelp;
import com.miremex.library.DebugUtil;
import com.miremex.library.LogUtils;
import com.miremex.library.PathUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.usercenter.bean.UserInfoModel;
import com.miremex.util.FileUtils;
import com.miremex.util.T;
import com.miremex.util.UIHelper;
import com.miremex.util.UserDataUtil;
import com.miremex.util.net_data.UploadHeadImageBase64;
import com.miremex.util.nfts.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UserDataActivity extends BackBnBaseActivity
{
    @InjectView(R.id.avatars_iv_userdata)
    CircleImageView avatar_iv;
    @InjectView(R.id.nickname_tv_userdata)
    TextView nickname_tv;
    @InjectView(R.id.email_tv_userdata)
    TextView email_tv;
    @InjectView(R.id.avatars_layout)
    RelativeLayout avatars_layout;
    @InjectView(R.id.mobile_layout_userdata)
    RelativeLayout mobile_layout;
    @InjectView(R.id.mobile_tv_userdata)
    TextView mobile_tv;
    @InjectView(R.id.mobile_xiangqing_iv)
    ImageView mobile_xiangqing_iv;

    private Dialog dialogChangeAvatar;
    /**
     * Camera output target set by initData; it also gates the avatar dialog, and the album branch
     * replaces it with the saved reduced image.
     */
    private File fileTempPhotoGet;
    private String fileTempPhotoGetPath;
    /**
     * Album image URI that is both crop input and crop output, so case 104 decodes the cropped
     * result from it.
     */
    private Uri uriPhoto;

    private AvatarHandler avatarHandler = new AvatarHandler();

    /**
     * Stored user info read in onCreate and read again after a successful mobile binding.
     */
    UserInfoModel userInfoModel;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_userdata);
        ButterKnife.inject(this);

        changeBarTheme(WHITE);

        setTitle("个人资料");

        // Every value shown below comes from this single read; the screen reloads it only on the
        // mobile-binding result.
        userInfoModel = UserDataUtil.getInstance(this).getUserInfo();

        ImageLoader.getImageLoader(this).loadImage(userInfoModel.getHeadImage(), avatar_iv);
        nickname_tv.setText(userInfoModel.getNickname());
        email_tv.setText(userInfoModel.getEmail());

        avatars_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click does nothing until initData has built the temp file object; initData
                // runs at the end of onCreate, before any click can arrive.
                if (fileTempPhotoGet != null)
                {
                    // The dialog is built on first use and reused, so later clicks only show it
                    // again.
                    if (dialogChangeAvatar == null)
                    {
                        dialogChangeAvatar = new AlertDialog
                                .Builder(UserDataActivity.this)
                                .setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case 0:
                                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera app writes the full picture into the
                                                // temp file instead of returning a thumbnail, and
                                                // case 101 reads that same file.
                                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                                        Uri.fromFile(fileTempPhotoGet));
                                                startActivityForResult(intentCamera,
                                                        101);
                                                break;
                                            case 1:
                                                Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                                                intentAlbum.setType("image/*");
                                                startActivityForResult(intentAlbum,
                                                        202);
                                                break;
                                        }
                                    }
                                }).create();
                    }
                    // Checking isShowing keeps a repeated tap from showing the dialog twice.
                    if (!dialogChangeAvatar.isShowing())
                    {
                        dialogChangeAvatar.show();
                    }
                }
            }
        });

        mobile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a mobile number already stored the row does nothing; only an empty number
                // leads to the binding screen.
                if(TextUtils.isEmpty(userInfoModel.getStrMobile())){
                    UIHelper.showMobileCompleteActivity(UserDataActivity.this,userInfoModel.getUserID());
                }

            }
        });

        initData();
    }

    private void initData()
    {

        // A stored number is shown as is with its detail arrow hidden; otherwise the row shows a
        // bind prompt with the arrow visible.
        if(!TextUtils.isEmpty(userInfoModel.getStrMobile())){
            mobile_tv.setText(userInfoModel.getStrMobile());
            mobile_xiangqing_iv.setVisibility(View.GONE);
        }else{
            mobile_tv.setText("绑定手机号");
            mobile_xiangqing_iv.setVisibility(View.VISIBLE);
        }

        try
        {
            // Builds only a File object under the SD path; if resolving the path throws, the
            // exception is dropped and fileTempPhotoGet stays null, which keeps the avatar dialog
            // from opening.
            fileTempPhotoGet = new File(PathUtil.getSDPath() + "Miremex/avatar");
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UIHelper.RequestCode.MobileComplete:
                // Only RESULT_OK refreshes: the user info is read again so the newly bound number
                // replaces the prompt and the arrow is hidden.
                if (resultCode == RESULT_OK) {
                    userInfoModel = userDataUtil.getUserInfo();
                    mobile_xiangqing_iv.setVisibility(View.GONE);
                    mobile_tv.setText(userInfoModel.getStrMobile());
                }
                break;
            case 101:


                LogUtils.d("C.REQUEST_CAMERA");
                if (resultCode == RESULT_OK)
                {
                    // This local shadows the uriPhoto field, so the field keeps whatever the album
                    // path last stored.
                    Uri uriPhoto = Uri.fromFile(fileTempPhotoGet);
                    startPhotoZoomFromCam(uriPhoto);
                }
                break;

            case 103:
                LogUtils.d("" + resultCode);
                // A result code of 201 passes an already saved image path in the
                // bitmap_had_been_cropped extra; RESULT_OK instead carries the cropped bitmap
                // under data, which is written to an avatar_cropped file before upload.
                if (resultCode == 201) {
                    String bitmapAvatarCroppedPath = data
                            .getStringExtra("bitmap_had_been_cropped");
                    LogUtils.d(bitmapAvatarCroppedPath);
                    uploadAvatar(bitmapAvatarCroppedPath,avatarHandler);

                } else if (resultCode == RESULT_OK)
                {
                    try
                    {
                        Bitmap thePic = data.getExtras().getParcelable("data");
                        String bitmapAvatarCroppedPath = FileUtils.saveBitmap(this, thePic, "avatar_cropped").getPath();
                        uploadAvatar(bitmapAvatarCroppedPath,avatarHandler);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        UIHelper.showToast(this, "图片截取失败，请使用其他工具截取图片");
                    }

                }
                break;
            case 104:
                if (resultCode == RESULT_OK)
                {
                    // The crop was given uriPhoto as its output, so the cropped image is decoded
                    // from that same location and saved again as avatar_cropped.
                    if (uriPhoto != null)
                    {
                        Bitmap bitmap = decodeUriAsBitmap(uriPhoto);
                        String bitmapAvatarCroppedPath = FileUtils
                                .saveBitmap(this, bitmap,
                                        "avatar_cropped").getPath();
                        uploadAvatar(bitmapAvatarCroppedPath, avatarHandler);

                    }
                }

                break;
            case 202:

                LogUtils.d("C.CODE.REQUEST_ALBUM");

                if (resultCode == RESULT_OK)
                {
                    ContentResolver cr = this.getContentResolver();
                    Uri uri = data.getData();
                    try
                    {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

                        // Halves both dimensions before saving, so a 3000 by 2000 picture becomes
                        // 1500 by 1000; the full bitmap is recycled right after and must not be
                        // used past that point.
                        Bitmap bmSmall = FileUtils.compressBitmap(bitmap,
                                bitmap.getWidth() / 2,
                                bitmap.getHeight() / 2);

                        bitmap.recycle();
                        // The saved reduced image replaces fileTempPhotoGet, so a later camera
                        // capture writes to this new file.
                        fileTempPhotoGet = FileUtils.saveBitmap(UserDataActivity.this, bmSmall);
                        fileTempPhotoGetPath = fileTempPhotoGet.getPath();

                        LogUtils.d("ablum origin bitmap size:" + FileUtils.getFileSize(2,
                                fileTempPhotoGetPath));
                        uriPhoto = Uri.fromFile(fileTempPhotoGet);
                        startPhotoZoomFromAlbum(uriPhoto);
                    } catch (IOException e)
                    {
                        LogUtils.e("Fail to get bitmap from ablum:"
                                + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取需要裁剪的Bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uriPhoto)
    {
        // Stays null when opening the stream throws, and decodeStream itself yields null for data
        // it cannot decode.
        Bitmap bitmap = null;
        try
        {
            InputStream inputStream = getContentResolver().openInputStream(uriPhoto);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 相机：裁剪图片方法实现
     */
    private void startPhotoZoomFromCam(Uri uriPhoto)
    {
        // Requests a square crop scaled to 200 by 200 pixels, returned as data and also written to
        // the given URI; the result arrives in onActivityResult as request 103.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriPhoto, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
        startActivityForResult(intent,
                103);
    }

    /**
     * 相册：裁剪图片方法实现
     */
    private void startPhotoZoomFromAlbum(Uri uri)
    {
        // Same crop settings as the camera path, but the result arrives as request 104, where the
        // image is read back from the URI rather than from the returned data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        startActivityForResult(intent,
                104);
    }

    private void uploadAvatar(String bitmapAvatarCroppedPath , final AvatarHandler avatarHandler){
        //获取Bitmap
        Bitmap bmp = BitmapHelp.getimage(bitmapAvatarCroppedPath);
        // The bitmap loaded from the cropped file is re-encoded as JPEG at quality 70 into memory,
        // and that compressed byte array is what gets encoded and sent.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        try
        {
            baos.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        byte[] buffer = baos.toByteArray();
        //由于想打印一下所选的图片的统计数据,因此把字节数组转换为字符串然后打印一下
        DebugUtil.i("buffer.toString()", buffer.toString());
        // Integer division truncates the logged size, so a 51,700-byte image logs as 50kB.
        DebugUtil.i("图片的大小", buffer.length / 1024 + "kB");
        DebugUtil.i("BitmapSize", bmp.getWidth() + " " + bmp.getHeight());
        //使用base64编码为字符串
        String base64 = null;
        try
        {

            base64 = Base64Utils.encode(buffer);
            DebugUtil.i("base64-Size", base64.length() / 1024 + "KB");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        UploadHeadImageBase64 uploadHeadImageBase64 = UploadHeadImageBase64.getInstance();
        // A new progress dialog is made for each upload; the callback shows it on start and
        // dismisses it on both success and failure.
        final MyProgressDialogA5Style myProgressDialogA5Style = new MyProgressDialogA5Style(this,"正在上传头像");
        uploadHeadImageBase64.send(base64, userInfoModel.getUserID(), new UploadHeadImageBase64.Callback()
        {
            @Override
            public void onStart()
            {
                myProgressDialogA5Style.show();
            }

            @Override
            public void onSuccess(String[] avatarUrls)
            {
                // Only the first returned URL is shown, and this callback does not write it back
                // into the stored user info.
                ImageLoader.getImageLoader(UserDataActivity.this).loadImage(avatarUrls[0], avatar_iv);
                T.showShort(UserDataActivity.this, "更新头像成功");
                myProgressDialogA5Style.dismiss();
            }

            @Override
            public void onFail()
            {
                T.showShort(UserDataActivity.this, "更新头像失败，请重试");
                myProgressDialogA5Style.dismiss();
            }
        });
    }

    /**
     * Defines no message cases of its own, so every message falls through to default.
     */
    class AvatarHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                default:
                    break;
            }

        }

    }
}
