/*
 * Wraps a native AVI writer held by an int handle: openAVI creates the native object and opens the
 * named file, writeFrame passes frames to it, and closeAVI closes and frees it. A zero handle
 * means nothing is open, so frames written before open or after close are dropped.
 */
package com.fenvoVel.util;

public class AVIContainer {
	private int mHandle = 0;

	public int openAVI(String name, int width, int height, int fps) {
		mHandle = constructor();
		return openAVI(mHandle, name, width, height, fps);
	}

	public void closeAVI() {
		// Closes the file before the handle is freed; zeroing mHandle makes later calls harmless.
		if (mHandle != 0) {
			closeAVI(mHandle);
			destructor(mHandle);
			mHandle = 0;
		}
	}

	public void writeFrame(byte[] data, int nLen, boolean isKeyFrame) {
		if (mHandle != 0) {
			writeFrame(mHandle, data, nLen, isKeyFrame);
		}
	}

	public boolean isOpen() {
		// The handle stays nonzero even if the native open fails, so the native side is also
		// asked.
		return mHandle != 0 && isOpen(mHandle);
	}

	private native int constructor();

	private native int destructor(int hAvi);

	private native int openAVI(int hAvi, String name, int width, int height, int fps);

	private native void closeAVI(int hAvi);

	private native void writeFrame(int hAvi, byte[] data, int nLen, boolean isKeyFrame);

	private native boolean isOpen(int hAvi);
}
