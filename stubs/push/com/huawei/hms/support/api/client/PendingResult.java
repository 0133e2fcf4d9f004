/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.support.api.client;

/** A result that is already known; the callback gets it when set. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Calls back at once, synchronously.
     */
    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
