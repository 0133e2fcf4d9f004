/*
 * Bridges callbacks from the native view object to an app-supplied device callback, and drives
 * local audio and video for one device view. Connect, authenticate, first-video-frame, view-error,
 * traffic and play-error callbacks are packed into Messages and posted to a main-looper Handler,
 * which hands them to the static sink on the UI thread. Video frames go to an H264 renderer, an
 * FPS counter and, while recording is on, an AVI writer. Audio frames are GSM-decoded into a
 * 320-byte buffer and written to an AudioTrack. initDeviceConfig must run before video frames
 * arrive or openRecord is called, because both use the renderer, surface and device info it
 * stores.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.code.ffmpeglib.AudioCodec;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.DealWithAudio;
import com.melsatra.viewsdk.H264Test;
import com.melsatra.viewsdk.SDOperation;
import com.fenvoVel.util.AVIContainer;
import com.fenvoVel.util.LogUtils;
import com.fenvoVel.util.StatFPS;

import java.io.IOException;

/**
 * IOT动态库的回调层的单独处理<br>
 */
class DongDeviceBase implements MobClientSink.IMobViewSink, AudioRecorder.GsmCoderCallback {

    /**
     * Static, so it is shared by every instance: each constructor call and each setSink overwrites
     * it, and all instances report to whichever sink was set last.
     */
    private static DongCallback.DongDeviceCallback mSink;

    private static final String UPLOAD_KEY = "upload";
    private static final String DOWNLOAD_KEY = "download";
    /**
     * Message.what codes that mHandler switches on to pick the sink method; each must stay
     * distinct.
     */
    private static final int CONNECT_WHAT = 0;
    private static final int AUTHENTICATE_WHAT = 1;
    private static final int VIDEO_SUCCESS_WHAT = 2;
    private static final int VIEW_ERROR_WHAT = 3;
    private static final int TRAFFIC_STATISTICS_WHAT = 4;
    private static final int PLAY_ERROR_WHAT = 5;

    /**
     * Bound to the main looper so sink methods run on the UI thread whatever thread the native
     * callback came from; mSink is checked again at delivery because it may have been replaced or
     * nulled after the post.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (mSink == null) {
                return;
            }
            switch (msg.what) {
                case CONNECT_WHAT: {
                    mSink.onConnect(msg.arg1);
                    break;
                }
                case AUTHENTICATE_WHAT: {
                    mSink.onAuthenticate(msg.arg1);
                    break;
                }
                case VIDEO_SUCCESS_WHAT:
                    mSink.onVideoSucc();
                    break;

                case VIEW_ERROR_WHAT: {
                    mSink.onViewError(msg.arg1);
                    break;
                }
                case TRAFFIC_STATISTICS_WHAT: {
                    // Traffic figures travel in a Bundle because Message.arg1/arg2 hold only ints.
                    Bundle bundle = msg.getData();
                    float upload = bundle.getFloat(UPLOAD_KEY);
                    float download = bundle.getFloat(DOWNLOAD_KEY);
                    mSink.onTrafficStatistics(upload, download);
                    break;
                }
                case PLAY_ERROR_WHAT: {
                    // obj carries the username string set in onPlayError.
                    mSink.onPlayError(msg.arg1, (String) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Created with this object as its sink, so every native callback lands in the methods below.
     */
    IMobView mIMobView;
    //音频输出播放(AEC)
    private AudioTrack mAudioTrack;
    /**
     * Result of AudioTrack.getMinBufferSize; it may be a negative error code, which is only logged
     * and still passed to the AudioTrack constructor.
     */
    private int mPlayerBufferSize;
    //GSM解码编码器
    private AudioCodec mAudioCodec;
    /**
     * Output of one gsmDecode call: 320 bytes are 160 16-bit samples, which is 20 ms at 8000 Hz.
     * The whole buffer is written to the track on every audio frame.
     */
    private byte[] mAudioData = new byte[320];
    /**
     * Gate for onAudioData. The constructor sets it true, and closePhoneSound and releaseAudio set
     * it false in their finally blocks.
     */
    private boolean mIsWorking;
    // 音频采集
    private AudioRecorder mAudioRecorder;
    private AVIContainer mAviContainer;
    private Context mContext;
    private StatFPS mStatFPS;
    private SurfaceView mSurfaceView;
    private H264Test mH264Test;
    private boolean isRecordOn;
    private DealWithAudio mDealWithAudio;
    /**
     * Reset in initDeviceConfig, so the first frame after each configuration posts VIDEO_SUCCESS
     * exactly once.
     */
    private boolean isVideoSucc;
    private DeviceInfo mDeviceInfo;

