/*
 * Shows a message centre with five categories, each with an unread count and a row that opens
 * MessageListActivity. Counts are requested from the presenter in every onResume, and the reply in
 * showMsgCount fills the matching labels. Reloading on resume brings the counts up to date after
 * the user returns from a list.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.MsgCountBean;
import com.bm.culturalclub.center.presenter.MyMessageContract;
import com.bm.culturalclub.center.presenter.MyMessagePresenter;
import com.bm.culturalclub.common.base.BaseActivity;

import java.util.List;

/***
 * 我的消息界面
 */

public class MyMessageActivity extends BaseActivity<MyMessageContract.ContractView,MyMessageContract.Presenter> implements MyMessageContract.ContractView {

    @BindView(R.id.tv_system_count)
    TextView systemCountTv;
    @BindView(R.id.tv_pay_count)
    TextView payCountTv;
    @BindView(R.id.tv_ask_count)
    TextView askCountTv;
    @BindView(R.id.tv_answer_count)
    TextView answerCountTv;
    @BindView(R.id.tv_comment_count)
    TextView commentCountTv;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_message;
    }

    @Override
    protected MyMessageContract.Presenter getPresenter() {
        // Unlike presenters that take only the repository, this presenter also receives the
        // activity itself.
        return new MyMessagePresenter(this,mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的消息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first creation.
        mPresenter.getMsgCount();
    }

    @OnClick({R.id.ll_msg_system,R.id.ll_msg_pay,R.id.ll_msg_ask,
            R.id.ll_msg_answer,R.id.ll_msg_comment})
    void onClick(View view){
        Bundle bundle = new Bundle();
        // Each row passes a type from 1 to 5 under the "type" key. These are the same numbers
        // showMsgCount uses to pick a count label.
        switch (view.getId()){
            case R.id.ll_msg_system://系统消息
                bundle.putInt("type",1);
                startActivity(MessageListActivity.class,bundle);
                break;
            case R.id.ll_msg_pay://付费消息
                bundle.putInt("type",2);
                startActivity(MessageListActivity.class,bundle);
                break;
            case R.id.ll_msg_ask://提问消息
                bundle.putInt("type",3);
                startActivity(MessageListActivity.class,bundle);
                break;
            case R.id.ll_msg_answer://回答消息
                bundle.putInt("type",4);
                startActivity(MessageListActivity.class,bundle);
                break;
            case R.id.ll_msg_comment://评论消息
                bundle.putInt("type",5);
                startActivity(MessageListActivity.class,bundle);
                break;
        }
    }

    @Override
    public void showMsgCount(List<MsgCountBean> data) {
        // A null list leaves all labels as they were. A category missing from the list also keeps
        // its previous text.
        if(data != null){
            for (MsgCountBean countBean:data){
                // Entries whose type is not 1 to 5 are ignored.
                if(countBean.getType() == 1){
                    // Example: type 3 with num 4 sets askCountTv to "4"; num 0 or below clears it,
                    // so no badge appears.
                    if(countBean.getNum() > 0){
                        systemCountTv.setText(""+countBean.getNum());
                    }else {
                        systemCountTv.setText("");
                    }
                }else if(countBean.getType() == 2){
                    if(countBean.getNum() > 0){
                        payCountTv.setText(""+countBean.getNum());
                    }else {
                        payCountTv.setText("");
                    }
                }else if(countBean.getType() == 3){
                    if(countBean.getNum() > 0){
                        askCountTv.setText(""+countBean.getNum());
                    }else {
                        askCountTv.setText("");
                    }
                }else if(countBean.getType() == 4){
                    if(countBean.getNum() > 0){
                        answerCountTv.setText(""+countBean.getNum());
                    }else {
                        answerCountTv.setText("");
                    }
                }else if(countBean.getType() == 5){
                    if(countBean.getNum() > 0){
                        commentCountTv.setText(""+countBean.getNum());
                    }else {
                        commentCountTv.setText("");
                    }
                }
            }
        }
    }
}
