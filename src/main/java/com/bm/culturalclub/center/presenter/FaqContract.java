/*
 * Pairs the FAQ view and presenter. The presenter is asked for the questions of a given type, and
 * the view receives them as a list of rich-text items.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.RichTextBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface FaqContract {

    interface ContractView extends BaseView<Presenter> {

        void showQuestions(List<RichTextBean> questions);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getQuestions(String type);
    }
}
