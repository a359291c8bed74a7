/*
 * Shows the download queue held by MyDownloadService as a list with one row per BaseDownloadTask,
 * where each task's tag is the AttachBean it downloads. initViewsAndEvents builds the adapter and
 * subscribes to "download" and "download_delete" events, so showLoading re-reads the queue
 * whenever tasks are added or removed. Each row also listens for "download_progress" events to
 * update its percentage. Deleting one task or all tasks is sent to MyDownloadService as an Intent,
 * while pause all and start all act on FileDownloader directly and then flip each bean's status
 * before redrawing. downloadTasks is filled by showLoading, which initViewsAndEvents calls last,
 * and the pause and start buttons iterate over it.
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.article.bean.FileTypeBean;
import com.bm.culturalclub.center.service.MyDownloadService;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.utils.DownloadFileUtil;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.SettingUtil;
import com.bm.library.utils.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

import rx.functions.Action1;

public class LoadingListActivity extends BaseActivity {
    @BindView(R.id.rv_loading)
    RecyclerView recyclerView;
    @BindView(R.id.ll_info)
    LinearLayout infoLl;
    @BindView(R.id.ll_no)
    LinearLayout emptyLl;
    @BindView(R.id.tv_pause)
    TextView pauseTv;
    @BindView(R.id.iv_pause)
    ImageView pauseIv;

    /**
     * Snapshot of the service's queue taken by showLoading; it is handed to the adapter as its
     * data and is the list pauseAll and startAll walk.
     */
    private List<BaseDownloadTask> downloadTasks;
    private CommonAdapter<BaseDownloadTask> mAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_loading_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: the screen reads its data straight from MyDownloadService and sends
        // commands back to it by Intent.
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("下载中");
        mAdapter = new CommonAdapter<BaseDownloadTask>(this, R.layout.item_loading_list) {
            @Override
            protected void convert(final ViewHolder holder, final BaseDownloadTask data, int position) {
                // The cast assumes every queued task carries its AttachBean as the tag; a task
                // with another tag fails here on bind.
                final AttachBean attachBean = ((AttachBean) data.getTag());
                holder.setText(R.id.tv_name, attachBean.getName());
                // The size comes from the downloader's total byte count for the task, not from the
                // bean.
                holder.setText(R.id.tv_size, SettingUtil.formatFileSize(data.getSmallFileTotalBytes()));
                String url = attachBean.getUrl();
                if (!StringUtils.isEmpty(url)) {
                    // The type is taken from the text after the last dot, so "docs/report.pdf"
                    // gives "pdf"; with no dot lastIndexOf is -1 and the whole URL is passed. With
                    // an empty URL the flag is not set, so a reused row keeps its old flag.
                    FileTypeBean fileTypeBean = DownloadFileUtil.getFileTye(url.substring(url.lastIndexOf(".") + 1));
                    holder.setText(R.id.tv_attachment_flag, fileTypeBean.getTypeFlag());
                    holder.setBackgroundRes(R.id.tv_attachment_flag, fileTypeBean.getBackground());
                }
                // status 1: waiting / paused
                final int status = attachBean.getStatus();
                // A waiting task shows the spinner and the waiting label and hides the percentage.
                // Any other status shows the running label and the bean's last stored progress.
                if (status == 1) {
                    holder.setVisible(R.id.tv_progress, false);
                    holder.setVisible(R.id.iv_loading, true);
                    holder.setVisible(R.id.tv_status_waiting, true);
                    holder.setVisible(R.id.tv_status_loading, false);
                } else {
                    holder.setVisible(R.id.tv_progress, true);
                    holder.setVisible(R.id.iv_loading, false);
                    holder.setVisible(R.id.tv_status_waiting, false);
                    holder.setVisible(R.id.tv_status_loading, true);
                    holder.setText(R.id.tv_progress, attachBean.getProgress() + "%");
                }
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A running task gets a stronger warning; status is final, so the message
                        // reflects the state at bind time, not at click time.
                        String msg = "";
                        if (status == 1) {
                            msg = "是否确定删除？";
                        } else {
                            msg = "当前任务正在下载过程中，是否确定删除？";
                        }

                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage(msg)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The service does the removal; this screen
                                                // refreshes only when a "download_delete" event
                                                // reaches the subscription set up in
                                                // initViewsAndEvents.
                                                Intent intent = new Intent(mContext, MyDownloadService.class);
                                                // action 2: delete the given task
                                                intent.putExtra("action", MyDownloadService.DOWNLOAD_DELETE);
                                                intent.putExtra("id", attachBean.getAttachId());
                                                startService(intent);
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                });
                // A listener is registered once for each row view, on its first bind. The row keeps
                // the id of the attachment it shows now, so a progress event is written only into
                // that attachment's row, also after the view is reused.
                boolean listening = holder.itemView.getTag(R.id.tv_progress) != null;
                // The tag must be read into listening before it is overwritten here, or every bind
                // would look already registered and no row would ever subscribe.
                holder.itemView.setTag(R.id.tv_progress, attachBean.getAttachId());
                if (!listening) {
                    // Each event carries an AttachBean; the id check against the row's current tag
                    // means one event updates only the row showing that attachment.
                    mDataRepository.getRxManager().on("download_progress", new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Null events are ignored rather than cast.
                            if (o != null) {
                                AttachBean bean = ((AttachBean) o);
                                if (bean.getAttachId().equals(holder.itemView.getTag(R.id.tv_progress))) {
                                    holder.setText(R.id.tv_progress, bean.getProgress() + "%");
                                }
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 10 dp white divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.white)));
        recyclerView.setAdapter(mAdapter);
        // A new task queued by the service reloads the list and the count in the title.
        mDataRepository.getRxManager().on("download", new Action1<Object>() {
            @Override
            public void call(Object o) {
                showLoading();
            }
        });
        mDataRepository.getRxManager().on("download_delete", new Action1<Object>() {
            @Override
            public void call(Object o) {
                showLoading();
            }
        });
        // The first load runs after setAdapter, so setNewDatas fills an attached adapter.
        showLoading();
    }

    /**
     * With at least one task it shows the list and puts the count in the title, so three tasks
     * give "下载中(3)". With null or no tasks it shows the empty view and the plain title, and the
     * adapter keeps its old data hidden.
     */
    private void showLoading() {
        downloadTasks = MyDownloadService.getDownloadTasks();
        if (downloadTasks != null && downloadTasks.size() > 0) {
            infoLl.setVisibility(View.VISIBLE);
            emptyLl.setVisibility(View.GONE);
            setTitleName("下载中(" + downloadTasks.size() + ")");
            mAdapter.setNewDatas(downloadTasks);
        } else {
            infoLl.setVisibility(View.GONE);
            emptyLl.setVisibility(View.VISIBLE);
            setTitleName("下载中");
        }
    }

    @OnClick({R.id.tv_go, R.id.ll_pause, R.id.ll_clear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // Posts 0 on the "main" channel, then closes this screen.
                mDataRepository.getRxManager().post("main", 0);
                finish();
                break;
            case R.id.ll_pause:
                // The label doubles as the toggle state: the branch is chosen by comparing the
                // text, so the string here and the one set at 189 must stay identical.
                if (pauseTv.getText().equals("全部暂停")) {
                    pauseTv.setText("全部开始");
                    pauseIv.setImageResource(R.drawable.icon_start);
                    pauseAll();
                } else {
                    // Errors from startAll are only printed, and the label still switches back to
                    // pause-all.
                    try {
                        startAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pauseTv.setText("全部暂停");
                    pauseIv.setImageResource(R.drawable.icon_zanting);
                }
                break;
            case R.id.ll_clear:
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("是否清除所有下载任务")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mContext, MyDownloadService.class);
                                        // action 3: delete all tasks
                                        intent.putExtra("action", MyDownloadService.DOWNLOAD_DELETE_ALL);
                                        startService(intent);
                                    }
                                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * FileDownloader pauses all of its tasks, not only the listed ones; each listed bean is then
     * marked waiting (1) so its row shows the waiting state.
     */
    private void pauseAll() {
        FileDownloader.getImpl().pauseAll();
        for (BaseDownloadTask downloadTask : downloadTasks) {
            ((AttachBean) downloadTask.getTag()).setStatus(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts every listed task and marks its bean as 0 so rows show progress again.
     */
    private void startAll() {
        for (BaseDownloadTask downloadTask : downloadTasks) {
            // reuse resets a paused task so start can run it again; FileDownloader does not allow
            // start on a task that has already run without it.
            downloadTask.reuse();
            downloadTask.start();
            ((AttachBean) downloadTask.getTag()).setStatus(0);
        }
        mAdapter.notifyDataSetChanged();
    }
}
