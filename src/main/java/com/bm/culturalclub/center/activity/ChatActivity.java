/*
 * Shows a question-and-answer conversation with one user as a list of date separators and message
 * rows, and sends new questions or answers through the presenter. initViewsAndEvents reads the
 * intent extras, configures the input bar, and asks the presenter for the question details, the
 * ask permission and the appreciation code. The presenter reports back through showQuestionInfo,
 * askStatus, showQrCode and askSuccess, which update the shared fields itemList, lastTime, askId,
 * canAsk and qrCode. onClick checks those fields before sending, and onDestroy notifies the
 * presenter once something was sent in type 1.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.adapter.ChatAdapter;
import com.bm.culturalclub.center.bean.AnswerItemBean;
import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.culturalclub.center.bean.ChatItemBean;
import com.bm.culturalclub.center.presenter.ChatContract;
import com.bm.culturalclub.center.presenter.ChatPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.user.fragment.PayDialog;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对话
 */
public class ChatActivity extends BaseActivity<ChatContract.ContractView, ChatContract.Presenter> implements ChatContract.ContractView {

    @BindView(R.id.rv_chat)
    RecyclerView chatRv;
    @BindView(R.id.iv_send)
    ImageView sendIv;
    @BindView(R.id.iv_voice)
    ImageView voiceIv;
    @BindView(R.id.iv_zan)
    ImageView payIv;
    @BindView(R.id.et_input)
    EditText inputEt;
    @BindView(R.id.ll_input)
    LinearLayout inputLl;

    private ChatAdapter chatAdapter;
    /**
     * Type 1 hides the voice button and checks whether asking is allowed; any other value hides
     * the appreciation button instead. It also gates the canAsk check in onClick and the
     * waitAnswer call in onDestroy.
     */
    private int type = 1;
    /**
     * Rows handed to the adapter: ChatItemBean type 1 is a date separator, 3 a message whose
     * author matches loginId, and 5 any other message.
     */
    private List<ChatItemBean> itemList = new ArrayList<>();
    /**
     * Day-only pattern, so today compares directly with the part of a server timestamp before its
     * first space.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String loginId;
    private String loginAvatar;
    private String today;
    private String userId, askId, userName;
    /**
     * False means viewing another user's conversation without being able to reply.
     */
    private boolean isMine = true;
    private boolean isTalk = false;// 是否有对话
    private String qrCode;
    /**
     * "1" allows asking; any other status string is itself shown as the refusal message.
     */
    private String canAsk = "1";

    @Override
    protected ChatContract.Presenter getPresenter() {
        return new ChatPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_chat;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        askId = getIntent().getStringExtra("askId");
        isMine = getIntent().getBooleanExtra("mine", true);

        setTitleName(userName);
        loginId = MyApplication.get(this).getLoginUserId();
        loginAvatar = MyApplication.get(this).getAvatar();
        today = sdf.format(new Date());
        // In read-only mode the viewed user takes the local side, so their messages render as type
        // 3, and the input bar is hidden.
        if (!isMine) {
            loginId = userId;
            inputLl.setVisibility(View.GONE);
        }

        chatAdapter = new ChatAdapter(this);
        chatRv.setLayoutManager(new LinearLayoutManager(this));
        chatRv.setAdapter(chatAdapter);

        if (type == 1) {
            voiceIv.setVisibility(View.GONE);
            mPresenter.canAsk(userId);
        } else {
            payIv.setVisibility(View.GONE);
        }

        // Only an existing question can be loaded and marked as watched; with no askId the list
        // stays empty until the first send.
        if (!StringUtils.isEmpty(askId)) {
            mPresenter.getQuestionInfo(askId);
            mPresenter.watchAsk(askId);
        }

        mPresenter.getQrCode(userId);
    }

