package com.bm.library.data.net;

/**
 * 服务器返回的status不是成功值时抛出。getMessage()和getMsg()都是服务器给的提示文字。
 */
public class HttpErrorException extends RuntimeException {
    private final int status;
    private final String msg;
    private final String errorCode;

    public HttpErrorException(int status, String msg, String errorCode) {
        super(msg);
        this.status = status;
        this.msg = msg;
        this.errorCode = errorCode == null ? "" : errorCode;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * @return 错误码，没有时为""（不会为null）
     */
    public String getErrorCode() {
        return errorCode;
    }
}
