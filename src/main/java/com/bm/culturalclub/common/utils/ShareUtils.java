/*
 * Shares a web link with title, description and thumbnail through the Umeng share SDK from the
 * given activity. share checks that the target client is installed before building the UMWeb, and
 * every share reports through one listener that only toasts success or failure. LoadBitmapTask
 * downloads the thumbnail off the main thread with returnBitmap, showing the progress dialog
 * meanwhile, then shares to QQ.
 */
package com.bm.culturalclub.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bm.library.utils.ToastUtils;
import com.bm.library.widgets.IProgressLoading;
import com.bm.library.widgets.MyProgressLoading;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 描述：分享图文
 */

public class ShareUtils {
    private Activity activity;
    private IProgressLoading mProgressLoading;

    public ShareUtils(Activity activity){
        this.activity=activity;
        // The loading dialog is bound to the activity; each LoadBitmapTask run shows and hides
        // this same instance.
        mProgressLoading=new MyProgressLoading(activity);
    }
    /**
     * onStart and onCancel are empty, so a cancelled share gives no feedback.
     */
    UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showMsg("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showMsg("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     *
     * @param share_media
     * @param url 连接
     * @param title 标题
     * @param thumbUrl 缩略图
     * @param description 内容
     */
    public void share(SHARE_MEDIA share_media,String url,String title,String thumbUrl,String description){
        // WEIXIN and WEIXIN_CIRCLE both need the WEIXIN client; platforms other than the checked
        // ones skip the install check.
        if(share_media==SHARE_MEDIA.WEIXIN||share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
            if(!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)){
                ToastUtils.showMsg("请安装微信");
                return;
            }
        }else if(share_media==SHARE_MEDIA.QQ){
            if(!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)){
                ToastUtils.showMsg("请安装QQ");
                return;
            }
        }else if (share_media==SHARE_MEDIA.SINA){
            if(!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)){
                ToastUtils.showMsg("请安装微博");
                return;
            }
        }
        UMWeb  web = new UMWeb(url);
        web.setTitle(title);//标题
        // The thumbnail is passed as a URL here, so no download happens in this method.
        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).setPlatform(share_media)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Returns null on a malformed URL or on any I/O error; a response that BitmapFactory cannot
     * decode also gives null.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Run it with the thumbnail URL as the first execute argument; link, title and description
     * come from the constructor.
     */
    class LoadBitmapTask extends AsyncTask<String,String,Bitmap
            >{
        String url;
        String title;
        String description;
        String imageUrl;

        public LoadBitmapTask(String url,String title,String description){
            this.url=url;
            this.title=title;
            this.description=description;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mProgressLoading!=null){
                mProgressLoading.showProgressDialog();
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Kept in a field so onPostExecute can fall back to the URL if the download fails.
            imageUrl=strings[0];
            return returnBitmap(imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The dialog is hidden before sharing, whether or not the download succeeded.
            if(mProgressLoading!=null){
                mProgressLoading.hideProgressDialog();
            }
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage image;
            // A null bitmap falls back to a URL-based thumbnail, so the share still goes ahead.
            if(bitmap==null){
                image=new UMImage(activity,imageUrl);
            }else{
                image=new UMImage(activity, bitmap);
            }
            web.setThumb(image);  //缩略图
            web.setDescription(description);//描述
            // The platform is fixed to QQ here, and unlike share there is no install check.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener)
                    .withMedia(web)
                    .share();
        }
    }
}
