/*
 * Defines the sign-up flow contract: the presenter requests an SMS code, submits the enrollment
 * with that code and fetches the draw result, while the view is told of each success.
 */
package com.bm.culturalclub.activity.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface SignStepContract {

    interface ContractView extends BaseView<Presenter> {

        /**
         * 发送短信验证码成功
         */
        void sendSuccess();

        /**
         * 报名成功
         */
        void joinSuccess();

        /**
         * @param result 抽奖结果
         */
        void joinResult(int result);
    }

    abstract class Presenter extends BasePresenter<ContractView> {

        /**
         * 获取短信验证码
         *
         * @param mobile    手机号
         * @param type      验证码类型
         * @param checkCode 图形验证码
         */
        public abstract void getSmsCode(String mobile, int type, String checkCode);

        /**
         * 报名
         */
        public abstract void joinActivity(String enrollId, String name, String phone, String smsCode);

        /**
         * 获取抽奖结果
         *
         * @param enrollId 报名id
         */
        public abstract void getResult(String enrollId);
    }
}
