/*
 * Shows a paged list of users with pull-to-refresh and load-more, fetched through the presenter
 * using the user id and type taken from the launching intent. Each reply to showUserList either
 * replaces or extends userList, and the page and totalPage fields it sets decide whether load-more
 * asks for another page. Tapping a follow button stores that row's position in clickPosition and
 * sends the row's user id and isFocus to the presenter. showUserFocus then writes the returned
 * status into the row at that position.
 */
package com.bm.culturalclub.user.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.user.bean.HotUserBean;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.culturalclub.user.presenter.UserFollowContract;
import com.bm.culturalclub.user.presenter.UserFollowPresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserFollowActivity extends BaseActivity<UserFollowContract.ContractView, UserFollowContract.Presenter> implements UserFollowContract.ContractView {
    @BindView(R.id.rv_follow)
    RecyclerView followRv;
    private CommonAdapter<HotUserBean> mAdapter;
    private String titleName;

    /**
     * Defaults to 1 when the intent carries no "type" extra, and is passed unchanged to every
     * getFans call.
     */
    private int type = 1;
    /**
     * Holds the page number the server last returned, not the page last requested, because only
     * showUserList sets it.
     */
    private int page = 1;       //页码
    private int totalPage = 1;    //总页数
    private String userId;
    /**
     * Created on the first reply and kept across pages; a page-1 reply clears it before appending.
     */
    private List<HotUserBean> userList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Row whose follow button was tapped last; showUserFocus updates the row at this index, so it
     * must still point at that row when the reply arrives.
     */
    private int clickPosition;    //点击项位置

    @Override
    protected UserFollowContract.Presenter getPresenter() {
        return new UserFollowPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        titleName = getIntent().getStringExtra("title");
        // Read once here; later requests reuse these values instead of reading the intent again.
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getStringExtra("id");
        setTitleName(titleName);

        mAdapter = new CommonAdapter<HotUserBean>(mContext, R.layout.item_user_page) {
            @Override
            protected void convert(ViewHolder holder, final HotUserBean bean, final int position) {
                // An isFocus of "0" shows tv_follow, and any other value, including null, shows
                // tv_follow_on.
                if ("0".equals(bean.getIsFocus())) {
                    holder.setVisible(R.id.tv_follow, true);
                    holder.setVisible(R.id.tv_follow_on, false);
                } else {
                    holder.setVisible(R.id.tv_follow, false);
                    holder.setVisible(R.id.tv_follow_on, true);
                }
                // Hides both buttons on the logged-in user's own row, overriding the choice above;
                // with no logged-in user this check is skipped.
                if (!StringUtils.isEmpty(MyApplication.getMyApp().getLoginUserId()) && MyApplication.getMyApp().getLoginUserId().equals(bean.getUserId())) {
                    holder.setVisible(R.id.tv_follow, false);
                    holder.setVisible(R.id.tv_follow_on, false);
                }

                holder.setImageUrl(R.id.iv_head, bean.getThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_name, bean.getNickName());
                holder.setText(R.id.tv_desc, bean.getSummary());
                holder.setText(R.id.tv_article_no, "文章  " + bean.getNewsNum());
                holder.setText(R.id.tv_column_count, "专栏  " + bean.getColumnNum());
                holder.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons run the same code: they record the position and send the
                        // row's current isFocus value along with its user id.
                        clickPosition = position;
                        mPresenter.focusUser(bean.getUserId(), bean.getIsFocus());
                    }
                });
                holder.setOnClickListener(R.id.tv_follow_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickPosition = position;
                        mPresenter.focusUser(bean.getUserId(), bean.getIsFocus());
                    }
                });
            }
        };
        // Tapping a row opens HomePageActivity with that row's user id under "id".
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HotUserBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HotUserBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getUserId());
                startActivity(HomePageActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, HotUserBean bean, int position) {

                return false;
            }
        });

        followRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1 dp divider in colour textColorEA between rows.
        followRv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        followRv.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after a reply with page 2 and totalPage 3, load-more asks for page
                // 3; once page 3 arrives, page equals totalPage and the else branch runs.
                if (page < totalPage) {
                    //加载下一页
                    mPresenter.getFans(userId, type, page + 1);
                } else {
                    // Ends the load-more after a 10 ms delay, marked successful with no more data,
                    // so the footer stops offering more pages.
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reply for page 1 makes showUserList clear the list; page itself is left to
                // that reply, so a failed refresh keeps load-more after the rows shown.
                mPresenter.getFans(userId, type, 1);
            }
        });

        // Starts the refresh animation and fires onRefresh, which makes the first request for page
        // 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_user_follow;
    }


    /**
     * Handles replies to both refresh and load-more, so it clears both indicators whichever one is
     * running.
     */
    @Override
    public void showUserList(UserListBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Takes page and totalPage from the reply; a page-1 reply clears the old rows, and any
        // other page is appended after them.
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (page == 1) {
            userList.clear();
        }
        // When results are null nothing is appended, but page and totalPage are still updated from
        // the reply.
        if (bean.getResults() != null) {
            userList.addAll(bean.getResults());
        }
        mAdapter.setData(userList);
    }

    @Override
    public void showUserFocus(int status) {
        // Stores the status as text; for example, status 0 becomes "0", which shows tv_follow
        // again. All rows are redrawn.
        mAdapter.getDatas().get(clickPosition).setIsFocus(status + "");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pageListFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
