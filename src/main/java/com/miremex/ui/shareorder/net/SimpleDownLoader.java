/*
 * Downloads one URL to a file on a background thread and reports the result to an Android Handler.
 * Each call to download starts a new thread, which opens the connection, replaces any file at
 * targetFilePath and copies the stream in 1 KB chunks. It then posts MSG_WHAT_SUCESS with
 * imageIndex and the path, or MSG_WHAT_ERROR if the URL is malformed or I/O fails. Messages are
 * handled on the Handler's own thread.
 */
package com.miremex.ui.shareorder.net;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SimpleDownLoader {
    private String urlStr;
    private String targetFilePath;
    private Handler handler;
    /**
     * Sent back in arg1 of the success message, so the receiver can match the result to one of
     * several downloads.
     */
    private int imageIndex;
    private static final int MSG_WHAT_START=100;
    public static final int MSG_WHAT_SUCESS=0;
    public static final int MSG_WHAT_ERROR=1;
    /**
     * handler may be null, in which case the download runs but nothing is reported.
     */
    public SimpleDownLoader(String urlStr, String targetFilePath, Handler handler,int imageIndex) {
        this.urlStr = urlStr;
        this.targetFilePath = targetFilePath;
        this.handler = handler;
        this.imageIndex=imageIndex;
    }
    public void download(){
        runInNewThread();
    }
    private void runInNewThread(){
        new Thread(){
            @Override
            public void run() {
                URL url= null;
                OutputStream fileOutput=null;
                HttpURLConnection conn=null;
                InputStream input=null;
                try {
                    url = new URL(urlStr);
                    conn=(HttpURLConnection)url.openConnection();
                    File file=new File(targetFilePath);
                    // The input stream is opened before the old file is deleted, so a connection
                    // failure leaves any existing file in place.
                    input=conn.getInputStream();
                    if(file.exists()){
                        System.out.println("exits");
                        file.delete();
                    }
                    // mkdir creates only the last directory of the parent path and its result is
                    // ignored. If the parent still does not exist, createNewFile throws
                    // IOException and an error message is sent.
                    file.getParentFile().mkdir();
                    file.createNewFile();
                    //写文件
                    fileOutput=new FileOutputStream(file);
                    byte[] buffer=new byte[1024];
                    int len=-1;
                    while((len=input.read(buffer))!=-1){
                        fileOutput.write(buffer,0,len);
                    }
                    fileOutput.flush();
                    // closed before reporting, so a failed close is reported once, as an error
                    fileOutput.close();
                    sendSucess();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    sendError();
                }catch (IOException e) {
                    e.printStackTrace();
                    sendError();
                }finally {
                    // the stream is still null when the download failed before the file was opened
                    if(fileOutput!=null){
                        try {
                            fileOutput.close();
                            System.out.println("onSuccess");
                        } catch (IOException e) {
                            System.out.println("fail");
                            e.printStackTrace();
                            sendError();
                        }
                    }
                    if(input!=null){
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The connection is disconnected only after the input stream has been closed
                    // above.
                    if(conn!=null){
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private void sendSucess(){
        if(handler!=null){
            Message m=handler.obtainMessage(MSG_WHAT_SUCESS);
            m.arg1=imageIndex;
            m.obj=targetFilePath;
            m.sendToTarget();
        }
    }
    /**
     * The error message has no index or path, so the receiver cannot tell from it which download
     * failed.
     */
    private void sendError(){
        if(handler!=null){
            Message m=handler.obtainMessage(MSG_WHAT_ERROR);
            m.sendToTarget();
        }
    }
}
