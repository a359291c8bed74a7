/*
 * One static Subject serves every instance: post pushes an Event into it, and each on() call
 * filters that stream by tag. Each instance tracks only its own subscriptions, so clear() ends
 * those and leaves the others running. Nothing here ever completes the bus, so a subscription
 * stays live until clear() is called or the caller unsubscribes it.
 */
package com.bm.library;

import android.util.Log;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件总线：全进程共用一个Subject，post的事件在主线程交给所有用相同tag注册的on回调。
 * 每个RxManager只管理自己注册的订阅，clear()时取消。
 */
public class RxManager {
    private static final String TAG = "RxManager";

    /**
     * SerializedSubject lets several threads call post at once; PublishSubject delivers only
     * events posted after a subscriber joins, so nothing is replayed.
     */
    private static final Subject<Event, Event> BUS =
            new SerializedSubject<Event, Event>(PublishSubject.<Event>create());

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * 注册tag事件的回调（在主线程执行）。同一个tag可以注册多次，全部有效。
     */
    public Subscription on(final String tag, final Action1<Object> action) {
        // onBackpressureBuffer queues events when the main thread falls behind the posters,
        // instead of failing the stream with a backpressure error.
        Subscription subscription = BUS
                .filter(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        // Tags are matched with equals, and a null tag matches only null; on("a")
                        // receives post("a", x) but not post("b", x), and never a non-String tag.
                        return tag == null ? event.tag == null : tag.equals(event.tag);
                    }
                })
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Event>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged.
                        Log.e(TAG, "event stream error for " + tag, e);
                    }

                    @Override
                    public void onNext(Event event) {
                        // A failing handler must not end this subscription or reach the others.
                        try {
                            action.call(event.content);
                        } catch (Throwable t) {
                            Log.e(TAG, "handler for " + tag + " failed", t);
                        }
                    }
                });
        // Added to this manager's set so clear() cancels it; the returned Subscription also lets a
        // caller cancel just this one.
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * 发送事件，可在任意线程调用，content可以为null。
     */
    public void post(Object tag, Object content) {
        // Handlers run later on the main thread, not inside this call.
        BUS.onNext(new Event(tag, content));
    }

    /**
     * 取消本RxManager注册的所有订阅（其他RxManager的不受影响）。
     */
    public void clear() {
        // clear() unsubscribes everything but leaves the CompositeSubscription usable, so on()
        // still works afterwards.
        mSubscriptions.clear();
    }

    private static class Event {
        final Object tag;
        final Object content;

        Event(Object tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
