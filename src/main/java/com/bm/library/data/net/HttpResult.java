/*
 * Plain mutable holder; status defaults to 0 and both strings to null until they are assigned.
 */
package com.bm.library.data.net;

/**
 * 服务器返回的外层数据：status、msg，以及data部分的原始字符串。
 */
public class HttpResult {
    public int status;
    public String msg;
    public String response;
}
