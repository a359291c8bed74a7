package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

/**
 * 推荐标签: the last step of registration. The view picks at least three labels, then the
 * presenter registers the account with them.
 */
public interface LabelContract {

    public abstract class Presenter extends BasePresenter<View> {
        /**
         * Loads the labels offered during sign-up; they arrive in showLabels.
         */
        public abstract void getRecommendLabel();

        /**
         * labelIds is a comma-joined id list. thumb is a local avatar file, headImg and nickName
         * come from a social login; the empty ones are left out of the request.
         */
        public abstract void register(String mobile, String pwd, String smsCode, String imgCode, String labelIds,
                                      String type, String auth, String thumb, String headImg, String nickName);
    }

    public interface View extends BaseView<Presenter> {
        void showLabels(List<LabelBean> list);

        void registerSuccess(LoginBean loginBean);
    }
}