    @OnClick({R.id.iv_send, R.id.iv_voice, R.id.iv_zan})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                if (StringUtils.isEmpty(inputEt.getText().toString())) {
                    ToastUtils.showMsg("请输入内容");
                    return;
                }
                // For type 1 the latest status from askStatus must be "1"; otherwise that status
                // text is toasted and nothing is sent.
                if (type == 1 && !"1".equals(canAsk)) {
                    ToastUtils.showMsg(canAsk);
                    return;
                }
                // With no askId the text starts a new question; askSuccess stores the returned id,
                // so later sends go out as answers.
                if (StringUtils.isEmpty(askId)) {
                    mPresenter.ask(userId, inputEt.getText().toString());
                } else {
                    mPresenter.answer(askId, inputEt.getText().toString());
                }
                break;
            case R.id.iv_voice:
                break;
            case R.id.iv_zan:
                // qrCode is set only by showQrCode, so until that callback arrives the dialog
                // cannot open.
                if (StringUtils.isEmpty(qrCode)) {
                    ToastUtils.showMsg("暂无赞赏码");
                    return;
                }
                PayDialog dialog = new PayDialog();
                dialog.setPayUrl(qrCode);
                dialog.show(getSupportFragmentManager(), "pay");
                break;
        }
    }

    /**
     * Date of the last separator added; it starts empty, so the first appended message always gets
     * a separator.
     */
    String lastTime = "";

    public void scanCode() {
        mPresenter.scanCode(userId);
    }

    /**
     * Appends the sent text locally instead of reloading. The text is read from inputEt before the
     * field is cleared, so that order must hold. A null or empty id keeps the current askId.
     */
    @Override
    public void askSuccess(String id) {
        if (!TextUtils.isEmpty(id)) {
            askId = id;
        }
        AppUtils.hideSoftInput(inputEt);
        // If no separator exists yet or the last one is for another day, a separator for today is
        // added first.
        if (!lastTime.equals(today)) {
            ChatItemBean timeItem = new ChatItemBean(1);
            timeItem.setName(today);
            itemList.add(timeItem);
            lastTime = today;
        }
        ChatItemBean myItem = new ChatItemBean(3);
        myItem.setName(inputEt.getText().toString());
        myItem.setImage(loginAvatar);
        itemList.add(myItem);
        chatAdapter.setData(itemList);
        inputEt.setText("");
        isTalk = true;
    }

    /**
     * Rebuilds the whole list: a separator for the question's date, the question, then each
     * answer, adding a separator only when an answer's date differs from the previous row's. A
     * null bean leaves the list empty.
     */
    @Override
    public void showQuestionInfo(AskItemBean askItemBean) {
        itemList.clear();
        if (askItemBean != null) {
            // Splitting at the first space keeps just the date when the timestamp is a date
            // followed by a time.
            lastTime = askItemBean.getCreateTime().split(" ")[0];
            ChatItemBean timeItem = new ChatItemBean(1);
            timeItem.setName(lastTime);
            itemList.add(timeItem);

            ChatItemBean firstItem;
            // The row type depends on the author matching loginId, which read-only mode replaced
            // with userId.
            if (loginId.equals(askItemBean.getUserId())) {
                firstItem = new ChatItemBean(3);
            } else {
                firstItem = new ChatItemBean(5);
            }
            firstItem.setName(askItemBean.getContent());
            firstItem.setImage(askItemBean.getUserThumb());
            itemList.add(firstItem);

            if (askItemBean.getAnswers() != null) {
                for (AnswerItemBean itemBean : askItemBean.getAnswers()) {
                    ChatItemBean chatBean;
                    String time = itemBean.getCreateTime().split(" ")[0];
                    if (!lastTime.equals(time)) {
                        ChatItemBean tBean = new ChatItemBean(1);
                        tBean.setName(time);
                        itemList.add(tBean);
                        lastTime = time;
                    }
                    if (loginId.equals(itemBean.getUserId())) {
                        chatBean = new ChatItemBean(3);
                    } else {
                        chatBean = new ChatItemBean(5);
                    }
                    chatBean.setName(itemBean.getContent());
                    chatBean.setImage(itemBean.getThumb());
                    itemList.add(chatBean);

                }
            }
        }
        chatAdapter.setData(itemList);
        chatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void showQrCode(String url) {
        qrCode = url;
    }

    @Override
    public void askStatus(String status) {
        this.canAsk = status;
    }

    @Override
    protected void onDestroy() {
        // Notifies the presenter only when this screen sent something, a question id is known and
        // type is 1.
        if (isTalk && !StringUtils.isEmpty(askId) && type == 1) {
            mPresenter.waitAnswer(askId);
        }
        super.onDestroy();
    }
}
