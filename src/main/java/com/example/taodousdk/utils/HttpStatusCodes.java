/*
 * Public int codes: standard HTTP statuses plus three values above 600 for SDK-side errors.
 */
package com.example.taodousdk.utils;

public class HttpStatusCodes {

    /**
     * These fields are static but not final, so they are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static int HTTP_CREATED = 201;   // 文件创建成功
    public static int HTTP_ACCEPTED = 202;
    public static int HTTP_NON_AUTHORITATIVE = 203;

    public static int HTTP_MOVED_PERMANENTLY = 301;  // 资源的 URL 已更改

    public static int HTTP_UNAUTHORIZED = 401;  //未对安全进行身份验证
    public static int HTTP_PAYMENT_REQUIRED = 402;
    public static int HTTP_FORBIDDEN = 403;
    public static int HTTP_NOT_FOUND = 404; // 文件不存在

    public static int HTTP_LENGTH_REQUIRED = 411; // HTTP/1.1 中请求的资源需要 Content-Length 信息
    public static int HTTP_PAYLOAD_TOO_LARGE = 413;
    public static int HTTP_URI_TOO_LONG = 414;
    public static int HTTP_UNSUPPORTED_MEDIA = 415;
    public static int HTTP_RANGE_NOT_SATISFIABLE = 416;

    public static int HTTP_BAD_GATEWAY = 502; // 无效的服务器错误响应
    public static int HTTP_UNAVAILABLE = 503; // 服务器错误


    /**
     * 601 to 603 lie outside the standard HTTP status range of 100 to 599, so they cannot collide
     * with a real response code.
     */
    public static int CUSTOM_ERROR = 601;
    public static int INVALID_PARAM = 602; // 参数错误
    public static int LOAD_AD_FAIL = 603; // 三方广告加载失败

}
