/*
 * Final registration step, where the user picks recommended labels before the account is created.
 * Registration data from earlier screens arrives as intent extras and is held in fields until
 * commit. The presenter loads labels into a four-column grid through showLabels. Tapping a label
 * toggles both its check flag and its id in selectList. Committing with at least three ids sends
 * them comma-joined, together with the stored data, to the presenter's register method. On success
 * the login data goes into MyApplication, RecommendActivity opens, and a "register" event is
 * posted on the shared RxManager.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.center.presenter.LabelContract;
import com.bm.culturalclub.center.presenter.LabelPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LabelActivity extends BaseActivity<LabelContract.View, LabelContract.Presenter> implements LabelContract.View {

    @BindView(R.id.rv_label)
    RecyclerView labelRv;

    private CommonAdapter<LabelBean> mAdapter;

    /**
     * Ids of checked labels in tap order. The item click listener keeps it in step with each
     * LabelBean's check flag.
     */
    private List<String> selectList = new ArrayList<>();

    /**
     * Read from intent extras in initViewsAndEvents and passed unchanged to register. An extra
     * that is missing stays null.
     */
    private String phone;
    private String smsCode;
    private String graphCode;
    private String pwd;

    private String type;
    private String auth;
    private String imagePath;
    private String authImage;
    private String authName;

    @Override
    protected LabelContract.Presenter getPresenter() {
        return new LabelPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_label;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("推荐标签");

        mAdapter = new CommonAdapter<LabelBean>(this, R.layout.item_label) {
            @Override
            protected void convert(ViewHolder holder, LabelBean labelBean, int position) {
                holder.setText(R.id.cb_label, labelBean.getName());
                holder.setChecked(R.id.cb_label, labelBean.isCheck());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LabelBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
                // The check flag lives on the bean, so the whole list is refreshed to redraw every
                // checkbox from it.
                labelBean.setCheck(!labelBean.isCheck());
                mAdapter.notifyDataSetChanged();

                // Adding on check and removing on uncheck keeps one entry per selected label,
                // provided label ids are unique.
                if (labelBean.isCheck()) {
                    selectList.add(labelBean.getLabelId());
                } else {
                    selectList.remove(labelBean.getLabelId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
                return false;
            }
        });

        labelRv.setLayoutManager(new GridLayoutManager(this, 4));
        labelRv.setAdapter(mAdapter);

        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("code");
        graphCode = getIntent().getStringExtra("picCode");
        pwd = getIntent().getStringExtra("pwd");
        type = getIntent().getStringExtra("type");
        auth = getIntent().getStringExtra("auth");
        imagePath = getIntent().getStringExtra("image");
        authImage = getIntent().getStringExtra("authImage");
        authName = getIntent().getStringExtra("authName");

        // This subscription finishes the screen when a "register" event arrives, including the one
        // posted by registerSuccess. The posted value is ignored.
        mDataRepository.getRxManager().on("register", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        mPresenter.getRecommendLabel();
    }

    @OnClick(R.id.tv_commit)
    void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // At least three labels are required. With ids a, b and c the loop builds "a,b,c",
            // leaving out the comma after the last id.
            if (selectList.size() < 3) {
                ToastUtils.showMsg("请至少选择3个推荐标签");
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectList.size(); i++) {
                    sb.append(selectList.get(i));
                    if (i < selectList.size() - 1) {
                        sb.append(",");
                    }
                }

                mPresenter.register(phone, pwd, smsCode, graphCode, sb.toString(), type, auth, imagePath, authImage, authName);
            }
        }
    }

    @Override
    public void showLabels(List<LabelBean> list) {
        // Replaces all grid items with the presenter's list. Each item's check state comes from
        // its own bean.
        mAdapter.setNewDatas(list);
    }

    @Override
    public void registerSuccess(LoginBean loginBean) {
        // Stores the token, the user and the user's mobile number in MyApplication before moving
        // on.
        MyApplication.get(this).setUserToken(loginBean.getToken());
        MyApplication.getMyApp().setInfoBean(loginBean.getUser());
        MyApplication.getMyApp().setUserPhone(loginBean.getUser().getMobile());
        startActivity(RecommendActivity.class);
        // The post reaches the subscription made in initViewsAndEvents, which also calls finish on
        // this activity.
        mDataRepository.getRxManager().post("register", null);
        finish();
    }
}
