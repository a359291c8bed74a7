/*
 * Lists the user's articles with checkboxes and submits the chosen ones, either to create a new
 * column or to add them to an existing one. initViewsAndEvents reads the column name, brief,
 * picture path and id from the intent and requests the articles. showMyArticle fills the list and
 * the total. Item clicks toggle a bean's check flag and keep selectList in step. The commit button
 * picks createColumn or addArticle by whether an id was passed, and createSuccess or addSuccess
 * closes the screen.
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
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.MyArticleItemBean;
import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.center.presenter.CreateColumnContract;
import com.bm.culturalclub.center.presenter.CreateColumnPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择专栏文章
 */
public class ChooseArticleActivity extends BaseActivity<CreateColumnContract.ContractView, CreateColumnContract.Presenter> implements CreateColumnContract.ContractView {
    @BindView(R.id.rv_article)
    RecyclerView articleRv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tv_select)
    TextView selectTv;

    private CommonAdapter<MyArticleItemBean> mAdapter;
    /**
     * Checked beans in tap order; each click updates both this list and the bean's check flag, so
     * the two stay consistent.
     */
    private List<MyArticleItemBean> selectList;
    /**
     * An empty columnId means a new column is being created; otherwise articles are added to that
     * column.
     */
    private String colName, brief, picPath, columnId;
    /**
     * Total reported by the server, used as the denominator of the selected count.
     */
    private int totalCount;

    @Override
    protected CreateColumnContract.Presenter getPresenter() {
        return new CreateColumnPresenter(mContext, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_choose_article;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("选择专栏文章");
        selectList = new ArrayList<>();

        colName = getIntent().getStringExtra("name");
        brief = getIntent().getStringExtra("brief");
        picPath = getIntent().getStringExtra("pic");
        columnId = getIntent().getStringExtra("id");


        mAdapter = new CommonAdapter<MyArticleItemBean>(this, R.layout.item_choose_article) {
            @Override
            protected void convert(ViewHolder holder, MyArticleItemBean itemBean, int position) {
                holder.setText(R.id.tv_time, itemBean.getCreateTime());
                holder.setText(R.id.tv_title, itemBean.getTitle());
                holder.setImageUrl(R.id.iv_article_pic, itemBean.getImg(), R.drawable.icon_default, 2);
                holder.setChecked(R.id.cb_check, itemBean.isCheck());
            }
        };
        // Flips the flag and adds or removes the bean, where remove finds it through equals. The
        // whole list is then redrawn so the checkbox matches the flag.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MyArticleItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MyArticleItemBean myArticleItemBean, int position) {
                myArticleItemBean.setCheck(!myArticleItemBean.isCheck());
                if (myArticleItemBean.isCheck()) {
                    selectList.add(myArticleItemBean);
                } else {
                    selectList.remove(myArticleItemBean);
                }
                selectTv.setText("已选" + selectList.size() + "/" + totalCount);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, MyArticleItemBean myArticleItemBean, int position) {
                return false;
            }
        });

        articleRv.setLayoutManager(new LinearLayoutManager(this));
        // One-pixel-per-dp divider between rows, in the light divider colour.
        articleRv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        articleRv.setAdapter(mAdapter);

        mPresenter.getMyArticle(columnId);
    }

    @OnClick({R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (StringUtils.isEmpty(columnId)) {
                    // A new column needs at least two articles; adding to an existing column needs
                    // at least one.
                    if (selectList.size() < 2) {
                        ToastUtils.showMsg("文章最少选择2篇");
                        return;
                    }
                    // Joins newsIds with commas and no trailing comma, for example ids 7, 9 and 12
                    // give "7,9,12".
                    StringBuilder idArray = new StringBuilder();
                    for (int i = 0; i < selectList.size(); i++) {
                        idArray.append(selectList.get(i).getNewsId());
                        if (i < selectList.size() - 1) {
                            idArray.append(",");
                        }
                    }
                    mPresenter.createColumn(colName, brief, picPath, 1, idArray.toString());
                } else {// 添加专栏文章
                    if (selectList.size() <= 0) {
                        ToastUtils.showMsg("请选择文章");
                        return;
                    }
                    StringBuilder idArray = new StringBuilder();
                    for (int i = 0; i < selectList.size(); i++) {
                        idArray.append(selectList.get(i).getNewsId());
                        if (i < selectList.size() - 1) {
                            idArray.append(",");
                        }
                    }
                    mPresenter.addArticle(columnId, idArray.toString());
                }
                break;
        }
    }

    @Override
    public void createSuccess(String id) {
        // Posts create_column with no payload to the RxManager's subscribers, then replaces this
        // screen with MyColumnActivity.
        mDataRepository.getRxManager().post("create_column", null);// 通知专栏已创建
        finish();
        startActivity(MyColumnActivity.class);
    }

    @Override
    public void showMyArticle(MyArticlePageBean pageBean) {
        // selectList is not reset here, so earlier picks still count against the new total.
        totalCount = pageBean.getTotalRecord();
        countTv.setText("上架文章（" + pageBean.getTotalRecord() + "）");
        selectTv.setText("已选" + selectList.size() + "/" + totalCount);
        mAdapter.setData(pageBean.getResults());
    }

    @Override
    public void addSuccess() {
        ToastUtils.showMsg("添加成功");
        finish();
    }
}
