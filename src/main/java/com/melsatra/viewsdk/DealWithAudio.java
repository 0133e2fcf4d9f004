package com.melsatra.viewsdk;

import android.media.audiofx.AcousticEchoCanceler;

import com.fenvoVel.util.LogUtils;

/**
 * Echo cancelling on the recorder's audio session, through AcousticEchoCanceler.
 */
public class DealWithAudio {
    private AcousticEchoCanceler mCanceler;

    public static boolean isDeviceSupportAEC() {
        return AcousticEchoCanceler.isAvailable();
    }

    /**
     * Returns true when an echo canceller was created and enabled on the session.
     */
    public boolean initAEC(int sessionId) {
        // Releases any earlier canceller first, so calling init twice does not leak one.
        release();
        mCanceler = AcousticEchoCanceler.create(sessionId);
        // create gives null when no echo canceller can be made for this session.
        if (mCanceler == null) {
            LogUtils.e("DealWithAudio.clazz--->>>initAEC create failed, sessionId:" + sessionId);
            return false;
        }
        mCanceler.setEnabled(true);
        // Reports getEnabled, not true, since enabling can fail without an exception.
        return mCanceler.getEnabled();
    }

    public void release() {
        if (mCanceler != null) {
            // Disabled before release.
            mCanceler.setEnabled(false);
            mCanceler.release();
            mCanceler = null;
        }
    }
}
