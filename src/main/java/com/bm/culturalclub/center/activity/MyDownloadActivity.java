/*
 * Lists the downloads stored by DownloadDao and lets the user open, share or delete each one, or
 * switch to a batch mode that deletes many at once. showList reloads the rows from the database on
 * every onResume and after each deletion, and switches between the info panel and the empty panel.
 * The isSelected flag decides whether rows show their action buttons or a checkbox. selectList is
 * shared by the row checkboxes, the select-all box and delete(), and holds the downloads chosen in
 * batch mode. Deleting removes the database entry first and then the local file; a "main" event on
 * the RxManager closes this page, and tapping tv_go posts that event before finishing.
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.FileTypeBean;
import com.bm.culturalclub.center.presenter.MyDownloadContract;
import com.bm.culturalclub.center.presenter.MyDownloadPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.utils.DownloadFileUtil;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.SettingUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的下载
 */

public class MyDownloadActivity extends BaseActivity<MyDownloadContract.ContractView, MyDownloadContract.Presenter>
    implements MyDownloadContract.ContractView{

    @BindView(R.id.rv_download)
    RecyclerView downloadRv;
    @BindView(R.id.ll_batch_remove)
    LinearLayout batchRemoveLl;
    @BindView(R.id.tv_cancel_remove)
    TextView cancelTv;
    @BindView(R.id.ll_remove_choose)
    LinearLayout removeChooseLl;//移除附件布局
    @BindView(R.id.ll_info)
    LinearLayout infoLl;
    @BindView(R.id.ll_no)
    LinearLayout emptyLl;
    @BindView(R.id.cb_choose_all)
    CheckBox allCb;

    /**
     * Its data is replaced by each showList call; convert reads isSelected and selectList to draw
     * every row.
     */
    private CommonAdapter<DownloadBean> mAdapter;
    //是否是选择状态
    private boolean isSelected = false;
    //是否是全选状态
    private boolean isAll = false;
    /**
     * Created in initViewsAndEvents from the repository's database helper; showList and both
     * delete paths use it.
     */
    private DownloadDao downloadDao;
    //文件选择列表
    private List<DownloadBean> selectList;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_download;
    }

    @Override
    protected MyDownloadContract.Presenter getPresenter() {
        return new MyDownloadPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的下载");
        // A 20 dp square settings icon placed in the title bar; tapping it opens
        // LoadingListActivity.
        ImageView settingIv = new ImageView(this);
        settingIv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
        settingIv.setImageResource(R.drawable.icon_setting_xiazai);
        setRightTitleView(settingIv);
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoadingListActivity.class);
            }
        });
        // This listener reads selectList, which is created further down in this method, so it
        // relies on firing only after this method has returned.
        allCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isAll is recorded here and reset to false by showList.
                isAll = isChecked;
                // Checking all selects every download, also those whose rows are off screen;
                // unchecking it clears the selection. The rows are then redrawn.
                selectList.clear();
                if (isChecked && mAdapter.getDatas() != null) {
                    selectList.addAll(mAdapter.getDatas());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new CommonAdapter<DownloadBean>(this, R.layout.item_my_download) {
            @Override
            protected void convert(ViewHolder holder, final DownloadBean download, int position) {
                holder.setText(R.id.tv_name, download.getName());
                String url = download.getUrl();
                if(!StringUtils.isEmpty(url)){
                    // The text after the last dot picks the file type: "docs/report.pdf" gives
                    // "pdf". A url with no dot gives the whole url, because lastIndexOf returns -1
                    // and substring(0) keeps everything.
                    FileTypeBean fileTypeBean = DownloadFileUtil.getFileTye(url.substring(url.lastIndexOf(".") + 1));
                    holder.setText(R.id.tv_attachment_flag, fileTypeBean.getTypeFlag());
                    holder.setBackgroundRes(R.id.tv_attachment_flag, fileTypeBean.getBackground());
                }
                // The size label is set only when the local file exists.
                File file = new File(download.getLocalPath());
                if(file.exists()){
                    holder.setText(R.id.tv_size, SettingUtil.formatFileSize(file.length()));
                }
                // A reused row drops the listener of the download it showed before, so setting the
                // box below changes no selection.
                ((CheckBox) holder.getView(R.id.cb_choose)).setOnCheckedChangeListener(null);
                // isSelected, flipped by the batch-remove and cancel buttons, decides which
                // controls a row shows.
                if(isSelected){
                    holder.setVisible(R.id.ll_download_opt, false);
                    holder.setVisible(R.id.cb_choose, true);
                    // In selection mode each row's checkbox shows whether its download is selected.
                    holder.setChecked(R.id.cb_choose, selectList.contains(download));
                }else {
                    holder.setVisible(R.id.ll_download_opt, true);
                    holder.setVisible(R.id.cb_choose, false);
                }

                // The new listener is attached only after the box state has been set, so only user
                // taps reach it.
                CheckBox cb = holder.getView(R.id.cb_choose);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each tap brings selectList into line with the box: checking adds this
                        // row's download, unchecking removes it.
                        if(isChecked){
                            // remove(download) matches by equals, so the row's own DownloadBean
                            // instance is taken out.
                            selectList.add(download);
                        }else {
                            selectList.remove(download);
                        }
                    }
                });

                holder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs a logged-in user; otherwise the login screen opens and
                        // nothing is shared.
                        if(!MyApplication.getMyApp().isLogin()){
                            startLogin();
                            return;
                        }
                        mPresenter.shareDoc(download.getUrl());
                    }
                });
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single-row delete asks for confirmation, and only the positive button
                        // deletes.
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("是否删除附件")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The database entry goes first, then the local file if it
                                        // is still on disk; showList then reloads from the
                                        // database, so the row disappears.
                                        downloadDao.delete(download);
                                        File file = new File(download.getLocalPath());
                                        if(file.exists()){
                                            file.delete();
                                        }
                                        //重新刷新界面数据
                                        showList();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
            }
        };
        downloadRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a 10 dp white divider.
        downloadRv.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.white)));
        downloadRv.setAdapter(mAdapter);
        // Tapping a row opens its local file through DownloadFileUtil; long clicks are not
        // consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<DownloadBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, DownloadBean download, int position) {
                //打开文件
                DownloadFileUtil.openFile(mContext, download.getLocalPath());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, DownloadBean download, int position) {
                return false;
            }
        });

        // Shared by the row checkboxes, the select-all box and delete().
        selectList = new ArrayList<>();
        downloadDao = new DownloadDao(mDataRepository.getDatabaseHelper());
        //收到"main"消息时关闭页面
        mDataRepository.getRxManager().on("main", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.ll_batch_remove, R.id.tv_cancel_remove, R.id.tv_go, R.id.iv_delete_all})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_go: //首页
                // Posts "main" with 0 as payload and then finishes this page as well.
                mDataRepository.getRxManager().post("main", 0);
                finish();
                break;
            case R.id.iv_delete_all://移除选中附件
                // An empty selection only shows a toast, and no dialog opens.
                if(selectList.size() == 0){
                    ToastUtils.showMsg("请选择删除附件");
                    return;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("是否删除附件")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Files are deleted first and showList then reloads the remaining
                                // rows; if select-all was checked, unchecking it fires its
                                // listener, which clears the selection and redraws the rows.
                                delete();
                                showList();
                                allCb.setChecked(false);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.ll_batch_remove: //点击批量移除
                // Entering batch mode swaps the batch button for the cancel button, shows the
                // remove bar and redraws the rows with checkboxes.
                batchRemoveLl.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                removeChooseLl.setVisibility(View.VISIBLE);
                //修改选择状态
                isSelected = true;
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel_remove://点击取消
                // Leaving batch mode restores the buttons and redraws the rows with their actions;
                // selectList keeps its entries.
                batchRemoveLl.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                removeChooseLl.setVisibility(View.GONE);
                //修改选择状态
                isSelected = false;
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows the database as it is now, including changes made on
        // other pages.
        showList();
    }

    /**
     * With no downloads the info panel is hidden and the empty panel shown; the adapter's data is
     * replaced only when there is at least one download.
     */
    private void showList(){
        isAll = false;
        List<DownloadBean> list = downloadDao.all();
        if(list != null && list.size() > 0){
            infoLl.setVisibility(View.VISIBLE);
            emptyLl.setVisibility(View.GONE);
            mAdapter.setNewDatas(list);
        }else {
            infoLl.setVisibility(View.GONE);
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes each selected download's database entry and local file, then empties selectList so
     * that no deleted entry stays selected.
     */
    private void delete(){
        for(DownloadBean download : selectList){
            downloadDao.delete(download);
            File file = new File(download.getLocalPath());
            if(file.exists()){
                file.delete();
            }
        }
        selectList.clear();
    }

}
