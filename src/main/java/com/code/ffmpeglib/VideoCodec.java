/*
 * Bridges two native video decoding paths in the Codec library to Java. The Surface constructor
 * creates a handle through nativeInitVideoCodec, which decodeStream and release then pass back to
 * native code. The no-argument constructor instead calls initDecoder, whose path decoderNalH264
 * and unintDecoderH264 use without any handle. Decoded frames come back through onRGBColors and
 * onRGBColorsH264, which relay them to the callback given to setCallback, and are dropped while
 * that callback is null.
 */
package com.code.ffmpeglib;

import android.view.Surface;

public class VideoCodec {

    public void setCallback(VideoCodecCallback callback) {
        mCallback = callback;
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    static {
        System.loadLibrary("Codec");
    }

    private Surface mSurface;
    private long mDecoderHandle;

    public void onRGBColors(byte[] colors, int width, int height){
        if(mCallback != null){
            mCallback.onRGBColors(colors, width, height);
        }
    }
    
    public void decodeStream(byte[] data, int len) {
        nativeDecodeStream(data, len, mDecoderHandle, mSurface);
    }

    public void release() {
        nativeReleaseVideoCodec(mDecoderHandle);
    }

    public void init() {
        this.mDecoderHandle = nativeInitVideoCodec();
    }
    public VideoCodec(Surface surface) {
        this.mSurface = surface;
        init();
    }
    
    public VideoCodec() {
        // This constructor leaves mDecoderHandle at 0 and mSurface null and sets up only the
        // decoder that decoderNalH264 feeds.
        initDecoder();
    }
  /* 这儿我们才用h264播放格式*/
  /**
     * 反初始化H264
     */
    public int unintDecoderH264() {
        return uninitDecoder();
    }

    /**
     * H264解码 解码数据，返回rgba数据，需要调用onRGBColor获取
     */
    public int decoderNalH264(byte[] nal, int len, byte[] rgba) {
      return decoderNal(nal, len);
     
    }
    
    
    private VideoCodecCallback mCallback = null;

    public interface VideoCodecCallback {
         void onRGBColors(byte[] colors, int width, int height);
 		void onRGBColorsH264(int[] colors, int width, int height);
    }
    
	public native long nativeInitVideoCodec();

	public native void nativeDecodeStream(byte[] data, int len, long handle, Surface surface);

	public native void nativeReleaseVideoCodec(long handle);

	public native int initDecoder();
	public native int uninitDecoder();
	public native int decoderNal(byte []nal, int len);

	public void onRGBColorsH264(int[] colors, int width, int height){
    	if(mCallback != null){
    		mCallback.onRGBColorsH264(colors, width, height);
    	}
    }

}
