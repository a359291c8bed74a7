/*
 * Runs the search entry screen: hot keywords from the presenter in a four-column grid, the saved
 * search history in a list, and a suggestion panel that follows what is typed. Typing asks the
 * presenter for suggestions, which come back through showAssociateList. A tap on a hot keyword, a
 * history row or a suggestion, or on the search button with a non-empty box, goes through
 * startSearch. History is one comma-joined string under the "search" preference key, also written
 * by SearchResultActivity, so historyList is reloaded from it in onResume and written back after
 * every change.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.bm.culturalclub.center.bean.AssociateBean;
import com.bm.culturalclub.center.presenter.SearchContract;
import com.bm.culturalclub.center.presenter.SearchPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchContract.ContractView, SearchContract.Presenter> implements SearchContract.ContractView {

    @BindView(R.id.rv_hot)
    RecyclerView hotRv;
    @BindView(R.id.rv_history)
    RecyclerView historyRv;
    @BindView(R.id.ll_search_top)
    LinearLayout topLl;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.ll_associate)
    LinearLayout associateLl;
    @BindView(R.id.rv_associate)
    RecyclerView associateRv;
    @BindView(R.id.tv_keywords)
    TextView keywordsTv;

    private CommonAdapter<String> mAdapter;
    private CommonAdapter<String> historyAdapter;
    private CommonAdapter<AssociateBean> associateAdapter;
    /**
     * In-memory history, newest first, shared by the history adapter, the delete and clear
     * handlers and startSearch; startSearch keeps it to at most five entries.
     */
    private List<String> historyList;

    @Override
    protected SearchContract.Presenter getPresenter() {
        return new SearchPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("搜索");

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box only hides the suggestion panel. Any other text updates the
                // header line and sends one suggestion request per edit, so every keystroke asks
                // again.
                if (s.length() == 0) {
                    associateLl.setVisibility(View.GONE);
                } else {
                    keywordsTv.setText("搜索“" + searchEt.getText().toString() + "”关键词");
                    mPresenter.getAssociateList(searchEt.getText().toString());
                }
            }
        });

        mAdapter = new CommonAdapter<String>(this, R.layout.item_hot) {
            @Override
            protected void convert(ViewHolder holder, final String keyword, int position) {
                holder.setText(R.id.tv_label, keyword);
            }
        };

        // Four hot keywords per row.
        hotRv.setLayoutManager(new GridLayoutManager(this, 4));
        hotRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String keyword, int position) {
                startSearch(keyword);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, String keyword, int position) {
                return false;
            }
        });

        historyAdapter = new CommonAdapter<String>(this, R.layout.item_search_history) {
            @Override
            protected void convert(ViewHolder holder, final String keyword, int position) {
                holder.setText(R.id.tv_name, keyword);
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // List.remove(Object) drops only the first entry equal to the tapped
                        // keyword; the shortened list is then saved and the whole list redrawn.
                        historyList.remove(keyword);
                        SpUtil.putString(mContext, "search", TextUtils.join(",", historyList));
                        historyAdapter.setNewDatas(historyList);
                    }
                });
            }
        };

        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1),
                ContextCompat.getColor(mContext, R.color.textColorEA)));
        historyRv.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String keyword, int position) {
                startSearch(keyword);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, String keyword, int position) {
                return false;
            }
        });

        historyList = new ArrayList<>();

        // Hot keywords are requested once here; the presenter answers through showHotSearch.
        mPresenter.getHotSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt from preferences whenever the screen comes to the front, so entries added on the
        // result screen show up here. TextUtils.split turns "a,b" into [a, b], so a keyword that
        // itself holds a comma comes back as two entries.
        historyList.clear();
        if (!TextUtils.isEmpty(SpUtil.getString(this, "search"))) {
            for (String keyword : TextUtils.split(SpUtil.getString(this, "search"), ",")) {
                historyList.add(keyword);
            }
        }
        historyAdapter.setNewDatas(historyList);
    }

    @OnClick({R.id.tv_search, R.id.v_empty, R.id.tv_clear_all})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_all:
                // Clearing empties both the in-memory list and the stored string, so onResume also
                // finds nothing.
                historyList.clear();
                SpUtil.putString(this, "search", "");
                historyAdapter.setNewDatas(historyList);
                break;
            case R.id.tv_search:
                String keyword = searchEt.getText().toString();
                // An empty box shows a toast and starts no search.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showMsg("搜索关键词不能为空");
                } else {
                    startSearch(keyword);
                }
                break;
            case R.id.v_empty:
                // The v_empty area closes the suggestion panel and the keyboard without searching.
                associateLl.setVisibility(View.GONE);
                AppUtils.hideSoftInput(searchEt);
                break;
        }
    }

    /**
     * The adapter, layout manager and click listener are built anew each time results arrive while
     * the panel is hidden. While it is open, new results only replace the adapter's data. Every
     * hide path (empty text, v_empty, startSearch) just changes visibility, so the next result
     * after a hide builds a fresh adapter.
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
                    // A picked suggestion is searched at once, unlike on the result screen, where
                    // it only fills the box.
                    startSearch(associateBean.getContent());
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

    @Override
    public void showHotSearch(List<String> list) {
        mAdapter.setNewDatas(list);
    }

    /**
     * Moves keyword to the front of history without duplicates and with a cap of five, saves it,
     * opens SearchResultActivity with the keyword under "key", then closes the panel and keyboard.
     * Example: with [a, b, c, d, e] and keyword c, c is removed, leaving four, nothing is dropped,
     * and the result is [c, a, b, d, e]. With keyword f, e at index 4 is dropped instead, giving
     * [f, a, b, c, d].
     */
    private void startSearch(String keyword) {
        // The loop breaks right after remove, so the for-each iterator is never advanced over the
        // changed list; only the first match is removed.
        for (String history : historyList) {
            if (TextUtils.equals(history, keyword)) {
                historyList.remove(history);
                break;
            }
        }

        // Drops the oldest entry so that adding one keeps the size at five or less.
        if (historyList.size() >= 5) {
            historyList.remove(4);
        }
        historyList.add(0, keyword);
        SpUtil.putString(this, "search", TextUtils.join(",", historyList));
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        startActivity(SearchResultActivity.class, bundle);

        associateLl.setVisibility(View.GONE);
        AppUtils.hideSoftInput(searchEt);
    }
}
