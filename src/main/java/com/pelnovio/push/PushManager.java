package com.pelnovio.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.pelnovio.util.JsonUtils;
import com.pelnovio.util.Logger;
import com.pelnovio.xhey.BaseApplication;
import com.pelnovio.xhey.api.ApiCallbacks;
import com.pelnovio.xhey.api.WebApi;
import com.pelnovio.xhey.entity.PushMsgInfo;

import java.util.List;

/**
 * The push channel: fetches the pushes the server has queued for the logged-in driver and hands
 * each to the app as the broadcast PushMsgReceiver handles, within this package. The extra holds
 * the push as JSON: {"type": ..., "content": ...}.
 */
public final class PushManager {

    public static final String ACTION_RECEIVE = "com.pelnovio.message.receive";
    public static final String EXTRA_VALUE = "msg.value";
    private static final String TAG = PushManager.class.getSimpleName();

    private PushManager() {
    }

    /**
     * Starts the channel once logged in: the pushes queued so far are delivered.
     */
    public static void init(Context context) {
        refresh(context);
    }

    /**
     * Delivers the pushes queued since the last fetch; does nothing while logged off.
     */
    public static void refresh(Context context) {
        final Context app = context.getApplicationContext();
        WebApi webApi = ((BaseApplication) app).getWebApi();
        if (!webApi.isLoggedIn()) return;
        webApi.fetchPushMessages(webApi.getToken().getUserInfo().getUserId(),
                new ApiCallbacks.ResultCallback<List<PushMsgInfo>>() {
                    @Override
                    public List<PushMsgInfo> asDataObject(String json) {
                        return JsonUtils.fromJson(new TypeToken<List<PushMsgInfo>>() {
                        }.getType(), json);
                    }

                    @Override
                    public void onSuccessResult(List<PushMsgInfo> messages) {
                        if (messages == null) return;
                        for (PushMsgInfo message : messages) {
                            app.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(app.getPackageName())
                                    .putExtra(EXTRA_VALUE, JsonUtils.toJson(message)));
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Logger.log(TAG, "fetch failed: " + code + " " + message);
                    }
                });
    }
}
