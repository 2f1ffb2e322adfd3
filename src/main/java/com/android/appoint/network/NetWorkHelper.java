/*
 * Builds and sends the app's HTTP requests. getInstance returns one shared helper, and each
 * request method builds an OkHttp Request and enqueues it, so results reach the caller's Callback
 * asynchronously. Requests to the app server use GlobalConfig.BASE_URL plus a method path and
 * carry AppId, TimeStamp, Sign and MethodName headers. TokenUtils computes the sign from the path,
 * a timestamp in seconds and, when a token exists, the token. doGetRequest and doPostRequest build
 * a fresh client per call with GlobalConfig timeouts, doPostRequest also adds TokenInterceptor,
 * doGetWeChatRequest sends an unsigned GET to a full URL, and uploadPngPic uses a shared, lazily
 * built client.
 */
package com.android.appoint.network;

import com.android.appoint.config.BaseInfo;
import com.android.appoint.utils.TokenUtils;
import com.android.common.config.GlobalConfig;
import com.android.common.utils.ObjectUtil;
import com.android.common.utils.StringUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求帮助类
 */
public class NetWorkHelper {
    public static final String NETWORK_ERROR = "服务器异常";
    private static NetWorkHelper mInstance;
    /**
     * Created on the first getClient call; in this class only uploadPngPic uses it, so its 10 s
     * connect and 20 s read timeouts apply only to uploads.
     */
    private static OkHttpClient mOkhttpClient;
    /**
     * Same values as HttpCode.RESULT_OK (the HTTP status) and HttpCode.RESULT_OK_CODE (the body
     * Code).
     */
    public static final int RESULT_OK = 200;
    public static final int REQUEST_SUCCESS = 100;

    /**
     * synchronized so that two threads calling this first at the same moment still get a single
     * instance.
     */
    public static synchronized NetWorkHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkHelper();
        }
        return mInstance;
    }

    private synchronized OkHttpClient getClient() {
        if (mOkhttpClient == null) {
            mOkhttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return mOkhttpClient;
    }


    public void doGetRequest(String methodName, Callback callback) {
        MediaType.parse("application/json; charset=utf-8");
        Request.Builder builder = new Request.Builder();
        String url = GlobalConfig.BASE_URL + methodName;
        builder.url(url);

        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890". The same string is
        // used for the header and for computing the sign, so the two always agree.
        String timeSpan = System.currentTimeMillis() / 1000 + "";
        String sign = "";

        String token = "";
        // With a non-empty token the request is signed with it and carries a Token header;
        // otherwise the not-login sign is used and no Token header is sent.
        if (!StringUtils.isEmpty(BaseInfo.getInstance().getToken())) {
            // 非登录接口获取sign
            token = BaseInfo.getInstance().getToken();
            builder.addHeader("Token", token);
            sign = TokenUtils.getSign(methodName, token, timeSpan);
        } else {
            // 登陆接口获取sign
            sign = TokenUtils.getSignnotLogin(methodName, timeSpan);
        }
        builder.addHeader("AppId", "YOUR_APP_ID");
        builder.addHeader("TimeStamp", timeSpan);

        builder.addHeader("Sign", sign);
        builder.addHeader("MethodName", methodName);
        Request request = builder.build();

        // A new client is built for every call, so no connection pool is shared between calls; the
        // write timeout reuses HTTP_READ_TIME_OUT, and no TokenInterceptor is added here.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(GlobalConfig.HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                //写入超时
                .writeTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                //读取超时
                .readTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
        //开始请求
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Takes a complete URL rather than a method path, and adds no AppId, TimeStamp, Sign,
     * MethodName or Token header.
     */
    public void doGetWeChatRequest(String url, Callback callback) {
        MediaType.parse("application/json; charset=utf-8");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(GlobalConfig.HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                //写入超时
                .writeTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                //读取超时
                .readTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
        //开始请求
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void doPostRequest(String methodName, Object object, Callback callback) {
        // Callers pass a request object, null or an empty string; whatever jsonFormatter returns
        // becomes the JSON body.
        String json = ObjectUtil.jsonFormatter(object);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        String url = GlobalConfig.BASE_URL + methodName;
        builder.url(url);
        builder.post(body);

        String timeSpan = System.currentTimeMillis() / 1000 + "";
        String sign;
        // Not-login signing is used when there is no token, or for the verification-code and login
        // paths; for example, a logged-in user calling /Account/Login gets getSignnotLogin and no
        // Token header.
        if (StringUtils.isEmpty(BaseInfo.getInstance().getToken())
                || methodName.equals("/WxOpen/SendMobileVerifyCode")
                || methodName.equals("/Account/Login")) {
            // 登陆接口获取sign
            sign = TokenUtils.getSignnotLogin(methodName, timeSpan);
        } else {
            // 非登录接口获取sign
            builder.addHeader("Token", BaseInfo.getInstance().getToken());
            sign = TokenUtils.getSign(methodName, BaseInfo.getInstance().getToken(), timeSpan);
        }
        builder.addHeader("AppId", "YOUR_APP_ID");
        builder.addHeader("TimeStamp", timeSpan);
        builder.addHeader("Sign", sign);
        builder.addHeader("MethodName", methodName);
        Request request = builder.build();
        // Unlike the other builders, this client runs every call through TokenInterceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(GlobalConfig.HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                //写入超时
                .writeTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                //读取超时
                .readTimeout(GlobalConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .retryOnConnectionFailure(true).build();
        //开始请求
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends the file at path fileName as multipart form part "img", with suffix as the part's
     * filename and type image/png; the file is read when OkHttp writes the request body, on its
     * own thread.
     */
    public void uploadPngPic(String method, Callback callback, String fileName, final String suffix) {
        MediaType PNG = MediaType.parse("image/png");
        File file = new File(fileName);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", suffix, RequestBody.create(PNG, file));
        String url = GlobalConfig.BASE_URL + method;
        String timeSpan = System.currentTimeMillis() / 1000 + "";
        String sign;
        // Null and empty tokens are both checked directly here instead of through StringUtils.
        if (BaseInfo.getInstance().getToken() == null || BaseInfo.getInstance().getToken().isEmpty()) {
            sign = TokenUtils.getSignnotLogin(method, timeSpan);
        } else {
            sign = TokenUtils.getSign(method, BaseInfo.getInstance().getToken(), timeSpan);
        }
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(url)//地址
                .addHeader("AppId", "YOUR_APP_ID")
                .addHeader("TimeStamp", timeSpan)
                .addHeader("Sign", sign)
                .addHeader("MethodName", method)
                .addHeader("Token", BaseInfo.getInstance().getToken() == null ? "" : BaseInfo.getInstance().getToken())
                .post(requestBody)
                .build();

        // Uses the shared client, so neither the GlobalConfig timeouts nor TokenInterceptor apply
        // to uploads.
        getClient().newCall(request).enqueue(callback);
    }
}
