/*
 * Holds the attached view only between onAttach and onDetach; before attach and after detach, view
 * is null.
 */
package com.bm.library.base;

/**
 * MVP中Presenter的基类。view在onDetach后为null，回调前需判断。
 */
public abstract class BasePresenter<V> {
    protected V view;

    public void onAttach(V view) {
        this.view = view;
    }

    public void onDetach() {
        this.view = null;
    }
}
