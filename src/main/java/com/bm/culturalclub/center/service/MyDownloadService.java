/*
 * Downloads attachments on request and keeps a running list of the downloads in progress. A start
 * intent carries an AttachBean and is turned down when the same attach id is already queued or
 * saved in the download table. Otherwise it becomes a FileDownloader task that saves into the
 * Download folder. Tasks sit in a static list that other code reads through getDownloadTasks, and
 * they leave it when they complete, fail or are deleted. Progress, completion and deletion are
 * posted on the repository's RxManager under the keys "download_progress", "download" and
 * "download_delete".
 */
package com.bm.culturalclub.center.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.utils.FileUtil;
import com.bm.library.utils.LogUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：下载服务
 */

public class MyDownloadService extends Service {

    /**
     * Supplies both the database helper for DownloadDao and the RxManager that every event is
     * posted on.
     */
    private DataRepository mDataRepository;
    private String downloadPath;
    private DownloadDao downloadDao;//下载数据库

    /**
     * Action codes read from the "action" extra; an intent without that extra counts as
     * DOWNLOAD_START.
     */
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_DELETE = 2;
    public static final int DOWNLOAD_DELETE_ALL = 3;
    /**
     * Static so getDownloadTasks can read it without a service instance; each onCreate swaps in a
     * new empty list.
     */
    private static List<BaseDownloadTask> downloadTasks;//下载任务列表

    @Override
    public void onCreate() {
        super.onCreate();
        mDataRepository = new DataRepository(getApplicationContext());
        //下载文件夹
        downloadPath = FileUtil.createDir("/cultural/Download/");
        downloadTasks = new ArrayList<>();
        downloadDao = new DownloadDao(mDataRepository.getDatabaseHelper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra("action", DOWNLOAD_START);
            if (action == DOWNLOAD_START) {
                AttachBean attach = (AttachBean) intent.getSerializableExtra("attach");
                if (!isDownloading(attach)) {
                    addDownloadTask(attach);
                } else {
                    ToastUtils.showMsg("该附件已经下载,可以到我的下载中查看");
                }
            } else if (action == DOWNLOAD_DELETE) {
                // Only running tasks are searched for this attach id; saved download records are
                // left as they are.
                deleteDownload(intent.getStringExtra("id"));
            } else if (action == DOWNLOAD_DELETE_ALL) {
                deleteAll();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataRepository != null) {
            mDataRepository.getRxManager().clear();
        }
    }

    /**
     * 描述：判断是否正在下载或已下载
     *
     * @param attach 附件信息
     */
    private boolean isDownloading(AttachBean attach) {
        for (BaseDownloadTask task : downloadTasks) {
            // The cast holds because addDownloadTask sets every task's tag to its AttachBean.
            if (((AttachBean) task.getTag()).getAttachId().equals(attach.getAttachId())) {
                return true;
            }
        }
        // Finished downloads are checked next, so an attach id found in the table (for example
        // "7") returns true and the start request only shows the toast.
        List<DownloadBean> downList = downloadDao.all();
        if (downList != null) {
            for (DownloadBean bean : downList) {
                if (bean.getAttachId().equals(attach.getAttachId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 描述：获取下载队列
     */
    public static List<BaseDownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    /**
     * 描述：添加下载任务
     */
    private void addDownloadTask(final AttachBean attachBean) {
        // With no URL, nothing is queued and no toast is shown.
        if (StringUtils.isEmpty(attachBean.getUrl())) {
            return;
        }
        // The file name is the text after the last '/': ".../files/a.pdf" gives "a.pdf"; a URL
        // with no '/' gives -1 + 1 = 0, so the whole URL is used.
        String filename = attachBean.getUrl().substring(attachBean.getUrl().lastIndexOf("/") + 1);
        String savePath = downloadPath + filename;
        // The path is a file path rather than a directory, an existing file is downloaded again,
        // and progress callbacks are limited to 300.
        final BaseDownloadTask task = FileDownloader.getImpl().create(attachBean.getUrl())
                .setPath(savePath, false)
                .setForceReDownload(true)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(attachBean)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.d("totalBytes = " + totalBytes + "     soFarBytes = " + soFarBytes + "    progress = " + soFarBytes / totalBytes * 100);
                        // Float math keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25.
                        int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                        attachBean.setProgress(progress);
                        // The same AttachBean instance is posted on every call, with its progress
                        // overwritten each time.
                        mDataRepository.getRxManager().post("download_progress", attachBean);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.d("download completed-------------");
                        downloadTasks.remove(task);
                        // The record returned by saveFile for the tag and final path is what
                        // listeners receive under "download".
                        DownloadBean downloadBean = downloadDao.saveFile((AttachBean) task.getTag(), task.getTargetFilePath());
                        mDataRepository.getRxManager().post("download", downloadBean);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.showMsg("文件下载失败");
                        downloadTasks.remove(task);
                        // Failure is posted on the same "download" key with null, so listeners of
                        // that key must accept null.
                        mDataRepository.getRxManager().post("download", null);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });
        task.start();
        // Listing the task is what lets isDownloading, deleteDownload and getDownloadTasks see it.
        downloadTasks.add(task);
        ToastUtils.showMsg("添加下载成功");
    }


    /**
     * 功能：删除下载
     */
    private void deleteDownload(String id) {
        for (BaseDownloadTask task : downloadTasks) {
            if (((AttachBean) task.getTag()).getAttachId().equals(id)) {
                downloadTasks.remove(task);
                // FileDownloader is asked to clear the data it keeps for this task id and path.
                FileDownloader.getImpl().clear(task.getId(), task.getPath());
                mDataRepository.getRxManager().post("download_delete", null);
                // Leaving the loop right after the removal stops iteration over the list it has
                // just changed.
                break;
            }
        }
    }

    /**
     * 功能：删除全部下载
     */
    private void deleteAll() {
        // Only the running list and FileDownloader's task data are cleared; saved download records
        // stay.
        downloadTasks.clear();
        FileDownloader.getImpl().clearAllTaskData();
        mDataRepository.getRxManager().post("download_delete", null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only through intents; binding gets no interface.
        return null;
    }
}
