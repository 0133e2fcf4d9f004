/*
 * Wraps a native GSM codec from the Codec library behind a handle: open stores the handle from
 * nativeCreateGsm, gsmEncode and gsmDecode forward their buffers only while that handle is
 * nonzero, and close frees it.
 */
package com.code.ffmpeglib;

public class AudioCodec {
	static {
		System.loadLibrary("Codec");
	}
	
	private long mHandle = 0;
	
	public void open() {
		mHandle = nativeCreateGsm();
	}

	public void close() {
		if (mHandle != 0) {
			nativeDestroyGsm(mHandle);
			// Resetting to zero makes a second close, and any later encode or decode call, do
			// nothing.
			mHandle = 0;
		}
	}
	
	/**
	 * GSM编码函数
	 * @param pcmData 二进制PCM数据
	 * @param amrData 压缩后gsm数据
	 */
	public void gsmEncode(byte[] pcmData, byte[] amrData, int nLen) {
		if (mHandle != 0) {
			nativeGsmEncode(mHandle, pcmData, amrData, nLen);
		}
	}

	/**
	 * GSM解码函数
	 * @param amrData 压缩后的GSM数据
	 * @param pcmData 二进制的PCM数据
	 */
	public void gsmDecode(byte[] amrData, byte[] pcmData, int nLen) {
		if (mHandle != 0) {
			nativeGsmDecode(mHandle, amrData, pcmData, nLen);
		}
	}
	
	/// just for gsm
	private native int nativeCreateGsm();
	private native void nativeDestroyGsm(long handle);
	private native void nativeGsmEncode(long handle, byte[] pcmData, byte[] amrData, int nLen);
	private native void nativeGsmDecode(long handle, byte[] amrData, byte[] pcmData, int nLen);
}
