/*
 * Wraps a native video decoder held by an int handle and forwards each decoded picture, as an int
 * pixel array with its size, to the callback given to open. open, decode and close are
 * synchronized, so close cannot free the decoder during a decode; decode does nothing once the
 * handle is zero.
 */
package com.pelnerio.lib;

public class VideoCodec {

	public interface VideoCodecCallback {
		public void onBmpColors(int[] data, int dx, int dy);
	}

	private int mHandle = 0;
	private VideoCodecCallback mCallback = null;

	public synchronized void open(VideoCodecCallback callback) {
		mCallback = callback;
		mHandle = nativeCodecOpen();
	}

	public synchronized void close() {
		if (mHandle != 0) {
			nativeCodecClose(mHandle);
			mHandle = 0;
		}
	}

	public synchronized void decode(byte[] stream, int nLen, int nFlipType) {
		if (mHandle != 0) {
			nativeDecode(mHandle, stream, nLen, nFlipType);
		}
	}

	// called by JNI
	public void onBmpColors(int[] data, int dx, int dy) {
		if (mCallback != null) {
			mCallback.onBmpColors(data, dx, dy);
		}
	}

	static {
		System.loadLibrary("Codec");
	}

	private native int nativeCodecOpen();

	private native void nativeCodecClose(int hCodec);

	private native void nativeDecode(int hCodec, byte[] stream, int nLen, int nFlipType);
}
