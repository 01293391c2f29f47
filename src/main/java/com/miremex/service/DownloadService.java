/*
 * A start command hands the URL and expected MD5 to a background thread. That thread streams the
 * response into a .part file, checks its hash and renames it over any earlier APK. Every outcome
 * goes through finish, which posts to the main thread to clear the downloading flag, show a toast
 * or launch the installer, and stop the service. The flag is read and written only on the main
 * thread, so a second start during a download is ignored.
 */
package com.miremex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.miremex.library.DebugUtil;
import com.miremex.util.FileUtils;
import com.miremex.util.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK named by the "app_update_url" extra to
 * &lt;app folder&gt;/Download/miremex.apk, the file MainActivity looks for. When the file's MD5 is
 * in "app_update_md5" (or no MD5 was given) the installer opens; otherwise the file is deleted.
 * One download runs at a time; the service stops when it ends.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private static final String EXTRA_URL = "app_update_url";
    private static final String EXTRA_MD5 = "app_update_md5";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a start during a download returns without stopSelf, which leaves the
        // running download to stop the service.
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        final String md5 = intent.getStringExtra(EXTRA_MD5);
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileUtils.getAppExCardPath(DownloadService.this), Environment.DIRECTORY_DOWNLOADS);
                File apk = new File(dir, "miremex.apk");
                File part = new File(dir, "miremex.apk.part");
                try {
                    download(url, dir, part);
                    String fileMd5 = MD5Utils.getMd5ByFile(part);
                    // The file is kept when no MD5 was supplied, or when the lowercased expected
                    // value contains the computed hash. Otherwise the partial file is deleted and
                    // the verification-failure toast is shown.
                    if (!TextUtils.isEmpty(md5) && !md5.toLowerCase().contains(fileMd5)) {
                        part.delete();
                        finish("安装包校验失败", null);
                        return;
                    }
                    // Downloading to the .part name and renaming only after the check means a
                    // half-written or rejected file never sits under the APK name.
                    if (apk.exists()) {
                        apk.delete();
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot rename " + part);
                    }
                    finish(null, apk);
                } catch (Exception e) {
                    DebugUtil.e(TAG, "download failed: " + e);
                    part.delete();
                    finish("下载失败", null);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url, File dir, File target) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 15 s and each read may wait up to 30 s. Going past either
        // limit throws, and run treats that as a failed download.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** On the main thread: shows the error or opens the installer, then stops the service. */
    private void finish(final String error, final File apk) {
        // The toast and the installer launch run on the main looper, which is also the only place
        // the downloading flag changes after a download starts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    startActivity(install);
                } else {
                    Toast.makeText(DownloadService.this, error, Toast.LENGTH_SHORT).show();
                }
                stopSelf();
            }
        });
    }
}
