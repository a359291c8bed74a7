/*
 * Pairs a presenter that binds or unbinds platform accounts and starts email binding with a view
 * that is told of each success; bindSuccess echoes back the platform and auth values that were
 * bound.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface BindAccountContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void bind(String platform, String auth, String code);

        public abstract void unBind(String platform);

        public abstract void bindEmail(String email, String code);
    }

    public interface ContractView extends BaseView<Presenter> {
        void bindSuccess(String platform, String auth);

        void unbindSuccess(String platform);
    }
}
