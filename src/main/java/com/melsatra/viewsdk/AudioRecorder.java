/*
 * Captures 8 kHz 16-bit PCM in one shared instance, encodes each 320-byte read with
 * AudioCodec.gsmEncode into a 33-byte buffer, and passes that buffer to every registered callback
 * from a background thread. Adding a callback starts capture when it is not running and the
 * recorder is initialized. Removing one stops capture only once the callback set is empty. The
 * volatile isRecording flag is shared between the synchronized start/stop methods and the capture
 * thread, which also clears it when its loop ends or throws.
 */
package com.melsatra.viewsdk;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

import com.code.ffmpeglib.AudioCodec;
import com.fenvoVel.util.LogUtils;

import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 音频采集帮助类：单例
 */
@SuppressLint("NewApi")
public class AudioRecorder {

	/**
	 * 320 bytes are 160 16-bit samples, which is 20 ms of audio at the 8000 Hz rate used below.
	 */
	private static int AUDIO_DATA_SIZE = 320;//字节，16位PCM
	/**
	 * Every callback receives this same array on every frame, so its contents are overwritten by
	 * the next encode and must be copied if kept.
	 */
	private static int ENCODE_DATA_SIZE = 33;
	private static AudioRecorder mInstance;

	public AudioRecord mAudioRecord;

	private volatile boolean isRecording;
	private byte[] mAudioData = new byte[AUDIO_DATA_SIZE];
	private byte[] mEncodeData = new byte[ENCODE_DATA_SIZE];

	private int mSessionID = 0;
	private AudioCodec mAudioCodec = new AudioCodec();
	private GsmThread mGsmThread;
	private CopyOnWriteArraySet<GsmCoderCallback> mGsmCoderCallbackList = new CopyOnWriteArraySet<GsmCoderCallback>();

	private AudioRecorder() {
		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioRecord = new AudioRecord(
				AudioSource.VOICE_COMMUNICATION,
				8000,
				AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		// When the voice-communication source cannot be initialized, the recorder is rebuilt on
		// the default source with the same rate, format and buffer size.
		if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			mAudioRecord = new AudioRecord(
					AudioSource.DEFAULT,
					8000,
					AudioFormat.CHANNEL_IN_DEFAULT,
					AudioFormat.ENCODING_PCM_16BIT,
					bufferSize);
			LogUtils.e("AudioRecorder.clazz--->>>construct renew.......");
		}
		// The session ID is read after the fallback, so it belongs to whichever recorder was kept.
		mSessionID = mAudioRecord.getAudioSessionId();
		LogUtils.e("AudioRecorder.clazz--->>>construct AudioRecord getMinBufferSize:"
				+ bufferSize
				+ ",mAudioRecord.getState():"
				+ mAudioRecord.getState());
	}

	public int getSessionID() {
		return mSessionID;
	}

	/**
	 * Returns Build.VERSION.SDK_INT, or 0 if reading it throws NumberFormatException.
	 */
	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {

		}
		return version;
	}

	// 双重检查加锁
	public static AudioRecorder getInstance() {
		// The recorder is created on the first call only; later calls return the same instance
		// without locking.
		if (mInstance == null) {
			synchronized (AudioRecorder.class) {
				if (mInstance == null) {
					mInstance = new AudioRecorder();
				}
			}
		}
		return mInstance;
	}

	public boolean audioState() {
		return mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
	}

	/**
	 * Adding a callback already in the set changes nothing; startRecord still runs and just logs
	 * when capture is already on.
	 */
	public void addCallback(GsmCoderCallback cb) {
		mGsmCoderCallbackList.add(cb);
		startRecord();
	}

	/**
	 * stopRecord acts only when this removal leaves the set empty, so other listeners keep
	 * receiving audio.
	 */
	public void deleteCallback(GsmCoderCallback cb) {
		mGsmCoderCallbackList.remove(cb);
		stopRecord();
	}

	private synchronized void startRecord() {
		LogUtils.i("AudioRecorder.clazz--->>>startRecord...isRecording:"
				+ isRecording + ",mAudioRecord.getState():"
				+ mAudioRecord.getState());
		if (!isRecording
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			isRecording = true;
			// The codec is opened before the thread starts, so the first encode never runs on a
			// closed codec.
			mAudioCodec.open();
			mAudioRecord.startRecording();
			mGsmThread = new GsmThread();
			mGsmThread.start();
		} else {
			LogUtils.e("AudioRecorder.clazz--->>>startRecord AudioRecord.STATE_INITIALIZED we can not startRecording!!!!!!!!!!!");
		}
	}

	private synchronized void stopRecord() {
		// All three checks must hold; an uninitialized recorder is never stopped here. A capture
		// thread that already ended by itself is still cleaned up.
		if (mGsmCoderCallbackList.isEmpty() && mGsmThread != null
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			isRecording = false;
			mAudioRecord.stop();
			// 中断线程
			mGsmThread.interrupt();
			// Waits for the thread, so the codec is not closed under a running encode.
			try {
				mGsmThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAudioCodec.close();
			mGsmThread = null;
		}
	}

	private class GsmThread extends Thread {
		@Override
		public void run() {
			try {
				LogUtils.i("AudioRecorder.clazz--->>>GsmThread start run isRecording:"
						+ isRecording
						+ ",mGsmCoderCallbackList.isEmpty():"
						+ mGsmCoderCallbackList.isEmpty());
				// The loop also ends by itself when the last callback is removed, even before
				// stopRecord clears the flag.
				while (isRecording && !mGsmCoderCallbackList.isEmpty()) {

					// 读取录制的数据
					mAudioRecord.read(mAudioData, 0, AUDIO_DATA_SIZE);
					// 编码
					mAudioCodec.gsmEncode(mAudioData, mEncodeData, 1);
					for (GsmCoderCallback gsmCallback : mGsmCoderCallbackList) {
						gsmCallback.audioRecord(mEncodeData);
					}
				}
			} catch (Throwable t) {
				isRecording = false;
				t.printStackTrace();
			} finally {
				isRecording = false;
			}
		}
	}

	private FileOutputStream mEncodeFos;
	private FileOutputStream mRawFos;
	private boolean mFirst = true;

	/**
	 * Receives one encoded frame per 320-byte read, on the capture thread.
	 */
	public interface GsmCoderCallback {
		void audioRecord(byte[] bytes);
	}

}
