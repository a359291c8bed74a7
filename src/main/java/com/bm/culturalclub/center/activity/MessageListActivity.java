/*
 * Shows one category of user messages in a list and opens a screen suited to each message when it
 * is tapped. The category comes from the intent's type extra, which sets the title and is sent as
 * a string to the presenter's getMsgList. Results come back through showMsgList into the adapter.
 * Tapping a type 1 message whose title matches one literal first asks the presenter for user info,
 * and showUserInfo then opens either the verification screen or the detail screen, using the
 * bundle saved in the field.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.center.bean.MsgItemBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.MessageListContract;
import com.bm.culturalclub.center.presenter.MessageListPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;

import java.util.List;

public class MessageListActivity extends BaseActivity<MessageListContract.ContractView, MessageListContract.Presenter>
        implements MessageListContract.ContractView {

    @BindView(R.id.rv_msg_list)
    RecyclerView msgRv;

    private CommonAdapter<MsgItemBean> mAdapter;

    /**
     * Holds the extras of the last tapped type 1 message, so showUserInfo can reuse them after
     * mPresenter.getUserInfo delivers its result.
     */
    private Bundle bundle;

    /**
     * The initial value 1 is replaced in initViewsAndEvents by the intent extra, which defaults to
     * 0 when absent.
     */
    private int type = 1;


    @Override
    protected MessageListContract.Presenter getPresenter() {
        return new MessageListPresenter(this,mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_message_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // A missing extra yields 0, which leaves the default title and skips the list request
        // below. Values above 5 also keep the default title, but their list is still requested.
        type = getIntent().getIntExtra("type",0);
        if(type == 1) {
            setTitleName("系统消息");
        }else if(type == 2) {
            setTitleName("赞赏消息");
        }else if(type == 3){
            setTitleName("收到提问");
        }else if(type == 4){
            setTitleName("收到回答");
        }else if(type == 5){
            setTitleName("收到评论");
        }
        mAdapter = new CommonAdapter<MsgItemBean>(this, R.layout.item_msg_list) {
            @Override
            protected void convert(ViewHolder holder, MsgItemBean msgItemBean, int position) {
                // Rows are recycled, so the cover image is hidden first and shown again only for a
                // type 1 row with a non-empty cover URL; otherwise a reused row could keep an old
                // picture.
                holder.setVisible(R.id.iv_xitong,false);
                if(msgItemBean.getType() == 1) {
                    holder.setImageResource(R.id.iv_flag,R.drawable.icon_xitongxiaoxi);
                    holder.setTextColorRes(R.id.tv_type_name,R.color.textColorMsgSys);
                    holder.setText(R.id.tv_type_name,"系统消息");
                    // Each branch sets the ll_detail visibility itself, visible only for types 3
                    // and 4, so a recycled row of types 1 to 5 does not keep the previous row's
                    // state.
                    holder.setVisible(R.id.ll_detail,false);
                    if(msgItemBean.getCoverImg() != null && !msgItemBean.getCoverImg().equals("") && msgItemBean.getCoverImg().length() != 0){
                        holder.setVisible(R.id.iv_xitong,true);
                        holder.setImageUrl(R.id.iv_xitong,msgItemBean.getCoverImg());
                    }
                    holder.setText(R.id.tv_message,msgItemBean.getContent());
                }else if(msgItemBean.getType() == 2){
                    holder.setImageResource(R.id.iv_flag,R.drawable.icon_zanshang);
                    holder.setTextColorRes(R.id.tv_type_name,R.color.textColorMsgPay);
                    holder.setText(R.id.tv_type_name,"打赏消息");
                    holder.setVisible(R.id.ll_detail,false);
                    holder.setText(R.id.tv_message,msgItemBean.getContent());
                }else if(msgItemBean.getType() == 3){
                    holder.setImageResource(R.id.iv_flag,R.drawable.icon_msg_tiwen);
                    holder.setTextColorRes(R.id.tv_type_name,R.color.textColorMsgAsk);
                    holder.setText(R.id.tv_type_name,"收到提问");
                    holder.setVisible(R.id.ll_detail,true);
                    holder.setText(R.id.tv_message,msgItemBean.getContent());
                }else if(msgItemBean.getType() == 4){
                    holder.setImageResource(R.id.iv_flag,R.drawable.icon_huida);
                    holder.setTextColorRes(R.id.tv_type_name,R.color.textColorMsgAnswer);
                    holder.setText(R.id.tv_type_name,"收到回答");
                    holder.setVisible(R.id.ll_detail,true);
                    holder.setText(R.id.tv_message,msgItemBean.getContent());
                }else if(msgItemBean.getType() == 5){
                    holder.setImageResource(R.id.iv_flag,R.drawable.icon_pinglun);
                    holder.setTextColorRes(R.id.tv_type_name,R.color.textColorMsgComment);
                    holder.setText(R.id.tv_type_name,"收到评论");
                    holder.setVisible(R.id.ll_detail,false);
                    // Comment rows show the title directly followed by the content, with no
                    // separator; for example, title "A" and content "b" give "Ab".
                    holder.setText(R.id.tv_message,msgItemBean.getTitle() + msgItemBean.getContent());
                }
                holder.setText(R.id.tv_time,msgItemBean.getCreateTime());
            }
        };

        msgRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Separates rows with a 10 dp divider, converted to pixels by DensityUtils.dp2px.
        msgRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(10), ContextCompat.getColor(mContext,R.color.textColorF8)));
        msgRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MsgItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MsgItemBean data, int position) {
                    if(data.getType() == 1){
                        // Stored in the field rather than a local, because the user-info path
                        // reopens this bundle in showUserInfo.
                        bundle = new Bundle();
                        bundle.putString("title", data.getTitle());
                        bundle.putString("time", data.getCreateTime());
                        bundle.putString("content", data.getContent());
                        bundle.putString("coverImg", data.getCoverImg());
                        // Only this exact title takes the detour through getUserInfo; other system
                        // messages open the detail page at once.
                        if(data.getTitle().equals("认证审核不通过")){
                            mPresenter.getUserInfo();
                        }else {
                            startActivity(MessageDetailsActivity.class,bundle);
                        }
                    }else if(data.getType() == 2){
                        // reward messages have no detail page
                    }else if(data.getType() == 3){
                        // Question rows open the chat with type 2 and the asker's user id and
                        // nickname, while answer rows below use type 1 and the asked user's id and
                        // name; both pass askId.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",2);
                        bundle.putString("id",data.getUserId());
                        bundle.putString("name",data.getNickName());
                        bundle.putString("askId",data.getAskId());
                        startActivity(ChatActivity.class,bundle);
                    }else if(data.getType() == 4){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        bundle.putString("id",data.getAskedId());
                        bundle.putString("name",data.getAskedName());
                        bundle.putString("askId",data.getAskId());
                        startActivity(ChatActivity.class,bundle);
                    }else if(data.getType() == 5){
                        Bundle bundle = new Bundle();
                        // Comment rows open the article identified by the message's business id.
                        bundle.putString("id",data.getBussinessId());
                        startActivity(ArticleDetailActivity.class,bundle);
                    }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MsgItemBean data, int position) {
                return false;
            }
        });
        // Requests only positive types, so an intent without the extra shows an empty list.
        if(type > 0) {
            mPresenter.getMsgList("" + type);
        }
    }


    @Override
    public void showMsgList(List<MsgItemBean> list) {
        // Replaces the adapter's whole data set with the presenter's result.
        mAdapter.setNewDatas(list);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        if(null != userInfoBean){
            // A validate status of 3 opens the fourth verification step instead of the message.
            // Any other status opens the detail page with the bundle saved on the last type 1 tap,
            // and a null result opens nothing.
            if(userInfoBean.getValidateStatus() == 3){
                startActivity(VerifyStepFourActivity.class);
            }else {
                startActivity(MessageDetailsActivity.class,bundle);
            }
        }
    }
}
