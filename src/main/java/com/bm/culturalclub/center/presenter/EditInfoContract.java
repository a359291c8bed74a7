/*
 * Pairs the profile-editing view and presenter. The presenter sends profile updates and requests
 * industry lists; the view receives updateSuccess, or the parsed list together with the type it
 * asked for.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.IndustryBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface EditInfoContract {

    interface ContractView extends BaseView<Presenter> {
        void updateSuccess();
        void showIndustry(int type, List<IndustryBean> list);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void updateUserInfo(String nickName, String thumb, String sex,
                                 String cityName, String birthday, String industryId, String jobId, String summary);
        public abstract void getIndustry(int type);
    }
}
