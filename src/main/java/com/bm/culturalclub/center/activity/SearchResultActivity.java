/*
 * Shows search results for a keyword passed in under "key", as four tabbed pages of
 * SearchArticleFragment, each given its own search type, with a box that can be edited to search
 * again. Typing asks the presenter for suggestions, which return through showAssociateList.
 * Picking a suggestion only fills the box. The search button records the keyword in the shared
 * "search" history and tells the current page's fragment to search, and getSearchText exposes the
 * box's text. The back key first lets a full-window video player on the third page close.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.adapter.QuestionPagerAdapter;
import com.bm.culturalclub.center.bean.AssociateBean;
import com.bm.culturalclub.center.fragment.SearchArticleFragment;
import com.bm.culturalclub.center.presenter.SearchContract;
import com.bm.culturalclub.center.presenter.SearchPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity<SearchContract.ContractView, SearchContract.Presenter>
        implements SearchContract.ContractView {

    @BindView(R.id.stl)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_result)
    ViewPager resultVp;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.ll_associate)
    LinearLayout associateLl;
    @BindView(R.id.rv_associate)
    RecyclerView associateRv;
    @BindView(R.id.tv_keywords)
    TextView keywordsTv;

    /**
     * Pages in tab order; the ViewPager's current item indexes into it when onClick picks the page
     * to search.
     */
    private List<Fragment> fragmentList;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * Tab titles, one per entry of fragmentList and in the same order.
     */
    private String mTitles[] = {"文章", "专栏", "视频", "用户"}, key;
    /**
     * Reused while the pages are built, so afterwards it refers to the last page only.
     */
    private SearchArticleFragment articleFragment;
    /**
     * Loaded from preferences once in initViewsAndEvents and not refreshed on resume.
     */
    private List<String> historyList;
    private CommonAdapter<AssociateBean> associateAdapter;
    /** True while a picked suggestion is put into the box. */
    private boolean picking;

    @Override
    protected SearchContract.Presenter getPresenter() {
        return new SearchPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_search_result;
    }

    /**
     * This screen shows no hot keywords, so the callback does nothing.
     */
    @Override
    public void showHotSearch(List<String> list) {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("搜索");

        key = getIntent().getStringExtra("key");
        // The box is filled before the watcher is added, so the incoming keyword opens no
        // suggestion panel; the cursor then goes to the end.
        searchEt.setText(key);
        searchEt.setSelection(searchEt.getText().length());
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    associateLl.setVisibility(View.GONE);
                } else if (!picking) {
                    keywordsTv.setText("搜索“" + searchEt.getText().toString() + "”关键词");
                    mPresenter.getAssociateList(searchEt.getText().toString());
                }
            }
        });

        fragmentList = new ArrayList<>();
        // Search types follow tab order: index 0 gets 1, index 1 gets 3, index 2 gets 2, index 3
        // gets 4.
        articleFragment = new SearchArticleFragment();
        articleFragment.setSearchType(1);
        fragmentList.add(articleFragment);
        articleFragment = new SearchArticleFragment();
        articleFragment.setSearchType(3);
        fragmentList.add(articleFragment);
        articleFragment = new SearchArticleFragment();
        articleFragment.setSearchType(2);
        fragmentList.add(articleFragment);
        articleFragment = new SearchArticleFragment();
        articleFragment.setSearchType(4);
        fragmentList.add(articleFragment);

        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList);
        resultVp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(resultVp, mTitles);
        resultVp.setCurrentItem(0);

        historyList = new ArrayList<>();
        // Same comma-joined format as the entry screen: an empty stored string leaves the list
        // empty, and "a,b" gives [a, b].
        if (!TextUtils.isEmpty(SpUtil.getString(this, "search"))) {
            for (String keyword : TextUtils.split(SpUtil.getString(this, "search"), ",")) {
                historyList.add(keyword);
            }
        }
    }

    public String getSearchText() {
        return searchEt.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Only on page index 2 is GSYVideoManager.backFromWindowFull tried first; when it returns
        // true the press is used up there and the activity stays open.
        switch (resultVp.getCurrentItem()) {
            case 2:
                if (GSYVideoManager.backFromWindowFull(this)) {
                    return;
                }
                break;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.v_empty, R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String keyword = searchEt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showMsg("搜索关键词不能为空");
                } else {
                    // Same history rule as the entry screen: remove the first equal entry, drop
                    // index 4 once five remain, and put the keyword first. For example, f with [a,
                    // b, c, d, e] gives [f, a, b, c, d].
                    for (String history : historyList) {
                        if (TextUtils.equals(history, keyword)) {
                            historyList.remove(history);
                            break;
                        }
                    }

                    if (historyList.size() >= 5) {
                        historyList.remove(4);
                    }
                    // Reads the box again; it holds the same text as keyword.
                    historyList.add(0, searchEt.getText().toString());
                    SpUtil.putString(this, "search", TextUtils.join(",", historyList));
                    // The panel and keyboard close, then the page shown in the ViewPager is cast
                    // to SearchArticleFragment and told to search. The cast holds because every
                    // entry of fragmentList is one.
                    associateLl.setVisibility(View.GONE);
                    AppUtils.hideSoftInput(searchEt);
                    ((SearchArticleFragment) fragmentList.get(resultVp.getCurrentItem())).search();
                }
                break;
            case R.id.v_empty:
                associateLl.setVisibility(View.GONE);
                AppUtils.hideSoftInput(searchEt);
                break;
        }
    }

    /**
     * As on the entry screen, a fresh adapter is built whenever results arrive while the panel is
     * hidden, and otherwise only the data is replaced. Here a tapped suggestion fills the box
     * rather than searching.
     */
    private void showAssociate(final List<AssociateBean> data) {
        if (associateLl.getVisibility() == View.GONE) {
            associateLl.setVisibility(View.VISIBLE);
            associateAdapter = new CommonAdapter<AssociateBean>(this, R.layout.item_associate_list, data) {
                @Override
                protected void convert(ViewHolder holder, AssociateBean associateBean, int position) {
                    holder.setText(R.id.tv_name, associateBean.getContent());
                }
            };

            associateRv.setLayoutManager(new LinearLayoutManager(mContext));
            // one divider, however often the panel is shown again
            if (associateRv.getItemDecorationCount() == 0) associateRv.addItemDecoration(new RecycleViewDivider(
                    mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1),
                    ContextCompat.getColor(mContext, R.color.textColorEA)));
            associateRv.setAdapter(associateAdapter);
            associateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<AssociateBean>() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, AssociateBean associateBean, int position) {
                    // Picking a suggestion only fills the box, without asking for suggestions of
                    // it. The search runs when tv_search is tapped.
                    picking = true;
                    searchEt.setText(associateBean.getContent());
                    // Cleared right after setText so that later typing asks for suggestions again.
                    picking = false;
                    searchEt.setSelection(searchEt.getText().length());
                    // Hiding the panel means the next suggestion result builds a fresh adapter.
                    associateLl.setVisibility(View.GONE);
                    AppUtils.hideSoftInput(searchEt);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, AssociateBean associateBean, int position) {
                    return false;
                }
            });
        } else {
            associateAdapter.setNewDatas(data);
        }
    }

    @Override
    public void showAssociateList(List<AssociateBean> list) {
        showAssociate(list);
    }
}
