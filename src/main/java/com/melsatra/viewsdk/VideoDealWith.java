/*
 * Decodes queued video frames on a worker thread and paints the decoded pixels onto a
 * SurfaceHolder's canvas, scaled to fit and optionally overlaid with a timestamp and a name.
 * Producers call updateImageVideo, which appends a frame to a bounded list under mLock and signals
 * the condition; run waits on that condition, takes the head and decodes it outside the lock. The
 * codec hands pictures back through onBmpColors, which stores and draws them. startRun must be
 * called before frames are accepted, and stopRun clears the queue and wakes the waiting worker so
 * it can exit.
 */
package com.melsatra.viewsdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;
import com.pelnerio.lib.VideoCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoDealWith implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback {
	

	/**
	 * Shared between producers and the worker thread; every access in this class holds mLock.
	 */
	public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
	private Canvas mCanvas;

	private VideoCodec mVideoCodec = null;
	private SurfaceHolder mHolder = null;
	private boolean mIsAdd = true;
	private boolean mShowVideoParams;
	private int mSVWidth;
	private int mSVHeight;
	private int mBMWidth;
	private int mBMHeight;
	private int[] mBmpColors;
	private String mTime;
	private String mName;
	private Paint mPaint;
	private int mTextSize;
	private Lock mLock;
	private Condition mCondition;
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		}
	};
	private Matrix mMatrix;
	private boolean isRunning;
	private boolean isSurfaceViewCanWork;

	public VideoDealWith(SurfaceHolder holder, boolean showVideoParams) {
		mVideoCodec = new VideoCodec();
		mHolder = holder;
		mShowVideoParams = showVideoParams;
		// Registering lets the last picture be repainted when the surface is created again.
		mHolder.addCallback(VideoDealWith.this);
		mMatrix = new Matrix();
		// 设置字体颜色
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);

		mLock = new ReentrantLock();
		mCondition = mLock.newCondition();
		LogUtils.d("ImageSurfaceView", "VideoDealWith mHolder:"+mHolder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.d("ImageSurfaceView", "surfaceCreated");
		isSurfaceViewCanWork = true;
		if(null != mBmpColors){
			drawImage();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		isSurfaceViewCanWork =true;
		LogUtils.d("ImageSurfaceView", "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceViewCanWork = false;
		// After this, later creations of the same surface no longer trigger a repaint here.
		mHolder.removeCallback(this);
		LogUtils.d("ImageSurfaceView", "surfaceDestroyed");
	}

	private void drawImage() {
		LogUtils.d("ImageSurfaceView", "drawImage isSurfaceViewCanWork:"+isSurfaceViewCanWork);

		// lockCanvas returns null when the surface is not available, and the frame is then
		// skipped.
		mCanvas = mHolder.lockCanvas();
		LogUtils.d("ImageSurfaceView", "drawImage mCanvas:"+mCanvas);
		if (null != mCanvas) {
		    try {
				LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>>drawImage begin");
				// 清空画布
				mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				mCanvas.save();
				// Scales uniformly and centers; a 640x480 picture in a 1080x1920 view scales by
				// 1.6875 to 1080x810, with 555 pixels above and below.
				mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0, mSVWidth, mSVHeight),
						Matrix.ScaleToFit.CENTER);
				mCanvas.setMatrix(mMatrix);
				// Draws the int array directly with the width as stride and alpha ignored.
				mCanvas.drawBitmap(mBmpColors, 0, mBMWidth, 0, 0, mBMWidth, mBMHeight, false, null);
				// Restoring removes the scaling matrix, so the overlay text is placed in view
				// coordinates.
				mCanvas.restore();

				if (mShowVideoParams) {
					// 设置字体大小
					if (mSVWidth > mSVHeight) {
						// Landscape views use 1/45 of the width, portrait views 4%; a width of
						// 1080 gives 24 in landscape and 43 in portrait.
						mTextSize = (int) Math.round(mSVWidth * 0.022222222222222222222222222222222);
					} else {
						mTextSize = (int) Math.round(mSVWidth * 0.04);
					}
					mPaint.setTextSize(mTextSize);
					mPaint.setTextAlign(Paint.Align.LEFT);
					mCanvas.drawText(mTime, mSVWidth * 0.05f, mSVHeight * 0.1f, mPaint);
					mPaint.setTextAlign(Paint.Align.RIGHT);
					mCanvas.drawText(mName, mSVWidth * 0.9f, mSVHeight * 0.9f, mPaint);
				}
				LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>> drawImage end");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d("ImageSurfaceView", "VideoDealWith.clazz--->>>exception drawImage:" + e);
			}finally{
			    try {
			        // The canvas is posted even after a drawing failure, since it must be unlocked
			        // before the surface can be locked again.
			        mHolder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}
	}

	/**
	 * Width and height are the view size, later used for scaling and text placement.
	 */
	public void updateImageVideo(InfoMediaData mdVideo, String name, int width, int height) {
		mLock.lock();
		// A frame whose nSubSeq is 0 re-enables queueing and can itself be queued by the check
		// below.
		if (0 == mdVideo.nSubSeq) {
			mIsAdd = true;
		}
		try {
			// Once more than 24 frames wait or the worker is stopped, mIsAdd stays false and every
			// frame is dropped until the next one with nSubSeq 0.
			if (mInfoMediaDataList.size() > 24 || false == mIsAdd || isRunning == false) {
				mIsAdd = false;
			} else {
				mInfoMediaDataList.add(mdVideo);
			}
			if (0 != mdVideo.tDeviceTime) {
				mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
				// Device time is in seconds since the epoch and is shown in UTC.
				mTime = mDateFormat.get().format(new Date(mdVideo.tDeviceTime * 1000L));
			} else {
				mTime = "";
			}
			mName = name;
			mSVWidth = width;
			mSVHeight = height;

			// Signals even for a dropped frame; the worker simply waits again if the list is still
			// empty.
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void run() {
		while (isRunning) {
			InfoMediaData mdVideoRef = null;
			mLock.lock();
			try {
				// The loop guards against spurious wakeups, and rechecking isRunning lets the
				// signal from stopRun end the wait.
				while (mInfoMediaDataList.isEmpty() && isRunning) {
					mCondition.await();
				}
				if (!mInfoMediaDataList.isEmpty() && isRunning) {
					mdVideoRef = mInfoMediaDataList.get(0);
					mInfoMediaDataList.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mLock.unlock();
			}

			if (null != mdVideoRef && isRunning) {
				// Decoding happens outside the lock, so producers can keep queueing meanwhile.
				mVideoCodec.decode(mdVideoRef.pRawData, mdVideoRef.nRawLen, mdVideoRef.nFlipType);
			}
		}
	}

	public int getAVIWidth() {
		return mBMWidth;
	}

	public int getAVIHeight() {
		return mBMHeight;
	}

	public int[] getPicture() {
		return mBmpColors;
	}

	public void startRun() {
		isRunning = true;
		// The codec is opened before the worker starts, so the first decode finds a valid handle.
		mVideoCodec.open(this);
		new Thread(VideoDealWith.this).start();
	}

	public void stopRun() {
		// Clearing isRunning first makes onBmpColors ignore late pictures and lets the worker loop
		// end once signalled.
		isRunning = false;
		mVideoCodec.close();
		mBmpColors = null;
		mLock.lock();
		try {
			mInfoMediaDataList.clear();
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}

	@Override
	public void onBmpColors(int[] colors, int width, int height) {
		if(!isRunning)return;
		// The array is stored as given, and getPicture returns this same array.
		mBmpColors = colors;
		mBMWidth = width;
		mBMHeight = height;
		drawImage();
		LogUtils.d("ImageSurfaceView",
				"onBmpColors--->>>>" +
						"mSVWidth:" + mSVWidth +
						",mSVHeight:" + mSVHeight +
						",mBMWidth:" + mBMWidth +
						",mBMHeight:" + mBMHeight);
	}
}
