/*
 * Shows the articles of the user whose home page is open, as a paged list with a total count and
 * two sort buttons, one for time and one for likes. A visibility change or a sort tap calls
 * refresh, which asks the presenter for page 1. The presenter answers through showPageArticle or
 * pageListFail. loadMore asks for the next page while pages remain. Every callback casts mActivity
 * to HomePageActivity, so this fragment must be hosted by that activity. The fields page,
 * totalPage, sort and itemList carry state between each request and its response.
 */
package com.bm.culturalclub.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleColumnBean;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.presenter.UserArticleContract;
import com.bm.culturalclub.user.presenter.UserArticlePresenter;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的页的文章栏目
 */

public class UserArticleFragment extends BaseFragment<UserArticleContract.ContractView, UserArticleContract.Presenter> implements UserArticleContract.ContractView {

    @BindView(R.id.rv_article)
    RecyclerView articleRv;
    @BindView(R.id.iv_sort_time)
    ImageView timeSortIv;
    @BindView(R.id.iv_sort_zan)
    ImageView zanSortIv;
    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * mAdapter binds each ArticleItemBean to an item_my_article row; itemList gathers the rows of
     * every loaded page and is created on the first response.
     */
    private CommonAdapter<ArticleItemBean> mAdapter;
    private List<ArticleItemBean> itemList;

    private boolean isFirst = true;
    /**
     * page holds the page number the server last reported and totalPage its page count. Before any
     * response both are 1, so loadMore requests nothing and reports no more data.
     */
    private int page = 1, totalPage = 1;
    /**
     * sort is the code sent with every request; onClick toggles 1 and 2 on the time button and 3
     * and 4 on the likes button.
     */
    private String userId, sort = "1";//1,2时间   3,4点赞
    /**
     * checkedIv marks the active sort button and is compared by identity in onClick; initViews
     * sets it to the time button.
     */
    private ImageView checkedIv;

