/*
 * Estimates frames per second as a rolling average: each addFrame counts one frame, and once per
 * interval the count is closed into a list of at most five one-second buckets whose mean is the
 * reported rate.
 */
package com.fenvoVel.util;

import java.util.ArrayList;

public class StatFPS {
	private final int STAT_DURATION = 5;
	private final int STAT_INTERVAL = 1;
	private int mFPS = 0;
	private int mFrames = 0;
	private long mTimeMillis = 0;
	private boolean mReset = true;
	private ArrayList<Integer> mFrameList = new ArrayList<Integer>();

	public int getFPS() {
		return mFPS;
	}

	public void reset() {
		mFPS = 0;
		mFrames = 0;
		mTimeMillis = 0;
		mReset = true;
		mFrameList.clear();
	}

	public int addFrame() {
		if (mReset) {
			mReset = false;
			mTimeMillis = System.currentTimeMillis();
		}

		long time = System.currentTimeMillis();
		// Elapsed time is measured from the last closed bucket, so a pause of several seconds
		// still closes only one bucket.
		if (time - mTimeMillis >= STAT_INTERVAL * 1000) {
			mTimeMillis = time;
			if (mFrameList.size() >= STAT_DURATION) {
				mFrameList.remove(0);
			}
			mFrameList.add(mFrames);
			mFrames = 0;
		}
		++mFrames;

		int totalFrames = 0;
		for (int frames : mFrameList) {
			totalFrames += frames;
		}
		int totalSeconds = mFrameList.size() * STAT_INTERVAL;
		totalSeconds = totalSeconds == 0 ? 1 : totalSeconds;
		// With buckets 30, 28 and 31 the sum 89 over 3 seconds gives 29 by integer division;
		// before any bucket exists the divisor becomes 1 and the result is 0.
		mFPS = totalFrames / totalSeconds;

		return mFPS;
	}
}
