/*
 * Subscriber base where subclasses supply only onNext; completion is ignored and every error is
 * logged and then shown as a toast.
 */
package com.bm.library.data.net;

import com.bm.library.utils.LogUtil;
import com.bm.library.utils.ToastUtils;

import rx.Subscriber;

/**
 * 网络请求的订阅者：onError统一记录日志并提示（服务器错误提示服务器的文字，其他提示网络异常）。
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: " + e);
        // Only server errors show their own text; IO, timeout and parsing errors all get the
        // generic network message.
        if (e instanceof HttpErrorException) {
            ToastUtils.showMsg(e.getMessage());
        } else {
            ToastUtils.showMsg("网络异常，请稍后重试");
        }
    }

    @Override
    public abstract void onNext(T t);
}
