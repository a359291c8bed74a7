/*
 * Shows a paged, searchable list of draft articles, where each row has a swipe menu to delete,
 * send back, choose a V, or publish. initViewsAndEvents builds the adapter and the menu and sets
 * infoBean from the intent's "info" extra or from the application. It then asks the presenter for
 * page 1. The presenter answers through showDraftList or pageListFail, and both stop the refresh
 * and load-more indicators. Refresh and search restart at page 1, while load more asks for page +
 * 1. After a publish, delete, send-back or RESULT_OK for request 188, search reloads page 1 with
 * the current search text.
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.DraftItemBean;
import com.bm.culturalclub.center.bean.DraftPageBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.DraftContract;
import com.bm.culturalclub.center.presenter.DraftPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 草稿箱
 */
public class DraftActivity extends BaseActivity<DraftContract.ContractView, DraftContract.Presenter> implements DraftContract.ContractView {

    @BindView(R.id.rv_draft)
    SwipeMenuRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * dataList is created on the first successful page and then reused, and the menu click handler
     * indexes it by adapter position.
     */
    private CommonAdapter<DraftItemBean> mAdapter;
    private List<DraftItemBean> dataList;
    /**
     * page is overwritten with the server's pageNo in showDraftList rather than counted locally;
     * totalPage starts at 1, so a load-more before any reply ends at once.
     */
    private int page = 1;
    private int totalPage = 1;
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int viewType) {

            // Every button is 56 dp wide, converted to pixels, and fills the row's height.
            int width = DensityUtils.dp2px(56);

            rightMenu.addMenuItem(new SwipeMenuItem(DraftActivity.this).setBackgroundColorResource(R.color.topOrange)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

            // Menu order is delete, then at most one optional item, then publish. Send-back
            // appears for type 2 with a userId (view type 1), and choose-V for type 3; the two
            // types exclude each other. The click handler finds buttons by position and repeats
            // these same checks.
            if (viewType == 1) {
                rightMenu.addMenuItem(new SwipeMenuItem(DraftActivity.this).setBackgroundColorResource(R.color.textColorFF7100)
                        .setText("退还\n编辑")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if(null!=infoBean && infoBean.getType()==3){
                rightMenu.addMenuItem(new SwipeMenuItem(DraftActivity.this).setBackgroundColorResource(R.color.textColor42)
                        .setText("选择\n大V")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
            rightMenu.addMenuItem(new SwipeMenuItem(DraftActivity.this).setBackgroundColorResource(R.color.textColorAE)
                    .setText("发布")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };
    /**
     * Turns the tapped button's index into an action; because the button set varies by row, index
     * 1 and index 2 mean different actions in different rows.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();

            // The menu is closed before the action runs, so it does not stay open while the list
            // reloads.
            menuBridge.closeMenu();

            // The adapter position is used directly as the index into dataList, which
            // showDraftList hands to the adapter.
            final DraftItemBean draftItemBean = dataList.get(adapterPosition);

            switch (menuBridge.getPosition()) {

                // Index 0 is always delete, and deleting happens only when the confirm button is
                // pressed; the cancel button, with a null listener, just closes the dialog.
                case 0 :
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示").setMessage("否确认删除文章").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.deleteArticle(draftItemBean.getNewsId());
                                }
                            }).setNegativeButton("取消",null).show();
                   break;
               // Index 1 is the optional button when one exists and publish otherwise. For
               // example, type 2 with an empty userId gives the menu [delete, publish], so index 1
               // reaches the final else and publishes. With a null infoBean, the menu is also two
               // buttons, but index 1 shows the no-permission toast instead.
               case 1:
                   if(null!=infoBean){
                       if(infoBean.getType()==2 && !TextUtils.isEmpty(draftItemBean.getUserId())){
                           mPresenter.sendBack(draftItemBean.getNewsId());
                       }else if(infoBean.getType()==3){
                           Bundle bundle=new Bundle();
                           bundle.putString("id",draftItemBean.getNewsId());
                           // Request code 188 lets onActivityResult reload the list when the
                           // chooser returns RESULT_OK.
                           startActivityForResult(ChooseVipActivity.class,bundle,188);
                       }else{
                           mPresenter.publishArticle(draftItemBean.getNewsId());
                       }
                   }else{
                       ToastUtils.showMsg("没有权限");
                   }
                    break;
                // Index 2 exists only in three-button menus, where it is publish.
                case 2:
                    mPresenter.publishArticle(draftItemBean.getNewsId());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Read by getItemViewType, the menu creator and the click handler. When it is null, no
     * optional menu button is added.
     */
    private UserInfoBean infoBean;

    @Override
    protected DraftContract.Presenter getPresenter() {
        return new DraftPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_draft;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        setTitleName("草稿箱");
        // The right title icon starts CreateArticleActivity without a request code, so coming back
        // from there does not reload the list.
        ImageView rightIv=new ImageView(this);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(DensityUtils.dp2px(20),DensityUtils.dp2px(20));
        rightIv.setLayoutParams(params);
        rightIv.setImageResource(R.drawable.icon_more);
        setRightTitleView(rightIv);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CreateArticleActivity.class);
            }
        });

        mAdapter = new CommonAdapter<DraftItemBean>(this, R.layout.item_draft) {

            /**
             * The swipe menu is built with the row's view and reads this type: 1 when the row can
             * be sent back (type 2 with a userId), 0 otherwise.
             */
            @Override
            public int getItemViewType(int position) {
                return null != infoBean && infoBean.getType() == 2 && !TextUtils.isEmpty(getDatas().get(position).getUserId()) ? 1 : 0;
            }

            @Override
            protected void convert(ViewHolder holder, DraftItemBean bean, int position) {

                holder.setImageUrl(R.id.iv_article_pic, bean.getImg(), R.drawable.icon_default, 2);
                holder.setText(R.id.tv_name, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getCreateTime());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<DraftItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, DraftItemBean draftItemBean, int pos) {
                // Opening a draft passes show=false and its newsId, and uses request 188 so that
                // an OK result reloads the list.
                Bundle bundle=new Bundle();
                bundle.putBoolean("show",false);
                bundle.putString("id",draftItemBean.getNewsId());
                startActivityForResult(CreateArticleActivity.class,bundle,188);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, DraftItemBean draftItemBean, int pos) {
                return false;
            }
        });
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1),
                ContextCompat.getColor(mContext, R.color.textColorEA)));// 添加分割线。
        // Menus are built per view type, so the creator depends on getItemViewType for the
        // send-back button.
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        swipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);// 菜单点击监听。
        swipeRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // For example, with page 2 of 3, load more asks for page 3 with the current search
                // text. At page 3 it calls finishLoadMore(10, true, true), that is, after a 10 ms
                // delay, marked successful, with no more data.
                if (page < totalPage) {
                    // Passes false as the last argument, as refresh does; the first load and
                    // search pass true.
                    mPresenter.getPageDrag(page + 1,searchEt.getText().toString(), false);
                } else {
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh resets to page 1 before the request, so a failed reply leaves page at 1.
                page = 1;
                mPresenter.getPageDrag(page,searchEt.getText().toString(),false);
            }
        });
        // An "info" extra takes priority over the user info stored in the application.
        if(null!=getIntent().getSerializableExtra("info")){
            infoBean= (UserInfoBean) getIntent().getSerializableExtra("info");
        }else {
            infoBean = MyApplication.getMyApp().getInfoBean();
        }
        page=1;
        // The first request is made only after infoBean is set, because row view types and menus
        // read it.
        mPresenter.getPageDrag(page,searchEt.getText().toString(),true);
    }

    @OnClick({R.id.tv_search})
    void onClick(View view) {
        if(R.id.tv_search==view.getId()){
            search();
        }
    }

    /**
     * Shared by the search button and every success callback, so the list always reloads from page
     * 1 with the current search text.
     */
    private void search(){
        page=1;
        mPresenter.getPageDrag(page,searchEt.getText().toString(),true);
    }

    @Override
    public void pageListFail() {
        // Both indicators are stopped because the failing request may have come from either
        // refresh or load more; page and the list are left unchanged.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showDraftList(DraftPageBean bean) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // page and totalPage come from the reply, so the next load more continues from the page
        // actually returned.
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list and updates the "待发布(n)" label from totalRecord; later pages
        // only append.
        if (page == 1) {
            dataList.clear();
            countTv.setText("待发布(" + bean.getTotalRecord() + ")");
        }
        // When results are null nothing is appended, but the adapter is still given the list.
        if (null != bean.getResults()) {
            dataList.addAll(bean.getResults());
        }
        mAdapter.setData(dataList);
    }


    @Override
    public void publishSuccess() {
        // Publishing reloads without a toast, unlike delete and send-back.
        search();
    }

    @Override
    public void deleteArticle() {
        ToastUtils.showMsg("删除成功");
        search();
    }

    @Override
    public void sendBackSuccess() {
        ToastUtils.showMsg("退还编辑成功");
        search();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the chooser and the article editor use 188; only RESULT_OK reloads, and other
        // results are ignored.
        if(188==requestCode){
            if(RESULT_OK==resultCode){
                search();
            }
        }
    }
}
