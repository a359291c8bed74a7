/*
 * Shows one column's details and its paged article list in a single RecyclerView. An inflated
 * header holds the column info, the follow button and the sort controls, and the article rows come
 * from a CommonAdapter wrapped by HeaderAndFooterWrapper. Setup reads the column id from the
 * intent extra "id" and asks the presenter for the column info and for page 1. The presenter
 * answers through showColumnDetail, showArticleList, pageListFail and showFollowStatus. The fields
 * sort, page and totalPage are shared by the click handlers, the load-more listener and
 * showArticleList: each sort change resets page to 1 and re-requests, and each reply overwrites
 * page and totalPage.
 */
package com.bm.culturalclub.column.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.wrapper.HeaderAndFooterWrapper;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.culturalclub.column.presenter.ColumnDetailContract;
import com.bm.culturalclub.column.presenter.ColumnDetailPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情页
 */
public class ColumnDetailActivity extends BaseActivity<ColumnDetailContract.View, ColumnDetailContract.Presenter>
        implements View.OnClickListener, ColumnDetailContract.View {
    @BindView(R.id.rv_column_detail)
    RecyclerView detailRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HeaderAndFooterWrapper<ArticleItemBean> headerAndFooterWrapper;
    private CommonAdapter<ArticleItemBean> mAdapter;
    /**
     * Created on the first reply and then reused; the same list instance is handed to mAdapter on
     * every update.
     */
    private List<ArticleItemBean> dataList;
    /**
     * Last page number reported by showArticleList; load-more asks for page + 1 while it is below
     * totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Sort code sent with every article request: "1" and "2" belong to the time icon, and "3" and
     * "4" to the zan icon. The starting "2" matches the time icon's initial tag and checkedIv.
     */
    private String sort = "2";
    private TextView ascTv;
    private TextView descTv;
    private ImageView ascIv;
    private ImageView descIv;
    /**
     * Whichever of timeSortIv or zanSortIv is selected. A tap on the selected icon flips its
     * direction, and a tap on the other icon selects that one instead.
     */
    private ImageView checkedIv;
    private LinearLayout ascLl;
    private LinearLayout descLl;
    private TextView followTv;
    private TextView columnNameTv;
    private TextView authorTv;
    private TextView articleNumTv;
    private TextView readTv;
    private TextView timeTv;
    private ImageView columnIv;
    private TextView columnDescTv;
    private ImageLoaderUtil imageLoaderUtil;
    private String columnId;
    /**
     * Last value passed to showColumnDetail, possibly null; the follow click reads isSub from it.
     */
    private ColumnDetailBean columnDetail;
    private ImageView timeSortIv;
    private ImageView zanSortIv;

    @Override
    protected ColumnDetailContract.Presenter getPresenter() {
        return new ColumnDetailPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_column_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        columnId = getIntent().getStringExtra("id");
        setTitleName("专栏详情");
        imageLoaderUtil = new ImageLoaderUtil();
        // Each row shows the article image, with a default avatar as placeholder, plus its title,
        // creation time, formatted read count and comment count.
        mAdapter = new CommonAdapter<ArticleItemBean>(this, R.layout.item_column_detail) {
            @Override
            protected void convert(ViewHolder holder, ArticleItemBean bean, int position) {
                holder.setText(R.id.tv_item_no, position + "");
                holder.setImageUrl(R.id.iv_avatar, bean.getImg(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_read_no, "阅读  " + StringUtils.formatReadNumber(bean.getReadNum()));
                holder.setText(R.id.tv_comment_count, "评论  " + bean.getCommentNum());
            }
        };
        // The RecyclerView gets the wrapper rather than mAdapter so the header view sits above the
        // article rows.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<ArticleItemBean>(mAdapter);
        View headerView = getLayoutInflater().inflate(R.layout.v_column_detail_header, null);
        ascTv = headerView.findViewById(R.id.tv_order_asc);
        descTv = headerView.findViewById(R.id.tv_order_desc);
        ascIv = headerView.findViewById(R.id.iv_order_asc);
        descIv = headerView.findViewById(R.id.iv_order_desc);
        followTv = headerView.findViewById(R.id.tv_follow);
        ascLl = headerView.findViewById(R.id.ll_order_asc);
        descLl = headerView.findViewById(R.id.ll_order_desc);
        columnNameTv = headerView.findViewById(R.id.tv_column_name);
        authorTv = headerView.findViewById(R.id.tv_column_author);
        readTv = headerView.findViewById(R.id.tv_read_count);
        timeTv = headerView.findViewById(R.id.tv_time);
        columnIv = headerView.findViewById(R.id.iv_column_pic);
        columnDescTv = headerView.findViewById(R.id.tv_column_desc);
        articleNumTv = headerView.findViewById(R.id.tv_article_no);
        timeSortIv = headerView.findViewById(R.id.iv_sort_time);
        zanSortIv = headerView.findViewById(R.id.iv_sort_zan);
        // Starting state: the time icon is selected with tag "2" and the zan icon remembers "3".
        // The tags store each icon's last direction, so switching back to an icon restores it.
        checkedIv = timeSortIv;
        timeSortIv.setTag("2");
        zanSortIv.setTag("3");
        ascLl.setOnClickListener(this);
        descLl.setOnClickListener(this);
        followTv.setOnClickListener(this);
        timeSortIv.setOnClickListener(this);
        zanSortIv.setOnClickListener(this);
        headerAndFooterWrapper.addHeaderView(headerView);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(headerAndFooterWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ArticleItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getNewsId());
                startActivity(ArticleDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean item, int position) {
                return false;
            }
        });
        // Pull-to-refresh is turned off, so the empty onRefresh is not reached through a pull;
        // only load-more fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With page 1 and totalPage 3 this requests page 2. Once page reaches totalPage,
                // the footer is finished after 10 ms and marked as having no more data, until a
                // sort change calls setNoMoreData(false).
                if (page < totalPage) {
                    mPresenter.getPageColumnArticle(columnId, sort, page + 1);
                } else {
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }
        });
        // Both requests come after the header views and listeners exist, since the replies write
        // into those views.
        mPresenter.getColumnInfo(columnId);
        mPresenter.getPageColumnArticle(columnId, sort, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sort_time:
                // Tapping the already selected time icon toggles between "1" and "2"; for example,
                // "2" becomes "1" and the selected ascending time image is shown.
                if (checkedIv == timeSortIv) {
                    if (sort.equals("1")) {
                        sort = "2";
                        timeSortIv.setImageResource(R.drawable.icon_time_desc_s);
                    } else if (sort.equals("2")) {
                        sort = "1";
                        timeSortIv.setImageResource(R.drawable.icon_time_asc_s);
                    }
                } else {
                    // Switching from zan to time redraws the time icon in its selected (_s) image
                    // for its stored tag and the zan icon in its unselected (_n) image. sort then
                    // takes the time icon's stored code.
                    checkedIv = timeSortIv;
                    String timeSort = (String) timeSortIv.getTag();
                    String zanSort = (String) zanSortIv.getTag();
                    if (timeSort.equals("1")) {
                        timeSortIv.setImageResource(R.drawable.icon_time_asc_s);
                    } else if (timeSort.equals("2")) {
                        timeSortIv.setImageResource(R.drawable.icon_time_desc_s);
                    }
                    if (zanSort.equals("3")) {
                        zanSortIv.setImageResource(R.drawable.icon_zan_asc_n);
                    } else if (zanSort.equals("4")) {
                        zanSortIv.setImageResource(R.drawable.icon_zan_desc_n);
                    }
                    sort = timeSort;
                }
                // Saving sort in the tag lets a later switch back restore this direction.
                // Resetting page to 1 makes showArticleList replace the list, and
                // setNoMoreData(false) re-enables load-more after an earlier last page.
                timeSortIv.setTag(sort);
                page = 1;
                mPresenter.getPageColumnArticle(columnId, sort, page);
                refreshLayout.setNoMoreData(false);
                break;
            case R.id.iv_sort_zan:
                // Mirror of the time case: a tap on the selected zan icon toggles between "3" and
                // "4", and a tap while time is selected restores zan's stored code.
                if (checkedIv == zanSortIv) {
                    if (sort.equals("3")) {
                        sort = "4";
                        zanSortIv.setImageResource(R.drawable.icon_zan_desc_s);
                    } else if (sort.equals("4")) {
                        sort = "3";
                        zanSortIv.setImageResource(R.drawable.icon_zan_asc_s);
                    }
                } else {
                    checkedIv = zanSortIv;
                    String timeSort = (String) timeSortIv.getTag();
                    String zanSort = (String) zanSortIv.getTag();
                    if (timeSort.equals("1")) {
                        timeSortIv.setImageResource(R.drawable.icon_time_asc_n);
                    } else if (timeSort.equals("2")) {
                        timeSortIv.setImageResource(R.drawable.icon_time_desc_n);
                    }
                    if (zanSort.equals("3")) {
                        zanSortIv.setImageResource(R.drawable.icon_zan_asc_s);
                    } else if (zanSort.equals("4")) {
                        zanSortIv.setImageResource(R.drawable.icon_zan_desc_s);
                    }
                    sort = zanSort;
                }
                // Same follow-up as the time case: remember the direction, restart at page 1 and
                // re-enable load-more.
                zanSortIv.setTag(sort);
                page = 1;
                mPresenter.getPageColumnArticle(columnId, sort, page);
                refreshLayout.setNoMoreData(false);
                break;
            case R.id.ll_order_asc:
                // Acts only when sort is "2": it highlights the asc pill, greys the desc pill and
                // requests page 1 with "1". With sort "1", "3" or "4" the tap does nothing, and
                // the time icon's image and tag are not touched here.
                if (sort.equals("2")) {
                    ascIv.setImageResource(R.drawable.icon_clock_white);
                    ascTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                    ascLl.setBackgroundResource(R.drawable.round_orange_bg);

                    descIv.setImageResource(R.drawable.icon_clock_gray);
                    descTv.setTextColor(ContextCompat.getColor(this, R.color.textColor999));
                    descLl.setBackgroundResource(R.drawable.bg_round_gray_frame);

                    sort = "1";
                    page = 1;
                    mPresenter.getPageColumnArticle(columnId, sort, page);
                    refreshLayout.setNoMoreData(false);
                }
                break;
            case R.id.ll_order_desc:
                // Acts only when sort is "1", switching the highlight to the desc pill and
                // requesting page 1 with "2".
                if (sort.equals("1")) {
                    ascIv.setImageResource(R.drawable.icon_clock_gray);
                    ascTv.setTextColor(ContextCompat.getColor(this, R.color.textColor999));
                    ascLl.setBackgroundResource(R.drawable.bg_round_gray_frame);

                    descIv.setImageResource(R.drawable.icon_clock_white);
                    descTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                    descLl.setBackgroundResource(R.drawable.round_orange_bg);

                    sort = "2";
                    page = 1;
                    mPresenter.getPageColumnArticle(columnId, sort, page);
                    refreshLayout.setNoMoreData(false);
                }
                break;
            case R.id.tv_follow:
                // A logged-in user needs a loaded detail with isSub of 0 or more. The button's
                // current label, not isSub, chooses between follow and cancel, because
                // showFollowStatus updates only the label.
                if (MyApplication.getMyApp().isLogin()) {
                    if (columnDetail != null && columnDetail.getIsSub() >= 0) {
                        if (followTv.getText().toString().equals("订阅")) {
                            mPresenter.followColumn(columnId);
                        } else {
                            mPresenter.cancelSub(columnId);
                        }
                    }
                } else {
                    // When not logged in, the presenter receives whatever detail has been stored
                    // so far, which stays null until showColumnDetail has run.
                    mPresenter.subColumnLocal(columnDetail);
                }
                break;
        }
    }

    @Override
    public void showColumnDetail(ColumnDetailBean detail) {
        // Stored before the null check, so a null reply also clears the previous detail.
        columnDetail = detail;
        if (detail != null) {
            columnNameTv.setText(detail.getName());
            // Columns of type 2 show an empty author line instead of the user name.
            if (detail.getType() == 2) {
                authorTv.setText("");
            } else {
                authorTv.setText(detail.getUserName());
            }
            readTv.setText("订阅数  " + detail.getSubNum());
            timeTv.setText(detail.getLastUpdate());
            // A negative isSub leaves the label unchanged, and onClick then ignores follow taps
            // from logged-in users.
            if (detail.getIsSub() > 0) {
                followTv.setText("已订阅");
            } else if (detail.getIsSub() == 0) {
                followTv.setText("订阅");
            }
            columnDescTv.setText(detail.getSummary());
            ImageLoader loader = new ImageLoader.Builder()
                    .url(detail.getImg())
                    .placeHolder(R.drawable.icon_default)
                    .imgView(columnIv)
                    .strategy(0)
                    .transformType(2)
                    .build();
            imageLoaderUtil.loadImage(mContext, loader);
            // Hides the follow button when the logged-in user owns this column; the isEmpty check
            // keeps a missing login id from matching.
            if (!StringUtils.isEmpty(MyApplication.getMyApp().getLoginUserId()) &&
                    MyApplication.getMyApp().getLoginUserId().equals(detail.getUserId())) {
                followTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showArticleList(ColumnArticleListBean pageBean) {
        // Ends the load-more animation first. page and totalPage are taken from the reply, not the
        // request, so they follow what the server actually returned.
        refreshLayout.finishLoadMore();
        page = pageBean.getPageNo();
        totalPage = pageBean.getTotalPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 means a fresh load or a sort change, so the article count is refreshed and old
        // rows are dropped. Later pages append; for example, 10 rows plus 10 from page 2 gives 20.
        if (page == 1) {
            articleNumTv.setText("文章（" + pageBean.getTotalRecord() + "）");
            dataList.clear();
        }
        if (pageBean.getResults() != null) {
            dataList.addAll(pageBean.getResults());
        }
        // The RecyclerView observes the wrapper, so the change is announced on the wrapper rather
        // than on mAdapter.
        mAdapter.setNewDatas(dataList);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void pageListFail() {
        // page is left unchanged, so the next load-more asks again for the same page + 1.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showFollowStatus(int status) {
        // Any status other than 1 counts as unsubscribed. The label set here is what the next
        // follow tap reads.
        if (status == 1) {
            followTv.setText("已订阅");
            ToastUtils.showMsg("已订阅");
        } else {
            followTv.setText("订阅");
            ToastUtils.showMsg("已取消订阅");
        }
    }
}
