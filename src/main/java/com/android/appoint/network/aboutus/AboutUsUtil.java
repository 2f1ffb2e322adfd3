/*
 * Fetches two kinds of about-us text, company and team, from the server and caches each one in a
 * static string. A non-empty cached value answers the listener at once. Otherwise the type is
 * posted, the reply is parsed with Gson, and on a server Code success the content is stored under
 * its type and reported.
 */
package com.android.appoint.network.aboutus;

import android.text.TextUtils;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AboutUsUtil {
    public static final String METHOD_NAME = "/Index/AboutUs";
    /**
     * Values sent in AboutUsBody.Type and used to choose which cache to read and fill.
     */
    public static final int COMPANY_TYPE = 0; //公司
    public static final int TEAM_TYPE = 1; //团队

    /**
     * Public static caches filled by successful replies; a null or empty value counts as not
     * cached.
     */
    public static String mCompanyContent;
    public static String mTeamContent;

    public static void doAboutUsReq(final OnGetAboutUsListener listener, final int type) {
        // Any other type value skips both checks and is always requested; its reply is reported to
        // the listener but not cached.
        if (type == COMPANY_TYPE && !TextUtils.isEmpty(mCompanyContent)) {
            if (listener != null) {
                listener.OnGetAboutUs(mCompanyContent, null);
            }
            return;
        } else if (type == TEAM_TYPE && !TextUtils.isEmpty(mTeamContent)) {
            if (listener != null) {
                listener.OnGetAboutUs(mTeamContent, null);
            }
            return;
        }
        AboutUsBody body = new AboutUsBody();
        body.Type = type;
        // Weak reference, so a collected listener simply misses the reply.
        final WeakReference listenerWeakRef = new WeakReference(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                OnGetAboutUsListener listener = (OnGetAboutUsListener) listenerWeakRef.get();
                if (listener != null) {
                    listener.OnGetAboutUs(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                OnGetAboutUsListener listener = (OnGetAboutUsListener) listenerWeakRef.get();
                if (code == HttpCode.RESULT_OK) {
                    String str = response.body().string();
                    Gson gson = new Gson();
                    AboutUsRsp rsp = gson.fromJson(str, AboutUsRsp.class);
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (type == COMPANY_TYPE) {
                            mCompanyContent = rsp.Data.Content;
                        } else if (type == TEAM_TYPE) {
                            mTeamContent = rsp.Data.Content;
                        }
                        if (listener != null) {
                            // On success the server's Message is passed as errMsg, whereas the
                            // cache path passes null.
                            listener.OnGetAboutUs(rsp.Data.Content, rsp.Message);
                        }
                    } else if(listener != null) {
                        listener.OnGetAboutUs(null, rsp.Message);
                    }
                } else if(listener != null){
                    // On a bad HTTP status the listener receives the HTTP reason phrase as its
                    // error text.
                    listener.OnGetAboutUs(null, response.message());
                }
                if (code != 200) {
                    response.close();
                }
            }
        });
    }


    public interface OnGetAboutUsListener {
        void OnGetAboutUs(String content, String errMsg);

    }
}
