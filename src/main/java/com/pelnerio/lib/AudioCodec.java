/*
 * Wraps a native GSM codec held by an int handle: open creates it, gsmEncode and gsmDecode pass
 * byte buffers and a frame count to it, and close frees it. While the handle is zero, both calls
 * do nothing.
 */
package com.pelnerio.lib;

public class AudioCodec {
	private int mHandle = 0;

	public void open() {
		mHandle = nativeCreateGsm();
	}

	public void close() {
		if (mHandle != 0) {
			nativeDestroyGsm(mHandle);
			mHandle = 0;
		}
	}

	public void gsmEncode(byte[] raw, byte[] frms, int nFrms) {
		if (mHandle != 0) {
			nativeGsmEncode(mHandle, raw, frms, nFrms);
		}
	}

	public void gsmDecode(byte[] frms, byte[] raw, int nFrms) {
		if (mHandle != 0) {
			nativeGsmDecode(mHandle, frms, raw, nFrms);
		}
	}

	static {
		System.loadLibrary("Codec");
	}

	private native int nativeCreateGsm();

	private native void nativeDestroyGsm(int handle);

	private native void nativeGsmEncode(int handle, byte[] raw, byte[] frms, int nFrms);

	private native void nativeGsmDecode(int handle, byte[] frms, byte[] raw, int nFrms);
}
