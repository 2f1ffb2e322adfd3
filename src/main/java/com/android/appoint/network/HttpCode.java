/*
 * Holds the status and error constants shared by the network layer and turns an HTTP status into a
 * user-facing message. Two code spaces meet here. RESULT_OK is the HTTP status 200, while
 * RESULT_OK_CODE is the value 100 that marks success in the Code field of a parsed response body.
 * getErrorMsg covers only the private 4xx and 5xx statuses declared above it and returns a generic
 * unknown-error text for everything else.
 */
package com.android.appoint.network;

/**
 * http请求的状态码
 * 1xx消息——请求已被服务器接收，继续处理
 * 2xx成功——请求已成功被服务器接收、理解、并接受
 * 3xx重定向——需要后续操作才能完成这一请求
 * 4xx请求错误——请求含有词法错误或者无法被执行
 * 5xx服务器错误——服务器在处理某个正确请求时发生错误
 */
public class HttpCode {
    private static final int BAD_REQUEST = 400;

    private static final int UNAUTHORIZED = 401;

    private static final int FORBIDDEN = 403;

    private static final int NOT_FOUND = 404;

    private static final int REQUEST_TIMEOUT = 408;

    private static final int INTERNAL_SERVER_ERROR = 500;

    private static final int BAD_GATEWAY = 502;

    private static final int SERVICE_UNAVAILABLE = 503;

    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Passed to listeners when a request fails at the transport level or its body does not parse.
     */
    public static final String ERROR = "服务器返回异常";
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORD_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1005;

    /**
     * Compared against response.code(), the HTTP status.
     */
    public static final int RESULT_OK = 200;

    /**
     * Compared against the Code field of parsed response bodies, not against the HTTP status.
     */
    public static final int RESULT_OK_CODE = 100;

    public static final String NEED_BIND_WECHAT = "601";

    public static final String NEED_BIND_MOBILE = "602";

    /**
     * TOKEN_OUT_DATE below carries the same value 401 as a String.
     */
    public static final int TOKEN_OUT_CODE = 401;

    public static final String TOKEN_OUT_DATE = "401";

    /**
     * For example, 502 returns the BAD_GATEWAY text, while 200 or 418 fall to the default branch;
     * every branch assigns message, so the initial empty string is never returned.
     */
    public static String getErrorMsg(int resCode) {
        String message = "";
        switch (resCode) {
            case BAD_REQUEST:
                message = "请检查请求内容";
                break;
            case UNAUTHORIZED:
                message = "认证失败";
                break;
            case FORBIDDEN:
                message = "请检查访问权限";
                break;
            case NOT_FOUND:
                message = "Request Not Found";
                break;
            case REQUEST_TIMEOUT:
                message = "请求超时";
                break;
            case INTERNAL_SERVER_ERROR:
                message = "服务器出错";
                break;
            case BAD_GATEWAY:
                message = "防火墙";
                break;
            case SERVICE_UNAVAILABLE:
                message = "服务器负载";
                break;
            case GATEWAY_TIMEOUT:
                message = "访问超时";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }
}
