/*
 * Shows a paged list of articles from MyArticlePresenter and lets the user filter, search, open
 * and delete them. initViewsAndEvents wires the views and asks for page 1. The presenter answers
 * through showMyArticle or pageListFail, and through deleteArticle, which reloads from page 1. The
 * fields page and totalPage are updated from each result and decide whether pull-up asks for
 * another page, while typeIndex picks the filter code sent with every request. Each item's status
 * string chooses its labels, whether it gets a delete menu, and what the detail screen is told.
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.center.bean.MyArticleItemBean;
import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.center.presenter.MyArticleContract;
import com.bm.culturalclub.center.presenter.MyArticlePresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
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
 * 我的文章
 */
public class MyArticleActivity extends BaseActivity<MyArticleContract.ContractView, MyArticleContract.Presenter> implements MyArticleContract.ContractView {

    @BindView(R.id.rv_article)
    SwipeMenuRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.et_search)
    EditText searchEt;

    /**
     * Built in initViewsAndEvents; every page result hands it dataList again.
     */
    private CommonAdapter<MyArticleItemBean> mAdapter;

    /**
     * Created on the first result and then kept; a page 1 result empties it and later pages
     * append, so it holds every page loaded so far.
     */
    private List<MyArticleItemBean> dataList;

    /**
     * Filter labels shown in typeTv; entry i pairs with code searchType[i] sent to the presenter,
     * so both arrays must keep the same length and order.
     */
    private String[] typeArr = {"只看待审核", "只看已上架", "查看全部"};

    /**
     * Example: typeIndex 1 shows the second label and requests with code 2.
     */
    private int[] searchType = {1, 2, 3};

    /**
     * Index into typeArr and searchType; it starts at 0 and wraps back to 0 after the last entry.
     */
    private int typeIndex = 0;

    /**
     * Page number taken from the last result, not from the request; load-more asks for page + 1.
     */
    private int page = 1;

    /**
     * Total pages from the latest result; it starts at 1, so a pull-up before any data arrives
     * only ends the load-more.
     */
    private int totalPage = 1;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_article;
    }

    @Override
    protected MyArticleContract.Presenter getPresenter() {
        return new MyArticlePresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle saveInstanceState) {
        setTitleName("我的文章");
        // The draft-box entry is a TextView made in code, styled white at 14dp and handed to
        // setRightTitleView; tapping it opens DraftActivity.
        TextView draftTv = new TextView(this);
        draftTv.setText("草稿箱");
        draftTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        draftTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(draftTv);
        typeTv.setText(typeArr[typeIndex]);
        draftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(DraftActivity.class);
            }
        });
        // Only the keyboard's search action starts a new search; returning true consumes it, while
        // other actions return false and keep their default handling.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //修改回车键功能
                    search();
                    return true;
                }
                return false;
            }
        });
        mAdapter = new CommonAdapter<MyArticleItemBean>(this, R.layout.item_my_article) {

            /**
             * The swipe menu is built with the row's view and reads this type: 1 for a pending
             * article (status "2"), 0 otherwise.
             */
            @Override
            public int getItemViewType(int position) {
                return getDatas().get(position).getStatus().equals("2") ? 1 : 0;
            }

            // Fills one row. Status "2" shows only the pending label and "4" only the not-approved
            // label; any other status hides both and shows the read and like counts.
            @Override
            protected void convert(ViewHolder holder, MyArticleItemBean data, int position) {
                holder.setText(R.id.tv_article_name, data.getTitle());
                holder.setText(R.id.tv_article_desc, data.getSummary());
                //待审核
                if (data.getStatus().equals("2")) {
                    holder.setVisible(R.id.tv_pending, true);
                    holder.setVisible(R.id.tv_not_approved, false);
                    holder.setVisible(R.id.ll_count, false);
                }
                // 未通过
                else if (data.getStatus().equals("4")) {
                    holder.setVisible(R.id.tv_pending, false);
                    holder.setVisible(R.id.tv_not_approved, true);
                    holder.setVisible(R.id.ll_count, false);
                } else {
                    holder.setVisible(R.id.tv_pending, false);
                    holder.setVisible(R.id.tv_not_approved, false);
                    holder.setVisible(R.id.ll_count, true);
                }
                // getReadNum must hold a decimal integer string, because Integer.parseInt throws
                // on anything else before the count is formatted.
                holder.setText(R.id.tv_read_no, "阅读 " + StringUtils.formatReadNumber(Integer.parseInt(data.getReadNum())));
                holder.setText(R.id.tv_zan_count, "点赞 " + data.getLikeNum());
                holder.setText(R.id.tv_time, data.getCreateTime());
                holder.setImageUrl(R.id.iv_article_pic, data.getImg(), R.drawable.icon_default, 2);
                TextView tagTv = holder.getView(R.id.tv_article_tag);
                // Only the first column becomes the tag. With no columns the tag is made
                // INVISIBLE, so it keeps its space in the row instead of collapsing.
                if (data.getColumns() != null && data.getColumns().size() > 0) {
                    tagTv.setVisibility(View.VISIBLE);
                    tagTv.setText(data.getColumns().get(0).getColumnName());
                } else {
                    tagTv.setVisibility(View.INVISIBLE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MyArticleItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MyArticleItemBean myArticleItemBean, int position) {
                // The detail screen gets show=false, the item's news id, and comment=true only
                // when the status is "3".
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                bundle.putBoolean("comment", myArticleItemBean.getStatus().equals("3"));
                bundle.putString("id", myArticleItemBean.getNewsId());
                startActivity(ArticleDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MyArticleItemBean myArticleItemBean, int position) {
                return false;
            }
        });
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets its right-hand menu from swipeMenuCreator, keyed on the adapter's view
        // type, and menu taps go to mMenuItemClickListener.
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2 this requests page 3. Once showMyArticle
                // sets page to 3, the next pull-up takes the else branch and ends the load-more
                // after 10 ms, marked successful with no more data.
                if (page < totalPage) {
                    mPresenter.getPageArticle(searchType[typeIndex], page + 1, searchEt.getText().toString(), false);
                } else {
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1, so showMyArticle clears the list before adding the
                // fresh results.
                page = 1;
                mPresenter.getPageArticle(searchType[typeIndex], page, searchEt.getText().toString(), false);
            }
        });
        //初始化
        page = 1;
        // The initial load passes true as the last argument, as search does, whereas pull-down and
        // pull-up pass false.
        mPresenter.getPageArticle(searchType[typeIndex], page, searchEt.getText().toString(), true);
    }

    /**
     * Each tap on tv_type steps to the next filter, wrapping from the last back to the first. It
     * then updates the label and reloads from page 1 with the current search text.
     */
    @OnClick({R.id.tv_type})
    void onClick(View view) {
        if (view.getId() == R.id.tv_type) {
            typeIndex++;
            if (typeIndex >= typeArr.length) {
                typeIndex = 0;
            }
            typeTv.setText(typeArr[typeIndex]);
            search();
        }
    }

    /**
     * Restarts from page 1 with the current filter code and the search box text. It is used by the
     * keyboard search action, by the filter toggle and by deleteArticle.
     */
    private void search() {
        page = 1;
        mPresenter.getPageArticle(searchType[typeIndex], page, searchEt.getText().toString(), true);
    }

    /**
     * Only stops the refresh and load-more indicators. page, totalPage and the shown list stay as
     * they were, so the next pull-up asks for the same next page again.
     */
    @Override
    public void pageListFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Page state comes from the result, not the request: pageNo sets page and decides whether the
     * list is cleared. A null results list adds nothing, and the same dataList is handed to the
     * adapter each time.
     */
    @Override
    public void showMyArticle(MyArticlePageBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (page == 1) {
            dataList.clear();
        }
        if (bean.getResults() != null) {
            dataList.addAll(bean.getResults());
        }
        mAdapter.setData(dataList);
    }

    /**
     * Reloads from page 1 through search, so the list is rebuilt from the server.
     */
    @Override
    public void deleteArticle() {
        search();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Menu items are 56dp wide, converted to pixels, and as tall as the row.
            int width = DensityUtils.dp2px(56);

            SwipeMenuItem deleteItem = new SwipeMenuItem(MyArticleActivity.this)
                    .setBackgroundColorResource(R.color.topOrange)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //待审批无法删除
            if (viewType != 1) {
                // View type 1 comes from getItemViewType for status "2", so those rows get no
                // delete item.
                rightMenu.addMenuItem(deleteItem);
            }

        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position is read before the menu closes and kept for the dialog. The
            // item is looked up only when the user confirms, and the presenter gets its news id;
            // cancel does nothing.
            int position = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确定要删除这篇文章吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            MyArticleItemBean item = mAdapter.getDatas().get(position);
                            mPresenter.deleteArticle(item.getNewsId());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    };
}
