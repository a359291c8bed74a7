/*
 * Shows the answers list for the user whose page is open in HomePageActivity, which it relies on
 * for the user id and for the load-more indicator. Each time the fragment becomes visible it
 * reloads from page 1; loadMore asks for the next page while page is below totalPage.
 * showAnswerList merges each reply into itemList, and for page 1 it also updates the count header.
 * Tapping an item opens ChatActivity set up from the logged-in user's role in that question.
 */
package com.bm.culturalclub.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.presenter.UserAnswerContract;
import com.bm.culturalclub.user.presenter.UserAnswerPresenter;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAnswerFragment extends BaseFragment<UserAnswerContract.ContractView, UserAnswerContract.Presenter> implements UserAnswerContract.ContractView {
    @BindView(R.id.rv_answer)
    RecyclerView answerRv;
    @BindView(R.id.tv_count)
    TextView countTv;

    private CommonAdapter<AskItemBean> mAdapter;

    /**
     * Holds the page number the last reply returned, so loadMore requests page + 1 of what was
     * actually received.
     */
    private int page = 1;       //页码
    private int totalPage = 1;    //总页数
    /**
     * Set by refresh, so loadMore before the first refresh sends a null id.
     */
    private String userId;
    private String loginId;
    private List<AskItemBean> itemList;

    @Override
    protected UserAnswerContract.Presenter getPresenter() {
        return new UserAnswerPresenter(mDataRepository);
    }

    @Override
    protected void initViews(View handleView, Bundle savedInstanceState) {
        // Read once here; a login or logout after this point does not change how chats open.
        loginId = MyApplication.get(mContext).getLoginUserId();
        mAdapter = new CommonAdapter<AskItemBean>(mContext, R.layout.item_user_answer) {
            @Override
            protected void convert(ViewHolder holder, AskItemBean bean, int position) {
                holder.setText(R.id.tv_ask_name, bean.getNickName());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_content, bean.getContent());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<AskItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, AskItemBean bean, int position) {
                Bundle bundle = new Bundle();
                // By default the chat opens on the asker (userId and nickName) with mine false and
                // no "type" entry.
                bundle.putString("askId", bean.getAskId());
                bundle.putString("id", bean.getUserId());
                bundle.putString("name", bean.getNickName());
                boolean mine = false;
                if (!StringUtils.isEmpty(loginId)) {
                    // When the logged-in user asked the question, the chat opens on the person
                    // asked, with type 1.
                    if (loginId.equals(bean.getUserId())) {
                        bundle.putString("id", bean.getAskedId());
                        bundle.putInt("type", 1);
                        bundle.putString("name", bean.getAskedName());
                        mine = true;
                    } else if (loginId.equals(bean.getAskedId())) {
                        bundle.putString("id", bean.getUserId());
                        bundle.putInt("type", 2);
                        bundle.putString("name", bean.getNickName());
                        mine = true;
                    }
                }

                bundle.putBoolean("mine", mine);
                startActivity(ChatActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, AskItemBean bean, int position) {
                return false;
            }
        });

        // Nested scrolling is off so the host page does the scrolling; after each reply the host
        // resizes its ViewPager to fit the list.
        answerRv.setNestedScrollingEnabled(false);
        answerRv.setLayoutManager(new LinearLayoutManager(mContext));
        answerRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads from page 1 every time the fragment becomes visible, without a loading dialog.
        if (isVisible) {
            refresh(false);
        }
    }

    /**
     * 动态添加回复显示项
     */
    private void showReply(ViewGroup parent, boolean showTwo) {
        parent.removeAllViews();
        if (showTwo) {
            parent.addView(getReplyItem());
            parent.addView(getReplyItem());
        } else {
            parent.addView(getReplyItem());
        }
    }

    private View getReplyItem() {
        return getLayoutInflater().inflate(R.layout.item_answer_reply, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_user_answer;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showAnswerList(AskPageBean bean) {
        // Ends the host's load-more indicator first, for refresh and load-more replies alike.
        pageListFail();
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // Page 1 replaces the list and sets the header to the total record count, for example
        // "问答（12）" for 12 records.
        if (page == 1) {
            itemList.clear();
            countTv.setText("问答（" + bean.getTotalRecord() + "）");
        }
        if (bean.getResults() != null) {
            itemList.addAll(bean.getResults());
        }
        mAdapter.setNewDatas(itemList);
        ((HomePageActivity) mActivity).resizeViewPager();
    }

    @Override
    public void pageListFail() {
        ((HomePageActivity) mActivity).finishLoadMore(false);
    }

    public void refresh(boolean showLoad) {
        userId = ((HomePageActivity) mActivity).getPageUserId();
        // Resets page before the request and clears the host's no-more-data state, so load-more
        // works again after an earlier final page.
        page = 1;
        mPresenter.getAnswerList(userId, page, showLoad);
        ((HomePageActivity) mActivity).resetNoMoreData();
    }

    public void loadMore() {
        // Once page reaches totalPage, the host's load-more is ended with true instead of a
        // request being sent.
        if (page < totalPage) {
            //加载下一页
            mPresenter.getAnswerList(userId, page + 1, false);
        } else {
            ((HomePageActivity) mActivity).finishLoadMore(true);
        }
    }
}
