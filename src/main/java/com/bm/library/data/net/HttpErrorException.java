/*
 * Unchecked exception carrying a server-reported failure: the status and error code sit alongside
 * the message, and HttpSubscriber shows that message directly.
 */
package com.bm.library.data.net;

/**
 * 服务器返回的status不是成功值时抛出。getMessage()和getMsg()都是服务器给的提示文字。
 */
public class HttpErrorException extends RuntimeException {
    private final int status;
    private final String errorCode;

    public HttpErrorException(int status, String msg, String errorCode) {
        super(msg);
        this.status = status;
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return getMessage();
    }

    /**
     * @return 错误码，没有时为""
     */
    public String getErrorCode() {
        return errorCode;
    }
}
