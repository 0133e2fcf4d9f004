/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A client that connects at once when an API was added, and reports through its callbacks. */
public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Error code given when a client without an API connects. */
    public static final int API_UNAVAILABLE = 1;

    private final List<Object> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        apis = builder.apis;
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    /**
     * Connects synchronously, calling the callbacks before returning, and succeeds whenever any
     * API was added; HMS connects asynchronously through its service.
     */
    public void connect() {
        connected = !apis.isEmpty();
        if (connected) {
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected();
            }
        } else {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(new ConnectionResult(API_UNAVAILABLE));
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        /**
         * The context is ignored here; HMS uses it to reach that service.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
