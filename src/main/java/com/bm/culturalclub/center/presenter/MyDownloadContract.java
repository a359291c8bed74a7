/*
 * Pairs a download-list view that adds no callbacks of its own with a presenter that asks the
 * server to share an attachment identified by its path.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的下载合同
 */

public interface MyDownloadContract {
    interface ContractView extends BaseView< Presenter > {

    }

    abstract class Presenter extends BasePresenter< ContractView >{
        /**
         * 分享文件
         * @param attachPath
         */
        public abstract void shareDoc ( String attachPath );
    }
}
