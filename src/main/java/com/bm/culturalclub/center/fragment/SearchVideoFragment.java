/*
 * Shows a video search result screen with a count label and a vertical list of video cells sized
 * to a 16:9 ratio and separated by 10 dp dividers. Tapping any row opens VideoDetailActivity.
 * initViews computes the cell height and builds the adapter, and loadData later fills it, so
 * loadData depends on initViews having run.
 */
package com.bm.culturalclub.center.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseFragment {

    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.rv_result)
    RecyclerView resultRv;

    private CommonAdapter<String> mAdapter;
    /**
     * Height of each video area in pixels, derived from the screen width; it stays 0 until
     * initViews sets it.
     */
    private int videoHeight = 0;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // For example, a 1080 px wide screen gives 1080 * 9 = 9720, then / 16f = 607.5, which the
        // cast truncates to 607. The 16f makes the division floating point before the cast.
        videoHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 9 / 16f);

        mAdapter = new CommonAdapter<String>(mContext, R.layout.item_video_list) {
            @Override
            protected void convert(ViewHolder holder, String title, int position) {
                // Every bound row, recycled or new, is given the same computed height, so each
                // cell keeps the 16:9 ratio.
                holder.getView(R.id.rl_video).getLayoutParams().height = videoHeight;
            }
        };
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The gap between rows is 10 dp converted to pixels, drawn in the textColorF8 colour.
        resultRv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.textColorF8)));
        resultRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Every row opens the same VideoDetailActivity, whatever item was tapped.
                startActivity(VideoDetailActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The count label is set separately from the list, and three titles are added below it.
        countTv.setText("3");
        List<String> titles = new ArrayList<>();
        titles.add("2017年全国十大考古新发现初评结果揭晓，目前26个项目入围...");
        titles.add("2017年全国十大考古新发现初评结果揭晓，目前26个项目入围...");
        titles.add("10000年前的人事怎么生活的？其中甲骨文里就有很多信息啊啥…");
        mAdapter.setNewDatas(titles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_search_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
