/*
 * A Service that refuses binding: onBind returns null, so it can be started but not bound.
 */
package com.melsatra.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由PushManager.initialize启动，不支持绑定
 */
public class GTPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
