/*
 * Shows a paged list of users, following or fans depending on the "type" extra, and lets the
 * viewer toggle follow status on each row. Pull-to-refresh and load-more call the presenter's
 * getFans, whose replies arrive in showUserList or pageListFail. A follow tap records its row in
 * clickPosition before calling focusUser, so showUserFocus knows which row to update. The page and
 * totalPage fields carry paging state between the refresh listener and showUserList.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.MyFollowContract;
import com.bm.culturalclub.center.presenter.MyFollowPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.bean.HotUserBean;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的关注或我的粉丝列表
 */

public class MyFollowActivity extends BaseActivity<MyFollowContract.ContractView,MyFollowContract.Presenter> implements MyFollowContract.ContractView {
    @BindView(R.id.rv_follow)
    RecyclerView followRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int type = 1;//1:我的关注。2:我的粉丝
    /**
     * Last page number reported by the server, not the next page to request; load-more asks for
     * page + 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any reply sees page == totalPage and requests nothing.
     */
    private int totalPage = 1;

    private String userId;
    private CommonAdapter<HotUserBean> mAdapter;
    private List<HotUserBean> userList;
    /**
     * Row whose follow button was tapped last; showUserFocus writes the returned status into this
     * row.
     */
    private int clickPosition;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_user_follow;
    }

    @Override
    protected MyFollowContract.Presenter getPresenter() {
        return new MyFollowPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Any type other than 1 is treated as the fans list; userId may be null if the extra is
        // absent and is passed to getFans unchanged.
        type = getIntent().getIntExtra("type",1);
        userId = getIntent().getStringExtra("id");
        if(type == 1){
            setTitleName("我的关注");
        }else{
            setTitleName("我的粉丝");
        }
        mAdapter = new CommonAdapter<HotUserBean>(mContext,R.layout.item_my_follow) {
            @Override
            protected void convert(ViewHolder holder, final HotUserBean bean, final int position) {
                // An isFocus of "0" shows tv_follow; any other value, including null, shows
                // tv_follow_on.
                if("0".equals(bean.getIsFocus())){
                    holder.setVisible(R.id.tv_follow,true);
                    holder.setVisible(R.id.tv_follow_on,false);
                }else{
                    holder.setVisible(R.id.tv_follow,false);
                    holder.setVisible(R.id.tv_follow_on,true);
                }
                // On the logged-in user's own row both buttons are hidden, overriding the choice
                // above.
                if(!StringUtils.isEmpty(MyApplication.getMyApp().getLoginUserId())
                        && MyApplication.getMyApp().getLoginUserId().equals(bean.getUserId())){
                    holder.setVisible(R.id.tv_follow,false);
                    holder.setVisible(R.id.tv_follow_on,false);
                }
                //2：VIP用户
                if( !TextUtils.isEmpty(bean.getIsValidate()) && "2".equals(bean.getIsValidate())){
                    holder.setVisible(R.id.iv_vip,true);
                }else {
                    holder.setVisible(R.id.iv_vip,false);
                }
                holder.setImageUrl(R.id.iv_head,bean.getThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_name,bean.getNickName());

                holder.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons send the row's current isFocus, so the presenter receives
                        // the state to toggle from.
                        clickPosition = position;
                        mPresenter.focusUser(bean.getUserId(),bean.getIsFocus());
                    }
                });
                holder.setOnClickListener(R.id.tv_follow_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPosition = position;
                        mPresenter.focusUser(bean.getUserId(),bean.getIsFocus());
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HotUserBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HotUserBean user, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id",user.getUserId());
                startActivity(HomePageActivity.class,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, HotUserBean user, int position) {
                return false;
            }
        });
        followRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1dp divider between rows.
        followRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        followRv.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 2 of 3 requests page 3; page 3 of 3 falls to the else branch.
                if(page < totalPage){
                    mPresenter.getFans(userId,type,page+1);
                }else{
                    // Ends the load-more after 10 ms as successful and marks that no more data
                    // exists, so further pulls stop loading.
                    refreshLayout.finishLoadMore(10,true,true);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page here restarts paging from the first page.
                page = 1;
                mPresenter.getFans(userId,type,page);
            }
        });
        // Triggers onRefresh, which loads page 1 when the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showUserList(UserListBean data) {
        // Both indicators are finished because the reply can answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        page = data.getPageNo();
        totalPage = data.getTotalPage();
        if(userList == null){
            userList = new ArrayList<>();
        }
        // Page 1 replaces the list; later pages append. The same list object is handed to the
        // adapter each time.
        if(page == 1){
            userList.clear();
        }
        // A null result set leaves the list as it was but still stores the reply's paging values.
        if(data.getResults() != null){
            userList.addAll(data.getResults());
        }
        mAdapter.setData(userList);
    }

    @Override
    public void showUserFocus(int focusStatus) {
        // Example: focusStatus 0 becomes "0", and the full redraw then runs convert, which shows
        // tv_follow for that row.
        mAdapter.getDatas().get(clickPosition).setIsFocus(focusStatus+"");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pageListFail() {
        // Paging state is left unchanged, so the next load-more retries the same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