    DongDeviceBase(IMobUser iMobUser, DongCallback.DongDeviceCallback sink) {
        mSink = sink;
        mIMobView = new IMobView(iMobUser, this);

        mAudioCodec = new AudioCodec();
        mAudioRecorder = AudioRecorder.getInstance();
        mAviContainer = new AVIContainer();
        mStatFPS = new StatFPS();

        // Echo cancellation needs API level above 15 and must not be switched off in
        // configuration. Sharing the recorder's session ID with the track depends only on this
        // flag; creating DealWithAudio also requires isDeviceSupportAEC.
        boolean shouldOpenAcousticEchoCanceler = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&//API>15才能使用回声抑制功能
                !DongConfiguration.mStopAcousticEchoCanceler;//关闭模式下为false
        //回音消除功能
        if (shouldOpenAcousticEchoCanceler &&
                DealWithAudio.isDeviceSupportAEC()) {//是否支持AEC
            mDealWithAudio = new DealWithAudio();//音频处理
            mDealWithAudio.initAEC(mAudioRecorder.getSessionID());
            LogUtils.e("DongDeviceBase.clazz--->>>construct init AEC");
        }
        //初始化音频输出播放 AudioTrack
        // stream一般为//AudioManager.STREAM_VOICE_CALL,sampleRate为8000hz, 单声道, 16位
        mPlayerBufferSize = AudioTrack.getMinBufferSize(8000,

                AudioFormat.CHANNEL_CONFIGURATION_MONO,//
                //设置音频数据块是8位还是16位
                AudioFormat.ENCODING_PCM_16BIT);//指定pcm 16位的位宽
        // The outcome is only logged; construction goes on even with an error code.
        switch (mPlayerBufferSize) {
            case AudioTrack.ERROR_BAD_VALUE:
                LogUtils.e("DongDeviceBase.clazz--->>>construct 无效的音频参数");
                break;
            case AudioTrack.ERROR:
                LogUtils.e("DongDeviceBase.clazz--->>>construct 不能够查询音频输出的性能");
                break;
            default:
                LogUtils.i("DongDeviceBase.clazz--->>>construct AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)："
                        + mPlayerBufferSize);
                break;
        }
        // The format (8000 Hz, mono, 16-bit PCM) matches the decoded GSM output. Using the
        // recorder's session ID lets echo cancellation pair microphone input with this output; 0
        // lets the system allocate a new session.
        mAudioTrack = new AudioTrack(
                //Stream的类型
                AudioManager.STREAM_VOICE_CALL,//流类型
                //设置采样率，也就是1s钟采集多少次。采样率越大，音质越好
                8000,
                //设置通道模式：单声道为mono，立体声为stereo
                AudioFormat.CHANNEL_CONFIGURATION_MONO,//声道数
                //设置音频量化位数
                AudioFormat.ENCODING_PCM_16BIT,//指定pcm 16位的位宽
                //设置内部缓冲区的大小
                mPlayerBufferSize,
                //STREAM的意思是由用户在应用程序通过write方式把数据一次性写入到音频缓冲区中。
                AudioTrack.MODE_STREAM,
                //0：由系统分配新的会话ID
                shouldOpenAcousticEchoCanceler ? mAudioRecorder.getSessionID() : 0);//回音消除功能，或者正常通话模式
        // Lets onAudioData accept frames; nothing plays until openPhoneSound calls play().
        mIsWorking = true;
        LogUtils.i("DongDeviceBase.clazz" +
                "--->>>construct shouldOpenAcousticEchoCanceler:" + shouldOpenAcousticEchoCanceler +
                ",AudioTrack.state:" + mAudioTrack.getState() +
                ",mPlayerBufferSize:" + mPlayerBufferSize + ", mAudioRecorder.getSessionID():" + mAudioRecorder.getSessionID());

    }

    /**
     * Replaces the shared static sink for all instances and registers this object again as the
     * IMobView sink.
     */
    public void setSink(DongCallback.DongDeviceCallback sink) {
        mSink = sink;
        mIMobView.setSink(this);
    }

