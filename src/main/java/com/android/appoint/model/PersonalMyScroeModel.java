/*
 * Fetches a user's credits list from "/UCenter/UserCreditsList" and reports the outcome through a
 * single listener callback. The static method builds the request from the user id and page number
 * and posts it. The anonymous callback turns each failure into a null response with a message: a
 * transport failure, a non-OK HTTP status, an unparseable body, or a non-OK business Code. Only a
 * parsed body whose Code equals RESULT_OK_CODE reaches the listener as a non-null response. The
 * listener is held weakly, so results are silently dropped once it has been collected.
 */
package com.android.appoint.model;

import com.android.appoint.entity.PageModel;
import com.android.appoint.entity.me.personal.UserCreditsListRequest;
import com.android.appoint.entity.me.personal.info.PersonalMyScoreRsp;
import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.utils.ObjectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalMyScroeModel {
    /**
     * A still-reachable receiver gets exactly one call per request. resp is non-null only on
     * success, and failMsg then carries the server's Message rather than an error.
     */
    public interface PersonalMyScroeListener {
        void PersonalMyScroeResult(PersonalMyScoreRsp resp, String failMsg);
    }

    public static void doPostPersonalMyScroeMobile(final PersonalMyScroeListener listener, int userId, int PageNum) {
        final WeakReference<PersonalMyScroeListener> listenerRef = new WeakReference<>(listener);
        // The second PageModel argument is 1000 here, compared with 10 in the report and
        // scan-customer requests.
        PageModel pageModel = new PageModel(PageNum, 1000);
        UserCreditsListRequest req = new UserCreditsListRequest(userId, pageModel);
        NetWorkHelper.getInstance().doPostRequest("/UCenter/UserCreditsList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PersonalMyScroeListener listener = listenerRef.get();
                if (listener != null)
                    listener.PersonalMyScroeResult(null, "服务器返回异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                PersonalMyScroeListener listener = listenerRef.get();
                if (responseCode == HttpCode.RESULT_OK) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close. A null result from fromJson is reported as the fixed failure
                    // message below.
                    PersonalMyScoreRsp resp = ObjectUtil.fromJson(response.body().string(), PersonalMyScoreRsp.class);
                    if (resp == null) {
                        if (listener != null)
                            listener.PersonalMyScroeResult(null, "服务器返回异常");
                        return;
                    }
                    if (resp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null)
                            listener.PersonalMyScroeResult(resp, resp.Message);
                    } else {
                        if (listener != null)
                            listener.PersonalMyScroeResult(null, resp.Message);
                    }
                } else {
                    response.close();
                    if (listener != null)
                        listener.PersonalMyScroeResult(null, HttpCode.getErrorMsg(responseCode));
                }
            }
        });
    }

}
