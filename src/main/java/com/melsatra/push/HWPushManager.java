/*
 * Lazily creates a single manager instance, which builds an HMS client with the push API and
 * connects it. The manager registers itself as both connection listener and failure listener. Once
 * connected, it issues a push token request. The client is held in a static field that isConnected
 * reads, so connection state can be checked without the instance.
 */
package com.melsatra.push;

import android.content.Context;

import com.fenvoVel.util.LogUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public class HWPushManager implements HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks {

    private static HWPushManager mInstance;
    /**
     * Replaced on every initialize call, and null until the first one, which is why isConnected
     * checks for null.
     */
    public static HuaweiApiClient huaweiApiClient;

    private HWPushManager() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static HWPushManager getInstance() {
        if (mInstance == null) {
            synchronized (HWPushManager.class) {
                if (mInstance == null) {
                    mInstance = new HWPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call builds and connects a new client and overwrites the static reference. connect()
     * starts the connection, and the outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    public void initialize(Context context) {
        huaweiApiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        huaweiApiClient.connect();
    }

    @Override
    public void onConnected() {
        LogUtils.i("HWPushManager.clazz-->>onConnected, IsConnected: " + huaweiApiClient.isConnected());

        // The state is re-checked before asking for a token, because getToken would otherwise just
        // log and return.
        if (huaweiApiClient.isConnected()) {
            getToken();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogUtils.i("HWPushManager.clazz-->>onConnectionSuspended, cause: " + cause +
                ", IsConnected: " + huaweiApiClient.isConnected());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtils.i("HWPushManager.calzz-->>onConnectionFailed, ErrorCode: " + result.getErrorCode());
    }

    private void getToken() {
        if (!isConnected()) {
            LogUtils.i("HWPushManager.clazz-->>get token failed, HMS is disconnect.");
            return;
        }
        // The token request uses the shared static client, so it goes through whichever client the
        // latest initialize call built.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
            }
        });
    }

    public static boolean isConnected() {
        // Returns false before initialize has run.
        return huaweiApiClient != null ? huaweiApiClient.isConnected() : false;
    }
}