    /**
     * 析构函数
     */
    @Override
    protected void finalize() {
        // super.finalize errors are caught so destroy still runs.
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    /**
     * Releases only the native view; audio, echo cancellation and recording have their own release
     * calls.
     */
    public void destroy() {
        mIMobView.destroy();
    }

    void initDeviceConfig(Context context, SurfaceView surfaceView, DeviceInfo device, boolean showVideoParams) {
        this.isVideoSucc = false;//视频连接
        this.mContext = context;
        this.mDeviceInfo = device;
        this.mSurfaceView = surfaceView;

        // A new renderer is created and started on each call, drawing into the given surface's
        // holder.
        mH264Test = new H264Test(surfaceView.getHolder(), showVideoParams);
        mH264Test.startRun();
    }

    void stopDevice() {
        if (mH264Test != null) {
            mH264Test.stopRun();
        }
        LogUtils.e("DongDeviceBase.clazz--->>>stopDevice............");
    }

    /**
     * Opens the decoder first, then starts playback; any exception is logged and swallowed.
     */
    void openPhoneSound() {
        try {
        /*
         * 开启音频解码解码器和开启音频输出module.
         */
            mAudioCodec.open();
            LogUtils.i("DongDeviceBase.clazz--->>>|||||openPhoneSound mAudioTrack.getState()=" + mAudioTrack.getState());
            mAudioTrack.play();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DongDeviceBase.clazz--->>>|||||openPhoneSound error!!!!!!!");
        }
    }

    void closePhoneSound() {
        /*
         * 关闭音频解码器和音频输出module.
         */
        mAudioCodec.close();
        LogUtils.i("DongDeviceBase.clazz--->>>|||||closePhoneSound mAudioCodec.close.");

        // If the track is missing, uninitialized or already stopped, this returns early, so the
        // track is not released and mIsWorking keeps its value.
        if (mAudioTrack == null ||
                mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED ||
                mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            return;
        }
        try {
            mAudioCodec.close();
            LogUtils.i("DongDeviceBase.clazz--->>>|||||closePhoneSound mAudioTrack.getState()=" + mAudioTrack.getState());
            mAudioTrack.stop();
            // After release the track reports STATE_UNINITIALIZED, so onAudioData drops frames
            // from then on.
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DongDeviceBase.clazz--->>>|||||closePhoneSound error!!!!!!!");
        } finally {
            mIsWorking = false;
        }
    }

    void releaseAudio() {
        LogUtils.e("DongDeviceBase.clazz--->>>releaseAudio...");

        // A track that was never played is released too.
        if (mAudioTrack == null ||
                mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            // With an uninitialized track there is nothing to stop, and mIsWorking is left as it
            // is.
            return;
        }
        try {
            mAudioTrack.stop();
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DongDeviceBase.clazz--->>>|||||releaseAudio error!!!!!!!");
        } finally {
            mIsWorking = false;
        }
    }

    void openPhoneMic() {
        LogUtils.i("DongDeviceBase.clazz--->>> openPhoneMic " + mAudioRecorder);
        if (mAudioRecorder == null) {
            return;
        }
        // The recorder is a shared instance; registering routes captured GSM frames to
        // audioRecord, and closePhoneMic removes only this listener.
        mAudioRecorder.addCallback(this);
    }

    void closePhoneMic() {
        LogUtils.i("DongDeviceBase.clazz--->>> closePhoneMic " + mAudioRecorder);
        if (mAudioRecorder == null) {
            return;
        }
        mAudioRecorder.deleteCallback(this);
    }

    Bitmap getBitmap(boolean fit) {
        // Returns the renderer's current picture and needs initDeviceConfig to have run first.
        return mH264Test.getPicture();
    }

    /**
     * Returns -1 and shows a toast when no record file name is available; otherwise the result of
     * opening the AVI file. An IOException returns -1 and leaves isRecordOn false.
     */
    int openRecord() {
        int ret = 0;
        try {
            // Builds the file name from the device name stored by initDeviceConfig.
            String fileName = SDOperation.recordAccess(mDeviceInfo.deviceName);
            if (fileName == null) {
                Toast.makeText(mContext, "fail openRecord!!!", Toast.LENGTH_SHORT).show();
                return -1;
            }
            // Frame size comes from the renderer, and the frame rate is the FPS measured so far by
            // mStatFPS.
            ret = mAviContainer.openAVI(fileName, mH264Test.getAVIWidth(), mH264Test.getAVIHeight(), mStatFPS.getFPS());
            if (ret == 0) {
                isRecordOn = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    void releaseTheEchoCancellation() {
        //回音消除功能
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && mDealWithAudio != null) {
            mDealWithAudio.release();
        }
    }

    void closeRecord() {
        // The flag is cleared before the file is closed, so onVideoData stops calling writeFrame.
        isRecordOn = false;
        mAviContainer.closeAVI();
    }

    int viewCamera(int nID, int nViewType) {
        // Returns the native result unchanged.
        return mIMobView.viewCamera(nID, nViewType);
    }

    @Override
    public void audioRecord(byte[] data) {
        // Sends each captured buffer to the device in full.
        mIMobView.sendAudioData(data, data.length);
    }

    @Override
    public int onConnectInfo(IMobView iMobView,
                             InfoDeviceConnect devCon,
                             InfoDeviceConnect relayCon) {
        // Returns -1 when no sink is set and 0 otherwise; the connection info is not used.
        if (null == mSink) {
            return -1;
        }

        return 0;
    }

    @Override
    public int onConnect(IMobView iMobView, int nType,
                         InfoDevConnectSucc infoDevConnectSucc) {
        if (null == mSink) {
            return -1;
        }
        //Callback函数，连接层回调函数
        Message msg = Message.obtain(mHandler, CONNECT_WHAT);
        msg.arg1 = nType;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobView iMobView, int nType) {
        if (null == mSink) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        msg.arg1 = nType;
        mHandler.sendMessage(msg);

        return 0;
    }

    /**
     * 视频数据实时回调
     */
    @Override
    public int onVideoData(IMobView iMobView, InfoMediaData infoMediaData) {
        if (null == mSink) {
            return -1;
        }

        // Renders with the surface's current size. Every frame is counted, so the FPS used by
        // openRecord reflects live traffic.
        mH264Test.updateImageVideo(infoMediaData, mDeviceInfo.deviceName, mSurfaceView.getWidth(), mSurfaceView.getHeight());
        mStatFPS.addFrame();
        if (isRecordOn) {
            // Writes raw frames only while recording; the third argument is true when nSubSeq is
            // 0.
            mAviContainer.writeFrame(infoMediaData.pRawData, infoMediaData.nRawLen, infoMediaData.nSubSeq == 0);
        }

        //渲染第一帧视频图像sendMessage
        if (isVideoSucc == false) {
            isVideoSucc = true;
            Message msg = Message.obtain(mHandler, VIDEO_SUCCESS_WHAT);
            mHandler.sendMessage(msg);
        }

        return 0;
    }

    /**
     * 音频数据回调
     */
    @Override
    public int onAudioData(IMobView iMobView, InfoMediaData infoMediaData) {
        // Returns -1 when no sink is set and 1 in every other case, including dropped frames; the
        // other callbacks return 0 on success.
        if (null == mSink) {
            return -1;
        }
        if (!mIsWorking) {
            return 1;
        }

        // Guards against a track that was released or failed to initialize, because write would
        // fail on it.
        if (mAudioTrack == null ||
                mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            return 1;
        }

        /**GSM解码**/
        mAudioCodec.gsmDecode(infoMediaData.pRawData, mAudioData, 1);
        /**
         * 播放解码后的PCM数据
         */
        try {
            //将字节数组中指定长度的数据写入到音频缓冲区中
            mAudioTrack.write(mAudioData, 0, mAudioData.length);
        } catch (Exception e) {
            // Write failures are logged and the frame is dropped.
            LogUtils.i("DongDeviceBase.clazz--->>>onAudioData error!!!!!!!!!:" + mAudioTrack.getState() + ",info:" + e.toString());
        }
        return 1;

    }

    /**
     * SDK错误回调函数
     */
    @Override
    public int onViewError(IMobView iMobView, int nErrNo) {
        if (null == mSink) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, VIEW_ERROR_WHAT);
        msg.arg1 = nErrNo;
        mHandler.sendMessage(msg);

        return 0;
    }

    /**
     * 回放结束回调
     */
    @Override
    public int onPlaybackFinished(IMobView iMobView) {
        // Playback end is ignored and returns 0 even when no sink is set.
        return 0;
    }

    /**
     * 流量统计回调
     */
    @Override
    public int onTrafficStatistics(IMobView iMobView, float upload, float download) {
        if (null == mSink) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, TRAFFIC_STATISTICS_WHAT);
        Bundle bundle = new Bundle();
        bundle.putFloat(UPLOAD_KEY, upload);
        bundle.putFloat(DOWNLOAD_KEY, download);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onPlayError(IMobView iMobView, int nReason, String username) {
        if (null == mSink) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, PLAY_ERROR_WHAT);
        msg.arg1 = nReason;
        // The username travels in msg.obj and is cast back to String in mHandler.
        msg.obj = username;
        mHandler.sendMessage(msg);
        return 0;
    }

}
