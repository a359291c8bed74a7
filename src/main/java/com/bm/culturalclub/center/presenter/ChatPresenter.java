/*
 * Drives the question-and-answer screen by turning each user action into a POST to a server
 * endpoint through the repository's data manager, then reporting the result back to the attached
 * view. Each method builds a string parameter map and subscribes an HttpSubscriber to the request.
 * Most methods show a progress dialog before the request and hide it on completion or error. The
 * view field can be null when no view is attached, so every callback checks it before use.
 * Responses arrive as raw strings that are passed through unchanged, parsed with JsonUtil into a
 * bean, or reduced to a status value.
 */
package com.bm.culturalclub.center.presenter;

import android.text.TextUtils;

import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatPresenter extends ChatContract.Presenter {
    /**
     * Supplies the data manager that sends every request in this presenter; it is set once in the
     * constructor.
     */
    private DataRepository mRepository;

    public ChatPresenter(DataRepository mRepository){
        this.mRepository = mRepository;
    }

    @Override
    public void ask(String askedId,String content) {
        // Shown before the request; both onCompleted and onError hide it, so the dialog is
        // dismissed whichever way the call ends.
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askedId", askedId);
        params.put("content", content);
        // On success the raw response string is handed straight to askSuccess without being
        // parsed.
        mRepository.getDataManager().loadPostJsonInfo("consu/ask.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view!=null)view.askSuccess(string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void answer(String askId, String content) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askId", askId);
        params.put("content", content);
        // Posts the answer to the given question. Success is reported through the same askSuccess
        // callback that ask uses, but with an empty string instead of the response body.
        mRepository.getDataManager().loadPostJsonInfo("consu/answer.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view!=null)view.askSuccess("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void getQuestionInfo(String askId) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askId", askId);
        mRepository.getDataManager().loadPostJsonInfo("consu/getAskDetail.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        // Parses the whole response body into an AskItemBean before handing it to
                        // the view.
                        AskItemBean askItemBean = JsonUtil.getModel(string,AskItemBean.class);
                        if (view!=null)view.showQuestionInfo(askItemBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void waitAnswer(String askId) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askId", askId);
        mRepository.getDataManager().loadPostJsonInfo("consu/waitAnswer.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void getQrCode(String userId) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        mRepository.getDataManager().loadPostJsonInfo("user/getQrCode.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        // The QR code is shown only when QrCodeStatus equals "1". Any other or
                        // missing value gives the view an empty string; for example, a status of
                        // "0" leads to showQrCode("").
                        String qrCodeStatus = JsonUtil.getString(string,"QrCodeStatus");
                        if (view!=null){
                            if(!TextUtils.isEmpty(qrCodeStatus) && "1".equals(qrCodeStatus)){
                                // Reads the QrCode field from the same response and passes it to
                                // the view.
                                view.showQrCode(JsonUtil.getString(string,"QrCode"));
                            }else {
                                view.showQrCode("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void scanCode(String appreciationUserId) {
        // Unlike the other requests here, this one neither shows nor hides a progress dialog and
        // reports nothing to the view.
        Map<String, String> params = new HashMap<>();
        params.put("appreciationUserId", appreciationUserId);
        mRepository.getDataManager().loadPostJsonInfo("consu/codeScan.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void canAsk(String askedId) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askedId", askedId);
        // Any successful response counts as permission: the view receives "1" and the response
        // body is not read.
        mRepository.getDataManager().loadPostJsonInfo("consu/isCanAnswer.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view!=null)view.askStatus("1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors skip super.onError here. The exception's message is passed to
                        // askStatus as the status instead, so the view sees "1" when asking is
                        // allowed and that message otherwise.
                        if (view != null){
                            view.askStatus(e.getMessage());
                            view.hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void watchAsk(String askId) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("askId", askId);
        mRepository.getDataManager().loadPostJsonInfo("consu/watchAsk.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if(view!=null){

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only hide the dialog; unlike most requests in this class,
                        // super.onError is not called.
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }
}
