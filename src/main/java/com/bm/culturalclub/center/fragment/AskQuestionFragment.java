/*
 * Shows a searchable, pageable list of questions in one of two modes: the questions the user asked
 * (type 1) or the questions put to the user (any other type). Refresh, load-more, the search key,
 * a tap on the filter label, resume and becoming visible all call the presenter's getPageQuestion.
 * Each call passes the mode, a page, the search text and a filter code, and the answer comes back
 * through showPageQuestion or pageListFail. The fields page, totalPage and dataList keep the
 * paging state between calls. Tapping a row opens ChatActivity with the other party's id and name.
 */
package com.bm.culturalclub.center.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.culturalclub.center.presenter.AskQuestionContract;
import com.bm.culturalclub.center.presenter.AskQuestionPresenter;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionFragment extends BaseFragment<AskQuestionContract.ContractView,
        AskQuestionContract.Presenter> implements AskQuestionContract.ContractView {
    @BindView(R.id.rv_ask)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_search_type)
    TextView searchTypeTv;
    @BindView(R.id.et_search)
    EditText searchEt;

    private CommonAdapter<AskItemBean> mAdapter;

    private int type = 1; // 1是我的提问，其他是回复我的
    private List<AskItemBean> dataList;
    /**
     * Holds the page reported by the last response, not the page requested; onLoadMore asks for
     * page + 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so before the first response arrives, load-more ends at once with no more data.
     */
    private int totalPage = 1;
    /**
     * typeArr and searchType are parallel: typeArr[i] is the label shown and searchType[i] is the
     * code sent with it, so their orders must match.
     */
    private String[] typeArr = {"只看已回答", "只看未回答", "查看全部"};
    private String[] searchType = {"2", "3", "1"};// 1-全部, 2-只看已回答, 3-只看未回答
    /**
     * Starts at 2, the last entry, so the first load sends filter code "1".
     */
    private int typeIndex = 2;
    /**
     * A snapshot of the search box taken when the fragment becomes visible. onResume sends this
     * copy rather than the live text, and it stays null until the first snapshot is taken.
     */
    private String searchText;
    private AskItemBean askItemBean;
    /**
     * Must be called before rows are bound or data is loaded, since both read type; changing it
     * later does not reload the list.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_ask_question;
    }

    @Override
    protected AskQuestionContract.Presenter getPresenter() {
        return new AskQuestionPresenter(mContext, mDataRepository);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binds one row: the time, the text and the avatar, then a name, an avatar and a status
        // icon, taken from the asked side when type is 1 and from the asker side otherwise.
        mAdapter = new CommonAdapter<AskItemBean>(mContext, R.layout.item_my_question) {
            @Override
            protected void convert(ViewHolder holder, AskItemBean bean, int postion) {
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setImageUrl(R.id.iv_head, bean.getUserThumb(), R.drawable.icon_avatar_default);
                if (type == 1) {// 我的提问
                    holder.setText(R.id.tv_name, bean.getAskedName());
                    holder.setImageUrl(R.id.iv_head, bean.getAskedThumb(), R.drawable.icon_avatar_default);
                    // userStatus must be non-null here because equals is called on it.
                    if (bean.getUserStatus().equals("1")) {
                        holder.setVisible(R.id.iv_item_opt, false);
                    }else if(bean.getUserStatus().equals("2")){
                        holder.setVisible(R.id.iv_item_opt, true);
                        holder.setImageResource(R.id.iv_item_opt, R.drawable.icon_xiaoxi_on);
                    }else{
                        holder.setVisible(R.id.iv_item_opt, true);
                        holder.setImageResource(R.id.iv_item_opt, R.drawable.icon_xiaoxi_off);
                    }
                } else {// 回复我的
                    holder.setText(R.id.tv_name, bean.getNickName());
                    holder.setImageUrl(R.id.iv_head, bean.getUserThumb(), R.drawable.icon_avatar_default);
                    holder.setVisible(R.id.iv_item_opt, false);
                    // askedStatus must be non-null here because equals is called on it.
                    if (bean.getAskedStatus().equals("1")) {
                        holder.setVisible(R.id.iv_item_opt, true);
                        holder.setImageResource(R.id.iv_item_opt, R.drawable.icon_answer_bianji_off);
                    }else if(bean.getAskedStatus().equals("2")){
                        holder.setVisible(R.id.iv_item_opt, false);
                    }else{
                        holder.setVisible(R.id.iv_item_opt, true);
                        holder.setImageResource(R.id.iv_item_opt, R.drawable.icon_answer_bianji);
                    }
                }
                holder.setOnClickListener(R.id.iv_item_opt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1),
                ContextCompat.getColor(mContext, R.color.textColorEA)));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the last response said more pages exist. At
                // page 2 of 3 it asks for page 3; at page 3 of 3 it calls finishLoadMore(10, true,
                // true), which ends after 10 ms as a success with no more data.
                if (page < totalPage) {
                    // Reads the live search text and the current filter code. Refresh and
                    // load-more pass false as the last flag, while search, resume and visibility
                    // loads pass true.
                    mPresenter.getPageQuestion(type, page + 1, searchEt.getText().toString(),searchType[typeIndex],false);
                } else {
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared only when the response reports page 1, not by this reset.
                page = 1;
                mPresenter.getPageQuestion(type, page, searchEt.getText().toString(),searchType[typeIndex],false);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<AskItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, AskItemBean bean, int position) {
                askItemBean = bean;
                Bundle bundle = new Bundle();
                // The chat receives the mode, the question id and the other party: the asked user
                // in mode 1, the asker otherwise.
                bundle.putInt("type", type);
                bundle.putString("askId", bean.getAskId());
                if (type == 1) {
                    bundle.putString("id", bean.getAskedId());
                    bundle.putString("name", bean.getAskedName());
                } else {
                    bundle.putString("id", bean.getUserId());
                    bundle.putString("name", bean.getNickName());
                }
                startActivity(ChatActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, AskItemBean bean, int position) {
                return false;
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to default handling.
                if( actionId== EditorInfo.IME_ACTION_SEARCH){//是否是搜索键
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }


    /**
     * Cycles the filter index 2, 0, 1, 2. From the starting index 2, a tap wraps to 0, shows that
     * label and searches with code "2"; the next tap gives index 1 and code "3".
     */
    @OnClick({R.id.tv_search_type})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_type:
                typeIndex++;
                if (typeIndex >= typeArr.length) {
                    typeIndex = 0;
                }
                searchTypeTv.setText(typeArr[typeIndex]);
                search();
                break;

        }
    }

    /**
     * True after a visibility change has loaded page 1, until the next onPause. While it is true,
     * onResume skips its own load, so the same page is not requested twice.
     */
    private boolean isref;
    @Override
    public void onResume(){// fragment再次显示的时候
        super.onResume();
        if (!isref){
            // Reloads only when the fragment is marked visible to the user, so a hidden fragment
            // that resumes does not fetch.
            if (getUserVisibleHint()){// 判断fragment是否可见
                page = 1;
                Log.e("ask_log","onResume: 刷新");
                // Sends the stored searchText, which may still be null if no visibility change has
                // stored one.
                mPresenter.getPageQuestion(type, page, searchText,searchType[typeIndex],true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isref = false;
        Log.e("ask_log","onPause: 关闭");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible){ // 到这个菜单
            // searchEt is null until the views are bound; in that case the previous searchText is
            // kept.
            if (searchEt!=null){
                searchText = searchEt.getText().toString();
            }
            page = 1;
            Log.e("ask_log","onFragmentVisibleChange: 刷新");
            // Loads page 1 on every switch to this fragment and sets isref, so an onResume that
            // follows does not repeat the load.
            mPresenter.getPageQuestion(type, page, searchText,searchType[typeIndex],true);
            isref = true;
        }
    }

    @Override
    public void pageListFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showPageQuestion(AskPageBean bean) {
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

    @Override
    public void askStatus(String status) {

        // Reopens ChatActivity for the last tapped row with the same extras a row tap sends; does
        // nothing if no row has been tapped yet.
        if (askItemBean!=null){
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("askId", askItemBean.getAskId());
            if (type == 1) {
                bundle.putString("id", askItemBean.getAskedId());
                bundle.putString("name", askItemBean.getAskedName());
            } else {
                bundle.putString("id", askItemBean.getUserId());
                bundle.putString("name", askItemBean.getNickName());
            }
            startActivity(ChatActivity.class, bundle);
        }

    }

    /**
     * Starts from page 1 with the live text in the box and the current filter; the response then
     * clears and refills the list.
     */
    private void search() {
        page = 1;
        mPresenter.getPageQuestion(type, page, searchEt.getText().toString(),searchType[typeIndex],true);
    }
}
