/*
 * Fetches message counts with an empty POST to messageCenter.do, parses the JSON reply into a
 * MsgCountBean list and passes it to the view. A progress dialog is shown before the request, and
 * whichever terminal callback runs, onCompleted or onError, hides it.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.MsgCountBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */
public class MyMessagePresenter extends MyMessageContract.Presenter {
    private DataRepository mRepository;
    private Context mContext;

    public MyMessagePresenter(Context context,DataRepository repository){
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void getMsgCount() {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("userCenter/messageCenter.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        // A body of two characters or fewer, such as "[]", is not parsed and the
                        // view gets no list. The dialog still closes in onCompleted.
                        if (jsonStr.length() > 2) {
                            List<MsgCountBean> msgCountBeanList = JsonUtil.getListModel(jsonStr, MsgCountBean[].class);
                            if (view!=null)
                                view.showMsgCount(msgCountBeanList);
                        }
                    }

                    // A failure only closes the dialog; the view is not told about the error.
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }
}
