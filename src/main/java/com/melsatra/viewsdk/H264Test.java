/*
 * Queues video packets from a producer thread, decodes them on a worker thread through a
 * VideoCodec bound to the holder's surface, and keeps the latest RGB_565 frame delivered by the
 * codec callback. updateImageVideo and run share the packet list under mLock, and mCondition wakes
 * the worker when a packet arrives or stopRun is called. startRun must come before
 * updateImageVideo, because packets are queued only while isRunning is true. drawImage paints the
 * stored frame scaled into the view, with an optional time and name overlay, and getPicture
 * returns a copy of it as a Bitmap.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.code.ffmpeglib.VideoCodec;
import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * H264视频解码与绘制
 */
public class H264Test implements SurfaceHolder.Callback, Runnable,
		VideoCodec.VideoCodecCallback {
	/**
	 * Guarded by mLock; since a packet is added only while size is at most 24, the list holds at
	 * most 25 packets.
	 */
	public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();

	private SurfaceHolder mHolder;

	private boolean mShowVideoParams;
	private boolean isSurfaceViewCanWork;

	private Matrix mMatrix;// 图片缩放处理
	private int mSVWidth;
	private int mSVHeight;

	private Canvas mCanvas;
	private Paint mPaint;
	private int mTextSize;
	private String mTime;
	private String mName;

	private boolean isRunning;
	private Lock mLock;
	private Condition mCondition;
	private boolean mIsAdd = true;

	private int[] mOldColors;
	/**
	 * Copy of the last decoded frame, replaced whole in onRGBColors and read under the instance
	 * lock in getPicture.
	 */
	private byte[] mRGBColors;
	private int mBMWidth;
	private int mBMHeight;

	VideoCodec mVideoCodec;

	/**
	 * Each thread gets its own formatter, because a single SimpleDateFormat must not be shared
	 * across threads.
	 */
	private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param holder
	 * @param showVideoParams
	 */
	public H264Test(SurfaceHolder holder, boolean showVideoParams) {

		mHolder = holder;
		mShowVideoParams = showVideoParams;
		mHolder.addCallback(this);

		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		// White overlay text gets a black shadow offset by one pixel.
		mPaint.setShadowLayer(0.5F, 1.0F, 1.0F, Color.BLACK);

		mLock = new ReentrantLock();
		mCondition = mLock.newCondition();
	}

	/**
	 * surfaceCreated
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.d("H264Test", "surfaceCreated");
		isSurfaceViewCanWork = true;
		if (mOldColors != null) {
			drawImage();
		}
	}

	/**
	 * surfaceChanged
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		isSurfaceViewCanWork = true;
		LogUtils.d("H264Test", "surfaceChanged");
	}

	/**
	 * surfaceDestroyed
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceViewCanWork = false;
		// After this, the holder no longer notifies this object, so a later surface creation does
		// not reach surfaceCreated here.
		mHolder.removeCallback(this);
		LogUtils.d("H264Test", "surfaceDestroyed");
	}

	private void drawImage() {
		// lockCanvas returns null when the surface is not valid; nothing is drawn or posted then.
		mCanvas = mHolder.lockCanvas();

		if (mCanvas != null) {
			try {
				// 清空canvas上一次绘制内容
				mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				// 保存画布当前的绘制信息
				mCanvas.save();
				// 设置矩阵
				mMatrix.setRectToRect(
						new RectF(0, 0, mBMWidth, mBMHeight),
						new RectF(0, 0, mSVWidth, mSVHeight),
						Matrix.ScaleToFit.CENTER);
				// The matrix fits the frame into the view, keeping aspect ratio and centering it:
				// a 640x480 frame in a 1080x1920 view scales by min(1.6875, 4) = 1.6875 to
				// 1080x810 and is offset 555 px down.
				mCanvas.setMatrix(mMatrix);

				ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
				// copyPixelsFromBuffer needs width*height*2 bytes for RGB_565; a shorter array
				// throws, and the catch below skips the rest of the frame.
				Bitmap tmpBit = Bitmap.createBitmap(mBMWidth, mBMHeight,
						Config.RGB_565);
				tmpBit.copyPixelsFromBuffer(buffer);

				// 绘制Bitmap
				mCanvas.drawBitmap(tmpBit, 0, 0, null);
				// 还原画布上次保存过的绘制信息
				mCanvas.restore();

				if (mShowVideoParams) {
					// Text size is 1/45 of the width in landscape and 4% of the width otherwise; a
					// 1920-wide view gives round(42.67) = 43 px.
					mTextSize = mSVWidth > mSVHeight ? (int) Math.round(0.022222222222222222222222222222222D
							* mSVWidth)
							: (int) Math.round(0.04D * mSVWidth);
					mPaint.setTextSize(mTextSize);
					mPaint.setTextAlign(Align.LEFT);
					// The time sits at the top left (5%, 10%); the name is right-aligned to end at
					// 90% width and 90% height.
					mCanvas.drawText(mTime, mSVWidth * 0.05F, mSVHeight * 0.1F,
							mPaint);
					mPaint.setTextAlign(Align.RIGHT);
					mCanvas.drawText(mName, mSVWidth * 0.9F, mSVHeight * 0.9F,
							mPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Posting in finally releases the canvas even when drawing threw, so the
					// surface is not left locked.
					mHolder.unlockCanvasAndPost(mCanvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 子线程更新数据
	 * 
	 * @param mdVideo
	 * @param name
	 * @param width
	 * @param height
	 */
	public void updateImageVideo(InfoMediaData mdVideo, String name, int width,
			int height) {
		mLock.lock();
		// Once the list overflows, mIsAdd stays false and later packets are dropped until one with
		// nSubSeq 0 arrives and re-enables queueing.
		if (mdVideo.nSubSeq == 0) {
			mIsAdd = true;
		}
		try {
			if (mInfoMediaDataList.size() <= 24 && mIsAdd && isRunning) {
				mInfoMediaDataList.add(mdVideo);
			} else {
				mIsAdd = false;
			}
			// tDeviceTime is in seconds and is shown in UTC; 0 leaves the overlay time blank.
			if (mdVideo.tDeviceTime != 0) {
				mDateFormat.get().setTimeZone(
						TimeZone.getTimeZone("UTC"));
				mTime = mDateFormat.get().format(
						new Date(mdVideo.tDeviceTime * 1000L));
			} else {
				mTime = "";
			}
			mName = name;
			mSVWidth = width;
			mSVHeight = height;
			// Wakes the worker blocked in await inside run.
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}

	/********************** API ****************************/
	public int getAVIWidth() {
		return mBMWidth;
	}

	public int getAVIHeight() {
		return mBMHeight;
	}

	/**
	 * Synchronized with onRGBColors so the size and bytes match one frame; returns null before the
	 * first decoded frame.
	 */
	public synchronized Bitmap getPicture() {
		Bitmap bitmap = null;
		if (mVideoCodec != null && mRGBColors != null) {
			ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
			bitmap = Bitmap.createBitmap(mBMWidth, mBMHeight,
					Bitmap.Config.RGB_565);
			bitmap.copyPixelsFromBuffer(buffer);
		}
		return bitmap;
	}

	/**
	 * 开始线程
	 */
	public void startRun() {
		isRunning = true;
		// Each call starts another worker thread on the same queue and codec field.
		new Thread(this).start();
	}

	/**
	 * 停止线程
	 */
	public void stopRun() {
		// The flag is cleared before signalling, so a worker woken from await sees it false and
		// leaves both loops.
		isRunning = false;
		mOldColors = null;
		mLock.lock();
		try {
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}

	/**
	 * 子线程
	 */
	@Override
	public void run() {
		// The codec is created on the worker thread and released there once the loop ends.
		mVideoCodec = new VideoCodec(mHolder.getSurface());
		mVideoCodec.setCallback(this);

		while (isRunning) {
			mLock.lock();
			InfoMediaData video = null;
			try {
				// Waiting in a loop re-checks the list after each wakeup, and the isRunning test
				// lets stopRun end the wait.
				while (mInfoMediaDataList.isEmpty() && isRunning) {
					mCondition.await();
				}
				// Packets are taken in arrival order; decoding happens after the lock is released,
				// so producers are not blocked while a frame decodes.
				if (!mInfoMediaDataList.isEmpty() && isRunning) {
					video = mInfoMediaDataList.get(0);
					mInfoMediaDataList.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mLock.unlock();
			}
			if (video != null) {
				mVideoCodec.decodeStream(video.pRawData, video.nRawLen);
			}
		}

		mVideoCodec.release();
	}

	/********************** VideoCodecCallback Override ********************/
	@Override
	public synchronized void onRGBColors(byte[] rgbColors, int width, int height) {
		// Stores a copy, so the kept frame does not depend on the caller's array after this
		// returns.
		mRGBColors = null;
		mRGBColors = new byte[rgbColors.length];

		System.arraycopy(rgbColors, 0, mRGBColors, 0, mRGBColors.length);
		mBMWidth = width;
		mBMHeight = height;
		rgbColors = null;
	}

	@Override
	public void onRGBColorsH264(int[] colors, int width, int height) {
		
	}

}
