/*
 * Shows one of the user's own columns: a header view with the column's details sits above a paged
 * list of its articles, and an edit button in the title bar opens the column editor. On start the
 * presenter is asked for the column info and for page 1 of the articles. It answers through
 * showColumnDetail and showArticleList, which fill the header and the list. The page and totalPage
 * fields are updated from each list answer and decide whether load-more asks for another page.
 * Returning from the editor with RESULT_OK starts both requests again at page 1.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.culturalclub.column.presenter.ColumnDetailContract;
import com.bm.culturalclub.column.presenter.ColumnDetailPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专栏详情
 */

public class MyColumnDetailActivity extends BaseActivity<ColumnDetailContract.View, ColumnDetailContract.Presenter>
        implements ColumnDetailContract.View{
    /**
     * Bound by MyColumnDetailActivity_ViewBinding from these layout ids; unbind sets the three
     * fields back to null.
     */
    @BindView(R.id.ll_parent)
    LinearLayout parentLl;
    //文章列表
    @BindView(R.id.rv_column_detail)
    RecyclerView detailRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the article rows; it is wrapped by headerAndFooterWrapper, and the wrapper is what the
     * RecyclerView shows.
     */
    private CommonAdapter<ArticleItemBean> mAdapter;
    private HeaderAndFooterWrapper<ArticleItemBean> headerAndFooterWrapper;

    /**
     * Header views, found in the inflated header layout and filled by showColumnDetail.
     */
    private TextView columnNameTv;
    private TextView authorTv;
    private TextView timeTv;
    private ImageView columnIv;
    private TextView columnDescTv;
    private TextView articleNumTv;

    /**
     * The last page the server reported and its page count; both start at 1 and are overwritten by
     * every showArticleList call.
     */
    private int page = 1;
    private int totalPage = 1;

    private String columnId;
    //列表排序
    private String sort = "2";
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Collects articles across pages; it is created on the first list answer and cleared whenever
     * page 1 arrives.
     */
    private List<ArticleItemBean> dataList;
    /**
     * Null until showColumnDetail runs; the edit button does nothing while it is null.
     */
    private ColumnDetailBean columnDetail;


    @Override
    protected int getContentViewID() {
        return R.layout.ac_column_detail;
    }

    @Override
    protected ColumnDetailContract.Presenter getPresenter() {
        return new ColumnDetailPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The column comes from the "id" extra and is passed unchanged to every presenter request.
        columnId = getIntent().getStringExtra("id");
        setTitleName("专栏详情");
        TextView editTv = new TextView(this);
        editTv.setText("编辑");
        editTv.setTextColor(Color.WHITE);
        editTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(editTv);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情未加载时不可编辑
                if (columnDetail == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", columnDetail.getColumnId());
                // Request code 111 is matched in onActivityResult, which reloads the page after an
                // edit.
                startActivityForResult(EditColumnActivity.class, bundle, 111);
            }
        });
        parentLl.setBackgroundResource(R.color.white);

        imageLoaderUtil = new ImageLoaderUtil();

        // Binds one article per row; the read count goes through StringUtils.formatReadNumber,
        // while the comment count is shown as it is.
        mAdapter = new CommonAdapter<ArticleItemBean>(this, R.layout.item_column_detail) {
            @Override
            protected void convert(ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                holder.setText(R.id.tv_item_no, "" + position);
                holder.setImageUrl(R.id.iv_avatar, articleItemBean.getAuthorThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_title, articleItemBean.getTitle());
                holder.setText(R.id.tv_time, articleItemBean.getCreateTime());
                holder.setText(R.id.tv_read_no, "阅读  " + StringUtils.formatReadNumber(articleItemBean.getReadNum()));
                holder.setText(R.id.tv_comment_count, "评论  " + articleItemBean.getCommentNum());
            }
        };

        // The header is added to the wrapper rather than to mAdapter, so it scrolls with the list
        // above the articles.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        View headView = getLayoutInflater().inflate(R.layout.v_column_detail_header1, null);
        columnNameTv = headView.findViewById(R.id.tv_column_name);
        authorTv = headView.findViewById(R.id.tv_column_author);
        timeTv = headView.findViewById(R.id.tv_time);
        columnIv = headView.findViewById(R.id.iv_column_pic);
        columnDescTv = headView.findViewById(R.id.tv_column_desc);
        articleNumTv = headView.findViewById(R.id.tv_article_no);
        headerAndFooterWrapper.addHeaderView(headView);

        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(headerAndFooterWrapper);

        // Tapping an article opens its detail page by news id; long clicks are not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ArticleItemBean>(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", articleItemBean.getNewsId());
                startActivity(ArticleDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                return false;
            }
        });
        // Only load-more is wired up; pull-down refresh stays switched off.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 of 3 arrives, load-more asks for page 2; once page 3 has
                // arrived, page equals totalPage and the else branch runs.
                if(page < totalPage){
                    mPresenter.getPageColumnArticle(columnId, sort, page + 1);
                }else {
                    // Ends the load-more animation after 10 ms as a success and marks that there
                    // is no more data.
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }
        });
        // The two requests are independent, so the header and the list fill in whichever order the
        // answers come.
        mPresenter.getColumnInfo(columnId);
        mPresenter.getPageColumnArticle(columnId, sort, page);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111 && resultCode == RESULT_OK){
            // Resets paging, so a load-more made before the answer arrives asks for page 2; the
            // page-1 answer itself clears the old list in showArticleList.
            page = 1;
            mPresenter.getColumnInfo(columnId);
            mPresenter.getPageColumnArticle(columnId, sort, page);
        }
    }

    @Override
    public void pageListFail() {
        // Only stops the spinner; page and the list stay as they were, so the next load-more asks
        // for the same page again.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showColumnDetail(ColumnDetailBean detail) {
        // Stored even when null, which keeps the edit button inactive.
        this.columnDetail = detail;
        if(detail != null) {
            columnNameTv.setText(detail.getName());
            authorTv.setText(detail.getUserName());
            timeTv.setText(detail.getLastUpdate());
            // Example: a getNewsNum() of 12 shows "文章（12）".
            articleNumTv.setText("文章（" + detail.getNewsNum() + "）");
            columnDescTv.setText(detail.getSummary());
            //加载图片
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(detail.getImg())//图片源路径
                    .placeHolder(R.drawable.icon_default)//默认图
                    .imgView(columnIv)//显示图片的ImageView
                    .strategy(0)
                    .transformType(2)
                    .build();
            imageLoaderUtil.loadImage(mContext, imageLoader);
        }
    }

    @Override
    public void showArticleList(ColumnArticleListBean articleList) {
        refreshLayout.finishLoadMore();
        // page and totalPage come from the answer, so the next load-more requests getPageNo() + 1.
        page = articleList.getPageNo();
        totalPage = articleList.getTotalPage();
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        // A page-1 answer, from the first load or after an edit, replaces the list; any other page
        // is appended.
        if(page == 1){
            dataList.clear();
        }
        if(articleList.getResults() != null){
            dataList.addAll(articleList.getResults());
        }
        mAdapter.setNewDatas(dataList);
        // The RecyclerView observes the wrapper, so the wrapper is notified in order to redraw the
        // header and the rows.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showFollowStatus(int status) {

    }
}
