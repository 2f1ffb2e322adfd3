package com.android.appoint.network;

import com.android.appoint.entity.BaseRsp;
import com.android.appoint.eventbus.Event;
import com.android.common.utils.ObjectUtil;
import com.android.common.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a refresh-token event when the server signals expiry by HTTP 401 or a body Code of 401;
 * the body is read once here, so a fresh body must be rebuilt afterwards.
 */
public class TokenInterceptor implements Interceptor {
    /**
     * Holds the last body read by isTokenExpired; it is an instance field, so one interceptor
     * instance shared across concurrent calls shares this value.
     */
    private String resultStr;

    /** Holds the read failure from the last isTokenExpired call, or null when the body was read. */
    private IOException readError;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);

        // Captured before the body is consumed so the rebuilt body keeps the same content type.
        MediaType mediaType = originalResponse.body().contentType();

        // Must run before the rebuild below, since it is what fills resultStr.
        if (isTokenExpired(originalResponse)) {
            Event loginEvent = new Event();
            loginEvent.eventSourceName = "login_refresh_token";
            loginEvent.eventType = 1;
            EventBus.getDefault().post(loginEvent);
        }
        if (readError != null) {
            originalResponse.close();
            throw readError;
        }

        // The body was consumed while checking the token, so rebuild it from the read string
        if (StringUtils.isEmpty(resultStr)) {
            // An empty body is replaced by "{}" so callers parsing JSON get an empty
            // object rather than nothing.
            return originalResponse.newBuilder()
                    .body(ResponseBody.create(mediaType, "{}"))
                    .build();
        } else {
            return originalResponse.newBuilder()
                    .body(ResponseBody.create(mediaType, resultStr))
                    .build();
        }
    }

    private boolean isTokenExpired(Response response) {
        try {
            // Reads the whole body first, even for a 401, so resultStr always reflects this
            // response when no exception occurs.
            readError = null;
            resultStr = response.body().string();
            if (response.code() == 401)
                return true;

            // A body that does not parse to BaseRsp is treated as not expired.
            BaseRsp baseRsp = ObjectUtil.fromJson(resultStr, BaseRsp.class);
            if (baseRsp != null) {
                if (baseRsp.Code == HttpCode.TOKEN_OUT_CODE)
                    return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            readError = e;
            return false;
        }
    }
}
