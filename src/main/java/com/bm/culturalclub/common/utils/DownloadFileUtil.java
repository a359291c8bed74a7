/*
 * Maps a file extension to a short display tag and an attachment background drawable, and opens a
 * local file in an outside viewer app. getFileTye feeds the lowercased extension to getFileTag and
 * getBackgroundRes. openFile takes the extension from the path and reuses getFileTag to pick one
 * of five intent builders, each of which gets its data URI from parUri. Any exception while
 * building or starting the intent is caught and reported as a toast.
 */
package com.bm.culturalclub.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.FileTypeBean;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.io.File;

/**
 * 打开下载文件方式封装工具类
 */

public class DownloadFileUtil {
    /**
     * 根据文件后缀名确定文件tag
     * @param type 文件后缀名
     * @return
     */
    public static FileTypeBean getFileTye(String type){
        // Stays null for a null or empty type, so callers must null-check the result.
        FileTypeBean fileTypeBean=null;
        if(!StringUtils.isEmpty(type)){
            String fileTag=getFileTag(type.toLowerCase());
            int backgroundRes=getBackgroundRes(type.toLowerCase());
            // The bean keeps the type exactly as passed, while tag and background come from its
            // lowercased form, e.g. "Docx" gives tag "W" but the type stays "Docx".
            fileTypeBean=new FileTypeBean(type,fileTag,backgroundRes);
        }
        return fileTypeBean;
    }

    /**
     * Expects a lowercased extension; the tags it returns are also the keys openFile branches on,
     * so changing one here changes which viewer opens.
     */
    private static String getFileTag(String type){
        if("xlsx".equals(type)||"xls".equals(type)){
            return "E";
        }
        if("ppt".equals(type)||"pptx".equals(type)){
            return "P";
        }
        if("doc".equals(type)||"docx".equals(type)){
            return "W";
        }
        if("pdf".equals(type)){
            return "PDF";
        }
        if("jpg".equals(type)||"jpeg".equals(type)){
            return "JPG";
        }
        if("png".equals(type)){
            return "PNG";
        }
        // Any other extension becomes its own upper case, e.g. "txt" gives "TXT", which openFile
        // does not match, so such files open nothing.
        return type.toUpperCase();
    }

    /**
     * 获取文件图标
     * @param type
     * @return
     */
    private static int getBackgroundRes(String type){
        if("xlsx".equals(type)||"xls".equals(type)){
            return R.drawable.bg_article_attachment_left1;
        }
        if("ppt".equals(type)||"pptx".equals(type)){
            return R.drawable.bg_article_attachment_left2;
        }
        if("doc".equals(type)||"docx".equals(type)){
            return R.drawable.bg_article_attachment_left3;
        }
        if("pdf".equals(type)){
            return R.drawable.bg_article_attachment_left4;
        }
        if("jpg".equals(type)||"jpeg".equals(type)){
            return R.drawable.bg_article_attachment_left5;
        }
        if("png".equals(type)){
            return R.drawable.bg_article_attachment_left6;
        }
        // Unknown types reuse the same drawable as xlsx and xls.
        return R.drawable.bg_article_attachment_left1;
    }

    /**
     * 打开本地文件
     */
    public static void openFile(Context context, String filePath) {
        try {
            // An empty path or a missing file stops here with a toast before any intent is built.
            if(StringUtils.isEmpty(filePath) || !new File(filePath).exists()){
                ToastUtils.showMsg("文件不存在");
                return;
            }
            // Takes the text after the last dot and lowercases it, e.g. "/x/Report.DOCX" gives
            // "docx", tag "W", and the Word intent; with no dot lastIndexOf is -1, so the whole
            // path is used and no tag matches.
            String  end = filePath.substring(filePath.lastIndexOf(".") + 1 ).toLowerCase();
            String fileTag=getFileTag(end);
            Intent intent = null;

            if ("E".equals(fileTag)) {
                intent=getExcelFileIntent(filePath);
            } else if ("P".equals(fileTag)) {
                intent=getPptFileIntent(filePath);
            } else if ("W".equals(fileTag)) {
                intent=getWordFileIntent(filePath);
            } else if ("PDF".equals(fileTag)){
                intent=getPdfFileIntent(filePath);
            }else if ("JPG".equals(fileTag)||"PNG".equals(fileTag)){
                intent=getImageFileIntent(filePath);
            }
            // A null intent means an unsupported tag, and the call returns without feedback.
            if(intent!=null){
                // Same API threshold as parUri: above 23 the URI is a content URI, which the
                // viewer can only read with this grant.
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also catches a failed URI lookup in parUri or no app handling the intent, both
            // surfacing only as this toast.
            ToastUtils.showMsg("打开失败,请安装WPS");
        }
    }

    //android获取一个用于打开图片文件的intent
    private static Intent getImageFileIntent(String param ) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets startActivity work when the context passed to openFile is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(param));
        intent.setDataAndType(uri, "image/*");
        return intent;
    }


    //android获取一个用于打开PDF文件的intent
    private static Intent getPdfFileIntent( String param) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(param));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }


    //android获取一个用于打开Word文件的intent
    private static Intent getWordFileIntent( String param ) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(param));
        // The builders differ only in this MIME type; doc and docx both get this one.
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    //android获取一个用于打开excel文件的intent
    private static Intent getExcelFileIntent(String param) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(param));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    //android获取一个用于打开PPT文件的intent
    private static Intent getPptFileIntent( String param) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(param));
        intent.setDataAndType(uri,"application/vnd.ms-powerpoint");
        return intent ;
    }


    private static Uri parUri(File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider entry
        // declared for the app, or getUriForFile throws.
        String authority=MyApplication.getMyApp().getPackageName()+".provider";
        Uri uri;
        // 通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用访问)
        if (android.os.Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(MyApplication.getMyApp(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
