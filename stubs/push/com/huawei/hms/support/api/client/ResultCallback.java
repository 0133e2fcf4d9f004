/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
