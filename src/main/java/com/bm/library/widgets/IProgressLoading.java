/*
 * Contract for showing and hiding a loading indicator, so callers can swap the implementation.
 */
package com.bm.library.widgets;

/**
 * 加载框
 */
public interface IProgressLoading {

    void showProgressDialog();

    void hideProgressDialog();
}
