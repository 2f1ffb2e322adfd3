/*
 * Posts a user id to the team manager endpoint and hands the parsed totals and profile to a weakly
 * held listener. No state is kept between calls. Each call builds its body, sends it, and reports
 * either the reply data with the server's message, or null with an error message.
 */
package com.android.appoint.network.myteam.teammanger;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 获取团队经理数据的接口
 */

public class TemanagerModel {
    /**
     * Endpoint path passed to the network helper.
     */
    public static final String METHOD_NAME = "/Mediation/TeamManagerInfo";

    /**
     * Gets the parsed data, or null on a transport failure, a non-200 status or a non-OK result
     * code.
     */
    public interface GetTeamManagerListener {
        void OnGetTeamManagerInfo(TeamanagerRsp.TeamManagerRspData rsp, String message);
    }

    /**
     * 获取团队经理信息
     */
    public static void doGetTeamManagerReq(final GetTeamManagerListener listener, int uId) {
        TemanagerBody body = new TemanagerBody();
        body.UId = uId;
        // Held weakly so the pending request does not keep the listener alive. If the listener has
        // been collected, the reply is discarded.
        final WeakReference listenerRef = new WeakReference<GetTeamManagerListener>(listener);
        NetWorkHelper.getInstance().doPostRequest(METHOD_NAME, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GetTeamManagerListener listener = (GetTeamManagerListener) listenerRef.get();
                if (listener != null) {
                    listener.OnGetTeamManagerInfo(null, "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GetTeamManagerListener listener = (GetTeamManagerListener) listenerRef.get();
                if (response.code() == HttpCode.RESULT_OK) {
                    // Reading the body as a string also closes the response.
                    String s = response.body().string();
                    Gson gson = new Gson();
                    TeamanagerRsp rsp = gson.fromJson(s, TeamanagerRsp.class);
                    // Result code inside the JSON, separate from the HTTP status.
                    if (rsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.OnGetTeamManagerInfo(rsp.Data, rsp.Message);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnGetTeamManagerInfo(null, rsp.Message);
                        }
                    }

                } else {
                    // The body was not read on this path, so the response is closed explicitly.
                    response.close();
                    if (listener != null) {
                        listener.OnGetTeamManagerInfo(null, "服务器异常");
                    }
                }

            }
        });

    }
}