    @Override
    protected UserArticleContract.Presenter getPresenter() {
        return new UserArticlePresenter(mContext, mDataRepository);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_user_article;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<ArticleItemBean>(mContext, R.layout.item_my_article) {

            @Override
            protected void convert(ViewHolder holder, ArticleItemBean item, int position) {
                holder.setText(R.id.tv_article_name, item.getTitle());
                holder.setText(R.id.tv_article_desc, item.getSummary());
                // Read and like counts go through StringUtils.formatReadNumber before the label
                // prefix is added.
                holder.setText(R.id.tv_read_no, "阅读 " + StringUtils.formatReadNumber(item.getReadNum()));
                holder.setText(R.id.tv_zan_count, "点赞 " + StringUtils.formatReadNumber(item.getLikeNum()));
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setImageUrl(R.id.iv_article_pic, item.getImg(), R.drawable.icon_default, 2);
                // Only the first column's name is shown as the tag. With a null or empty column
                // list the tag is made INVISIBLE, so the row keeps the tag's space.
                if (item.getColumns() != null && item.getColumns().size() > 0) {
                    String subName = item.getColumns().get(0).getColumnName();
                    holder.setVisible(R.id.tv_article_tag, true);
                    holder.setText(R.id.tv_article_tag, subName);
                } else {
                    holder.getView(R.id.tv_article_tag).setVisibility(View.INVISIBLE);
                }
            }
        };

        // Nested scrolling is off, so the list does not handle nested scroll events itself;
        // showPageArticle asks the host to resize its pager after each load.
        articleRv.setNestedScrollingEnabled(false);
        articleRv.setLayoutManager(new LinearLayoutManager(mContext));
        articleRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ArticleItemBean>() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", articleItemBean.getNewsId());
                // The "show" extra is put as false only when the item's author equals the
                // logged-in user id; otherwise the key is absent from the bundle.
                if (articleItemBean.getAuthor().equals(MyApplication.getMyApp().getLoginUserId())) {
                    bundle.putBoolean("show", false);
                }
                startActivity(ArticleDetailActivity.class, bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                return false;
            }
        });
        // Each button's tag remembers its last chosen code, so returning to a button restores its
        // direction. Time starts at "1" and likes at "3".
        timeSortIv.setTag("1");
        zanSortIv.setTag("3");
        checkedIv = timeSortIv;
        // userId comes from the host's page user; refresh reads it again before every first-page
        // request.
        userId = ((HomePageActivity) mActivity).getPageUserId();
    }

    @OnClick({R.id.iv_sort_time, R.id.iv_sort_zan})
    void onClick(View view) {
        // Tapping the active button flips its direction. Tapping the other button makes it active
        // with the direction stored in its tag and switches the first button to its _n icon.
        switch (view.getId()) {
            case R.id.iv_sort_time:
                //时间
                if (checkedIv == timeSortIv) {
                    if (sort.equals("1")) {
                        sort = "2";
                        timeSortIv.setImageResource(R.drawable.icon_time_desc_s);
                    } else if (sort.equals("2")) {
                        sort = "1";
                        timeSortIv.setImageResource(R.drawable.icon_time_asc_s);
                    }
                } else {
                    // Example: time is active with sort "2", and the likes tag holds "3". Tapping
                    // likes shows time_desc_n and zan_asc_s and sets sort to "3". Tapping time
                    // afterwards restores "2" from its tag.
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
                // The resulting code is written back to the tag so the choice survives a switch to
                // the other button.
                timeSortIv.setTag(sort);
                // Any sort change reloads from page 1 instead of reordering the rows already
                // shown.
                refresh();
                break;
            case R.id.iv_sort_zan:
                //点赞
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
                zanSortIv.setTag(sort);
                refresh();
                break;
        }
    }

    @Override
    protected void loadData() {
    }

    public void refresh() {
        // userId is read again here, so a change of page user takes effect on the next refresh.
        userId = ((HomePageActivity) mActivity).getPageUserId();
        // Resetting page to 1 makes the response arrive as page 1, which clears itemList in
        // showPageArticle.
        page = 1;
        mPresenter.getPageArticle(userId, "" + sort, page);
        ((HomePageActivity) mActivity).resetNoMoreData();//防止出现~我是有底线的~
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            refresh();
        }
    }

    @Override
    public void pageListFail() {
        ((HomePageActivity) mActivity).finishLoadMore(false);
    }

    @Override
    public void showPageArticle(ArticleListBean bean) {
        // The host's load-more state is ended through pageListFail before the page is applied, on
        // success as well.
        pageListFail();
        // page and totalPage come from the response, so loadMore follows the server's page numbers
        // and not the number that was requested.
        this.page = bean.getPageNo();
        this.totalPage = bean.getTotalPage();
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // Page 1 replaces the list and updates the count text. Later pages append: 10 rows on page
        // 1 followed by 10 on page 2 gives 20 rows.
        if (page == 1) {
            itemList.clear();
            countTv.setText("文章（" + bean.getTotalRecord() + "）");
        }
        if (bean.getResults() != null) {
            itemList.addAll(bean.getResults());
        }
        // The full accumulated list is handed to the adapter each time, and then the host is asked
        // to resize its pager for the new row count.
        mAdapter.setNewDatas(itemList);
        ((HomePageActivity) mActivity).resizeViewPager();
    }

    /**
     * Example: at page 2 of 3, page 3 is requested. At page 3 of 3 the host gets
     * finishLoadMore(true) and no request is sent.
     */
    public void loadMore() {
        if (page < totalPage) {
            mPresenter.getPageArticle(userId, "" + sort, page + 1);
        } else {
            ((HomePageActivity) mActivity).finishLoadMore(true);
        }
    }

    /**
     * Clears the layout and inflates one v_article_tag TextView per column name; a null list
     * leaves the layout empty. Inflating with a null parent means the root layout params in the
     * XML are not applied.
     */
    private void showTag(LinearLayout layout, List<ArticleColumnBean> subLits) {
        layout.removeAllViews();
        if (subLits != null) {
            for (ArticleColumnBean subscribe : subLits) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.v_article_tag, null);
                tv.setText(subscribe.getColumnName());
                layout.addView(tv);
            }
        }
    }
}
