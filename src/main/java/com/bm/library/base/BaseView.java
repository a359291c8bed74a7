/*
 * Minimal view contract that presenters call to show or hide a progress dialog.
 */
package com.bm.library.base;

/**
 * MVP中View的基础接口，T为对应的Presenter类型。
 */
public interface BaseView<T> {

    void showProgressDialog();

    void hideProgressDialog();
}
