/*
 * An Android Service whose onBind returns null, so clients cannot bind to it.
 */
package com.melsatra.dongsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 核心service，不支持绑定
 */
public class DongService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
