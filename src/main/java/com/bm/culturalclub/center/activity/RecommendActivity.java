/*
 * Lets a new user pick recommended authors to follow before reaching the main screen. The
 * presenter loads the list and returns it through showRecommend. Tapping an item flips its check
 * flag, keeps recommendList in step, and recolours the enter button. tv_change drops all picks and
 * reloads. tv_enter sends the picked ids, comma-joined, to addFocus, and addSuccess then opens
 * MainActivity and closes this screen. The right title view skips picking entirely.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MainActivity;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.RecomUserBean;
import com.bm.culturalclub.center.presenter.RecommendContract;
import com.bm.culturalclub.center.presenter.RecommendPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity<RecommendContract.View, RecommendContract.Presenter> implements RecommendContract.View {

    @BindView(R.id.rv_recommend_author)
    RecyclerView mRecyclerView;
    private CommonAdapter<RecomUserBean> mAdapter;

    @BindView(R.id.tv_enter)
    TextView enterTv;

    /**
     * User ids of the currently checked items, in tap order; onClick joins them for addFocus.
     */
    private List<String> recommendList = new ArrayList<>();

    @Override
    protected RecommendContract.Presenter getPresenter() {
        return new RecommendPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_recommend;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("推荐作者");
        hideBack();
        View rightView = getLayoutInflater().inflate(R.layout.v_title_right, null);
        setRightTitleView(rightView);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips following anyone; finish removes this screen so Back does not return to
                // it.
                startActivity(MainActivity.class);
                finish();
            }
        });
        mAdapter = new CommonAdapter<RecomUserBean>(this, R.layout.item_recommend) {
            @Override
            protected void convert(ViewHolder holder, RecomUserBean bean, int position) {
                holder.setText(R.id.tv_recommend_name, bean.getNickName());
                holder.setText(R.id.tv_text, bean.getSummary());
                holder.setImageUrl(R.id.iv_head, bean.getHeadImg(), R.drawable.icon_avatar_default);
                // The checkbox mirrors the bean's flag, so each rebind after notifyDataSetChanged
                // shows the current selection.
                holder.setChecked(R.id.cb_check, bean.isCheck());

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<RecomUserBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RecomUserBean bean,
                                    int position) {
                // The flag flips first, then the id list follows the new state; remove drops the
                // first matching id string.
                bean.setCheck(!bean.isCheck());
                if (bean.isCheck()) {
                    recommendList.add(bean.getUserId());
                } else {
                    recommendList.remove(bean.getUserId());
                }
                // The whole list is redrawn so the toggled row's checkbox updates.
                mAdapter.notifyDataSetChanged();
                // Orange means at least one author is picked and the enter button will act; gray
                // means nothing is picked.
                if (recommendList.size() > 0) {
                    enterTv.setBackgroundResource(R.drawable.round_orange_bg);
                } else {
                    enterTv.setBackgroundResource(R.drawable.bg_gray999_round);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RecomUserBean bean,
                                           int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp line in colour textColorEA between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(1), ContextCompat.getColor(this, R.color.textColorEA)));
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load; the result arrives in showRecommend.
        mPresenter.getRecommend();
    }

    @OnClick({R.id.tv_change, R.id.tv_enter})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // The stored ids belong to the batch being replaced, so they are cleared and the
                // button goes back to gray before the reload.
                recommendList.clear();
                enterTv.setBackgroundResource(R.drawable.bg_gray999_round);
                mPresenter.getRecommend();
                break;
            case R.id.tv_enter:
                // With no picks, the tap does nothing and shows no message.
                if (recommendList.size() > 0) {
                    StringBuilder str = new StringBuilder();
                    // The comma goes only between items: for example, ids ["12", "7"] become
                    // "12,7", with no trailing comma.
                    for (int i = 0; i < recommendList.size(); i++) {
                        str.append(recommendList.get(i));
                        if (i < recommendList.size() - 1) {
                            str.append(",");
                        }
                    }
                    mPresenter.addFocus(str.toString());
                }
                break;
        }
    }


    @Override
    public void showRecommend(List<RecomUserBean> list) {
        // Replaces the adapter data without touching recommendList, which is why tv_change clears
        // the list itself before reloading.
        mAdapter.setNewDatas(list);
    }

    @Override
    public void addSuccess() {
        startActivity(MainActivity.class);
        finish();
    }
}
