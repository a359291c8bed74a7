// Stand-in for the Tencent X5 web view (not served): receives a value, e.g. a script result.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
