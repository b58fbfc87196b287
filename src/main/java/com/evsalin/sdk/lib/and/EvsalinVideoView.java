/*
 * Plays a video ad inside a RelativeLayout. A SurfaceView shows the AudioStreamPlayer output, and
 * a small spinner stays visible until preparation ends. The constructor picks the data source and
 * registers this view with the EvsalinView. surfaceCreated then prepares asynchronously, and
 * onPrepared sizes the surface, starts playback and attaches an EvsalinVideoConView. Because this
 * class implements MediaControl, the controller can drive the player. Events are reported on
 * TrackingTask threads. Cleanup and some completions set mPlayer to null, and the MediaControl
 * getters catch the resulting exceptions and return false or 0.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EvsalinVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaControl, EvsalinListener 
{
	private static String TAG = "EvsalinVideoView";
	private LayoutParams mFullLayoutParams, mSurfaceLayoutParams, mSpinnerLayoutParams;
	private SurfaceView mSurfaceView;
	private EvsalinVideoConView mController;
	private LayoutParams mControllerLayoutParams;
	private ProgressBar mSpinner;
	AudioStreamPlayer	mPlayer;
	private Handler	mCallbackHandler;
	EvsalinAd mAd;
	EvsalinView mView;
	boolean mReady = false;
	boolean mPaused = false;
	boolean mClosed = false;
	boolean mLoaded = false;
	/**
	 * onCompletion sends a "complete" event only when this is true; it starts false and is set once
	 * "start" has been tracked.
	 */
	boolean mTrackComplete = false;
	volatile boolean mCompleted = false;
	boolean impressionTracked, startTracked, firstQuartileTracked, midpointTracked, thirdQuartileTracked;
	private Context mContext;
	double progressPercent = 0;
	public EvsalinVideoView(Context context, EvsalinAd ad, Handler handler,AdReadyListener listener,EvsalinView view)
	{
		super(context);
		mContext = context;
		mAd = ad;
		mView = view;
		this.mCallbackHandler = handler;
		mPaused = false;
		mLoaded = false;
		mTrackComplete = false;
		
		mFullLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mSurfaceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mSurfaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mSpinnerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mSpinnerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mSpinnerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mSurfaceView = new SurfaceView(mContext);
		mSurfaceView.setOnClickListener(new PlayPauseClickListener(this));
		mSurfaceView.setLayoutParams(mSurfaceLayoutParams);

		mControllerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mControllerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mControllerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		setLayoutParams(mFullLayoutParams);

		EvsalinUtil.logMessage(TAG, Log.DEBUG, "showVideo()");
		mSurfaceView.getHolder().addCallback(this);
		mController = new EvsalinVideoConView(mContext);
		// The controller has not built its views yet, so the pause button and progress bar passed
		// here are still null.
		mPlayer = new AudioStreamPlayer(context, null, mController.mPauseButton, null, mController.mProgressBar, true);

		// An exception in these steps skips the remaining ones, including the ready notification,
		// and is reported to the view's callback as onAdmException.
		try {
			mController.setPadding(0, 10, 0, 10);
			mController.setLayoutParams(mControllerLayoutParams);
			// A cached copy of the ad URL is played from its file descriptor. Otherwise the URL is
			// streamed and, for cacheable ads, also written to the cache file.
			File file = EvsalinFileCache.getInstance(mContext).getCacheFile(mAd.getBannerUrl());
			if(file != null && file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					mPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
			} else {
				mPlayer.setDataSource(mAd.getBannerUrl());
				if (mAd.cacheable && file != null) {
					mPlayer.cacheStream(mAd.getBannerUrl(),file,mAd.cacheable);
				}
			}
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnCompletionListener(this);

			mSpinner = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleSmall);
			mSpinner.setLayoutParams(mSpinnerLayoutParams);
			mSpinner.setVisibility(View.VISIBLE);
			addView(mSurfaceView);
			addView(mSpinner);

			mView.vAddView(this);

			// ProgressTracker runs on its own thread with this view as its owner.
			startProgressTracker();

			mView.notifyListenerAdReady();

		} catch (Exception e) {
			EvsalinUtil.logMessage(TAG, Log.ERROR, "Create, error:" + e.toString());
			if (mView.callback != null)
				mView.callback.onAdmException(mView, e);
		}
	}

	/**
	 * Each event is sent on a new thread, and a failure to start that thread is ignored.
	 */
	void vSendVst(String event) {
		try {
			new Thread(new TrackingTask(this,event)).start();
		} catch (Exception e) {}
	}

	private void startProgressTracker() {
		try {
			new Thread(new ProgressTracker(this)).start();
		} catch (Exception e) {}
	}

	/**
	 * For example, 3.14159 becomes "3.14" and then 3.14. The pattern has no grouping, so 12345.678
	 * gives 12345.68.
	 */
	double roundPercent(double value) {
		// fixed symbols so the text always parses back with a '.' separator
		DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(df.format(value));
	}
	@Override
	public boolean showinterstitial() {
		return false;
	}

	@Override
	public void vEvsalinCleanup() 
	{
		try {
			mCompleted = true;
			if (mPlayer != null) {
					mPlayer.pause();
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
				}
		} catch (Exception e) {}
	}

	@Override
	public void start() {
		mPlayer.start();
		if(mPaused)
			vSendVst("resume");
	}

	@Override
	public void pause() {
		mPlayer.pause();
		mPaused = true;
		vSendVst("pause");
	}

	@Override
	public boolean isPlaying() {
		try {
			return mPlayer.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int getDuration() {
		try {
			return mPlayer.getDuration();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		try {
			return mPlayer.getCurrentPosition();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void seekTo(int pos) {
		mPlayer.seekTo(pos);
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		EvsalinUtil.logMessage(TAG, Log.INFO, "onCompletion");
		mCompleted = true;
		if(mTrackComplete)
			vSendVst("complete");
		try {
			if (mPlayer != null ) 
			{
				if (mPlayer.isPlaying()) 
				{
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
				}
			}
		} catch (Exception e) {}
		mView.vCloseView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.YELLOW);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		EvsalinUtil.logMessage(TAG, Log.ERROR, "onError");
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		EvsalinUtil.logMessage(TAG, Log.VERBOSE, "onPrepared");
		mSpinner.setVisibility(View.GONE);
		if (mCallbackHandler != null) {
			mCallbackHandler.sendEmptyMessage(0);
		}
		try {
			int surfaceWidth = mSurfaceView.getWidth();
			int surfaceHeight = mSurfaceView.getHeight();
			float videoWidth = mPlayer.getVideoWidth();
			float videoHeight = mPlayer.getVideoHeight();
			float vidRatio = videoWidth / videoHeight;
			ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
			if ((surfaceWidth / videoWidth) > (surfaceHeight / videoHeight)) {
				params.width = (int) (surfaceHeight * vidRatio);
				params.height = surfaceHeight;
			} else {
				params.width = surfaceWidth;
				params.height = (int) (surfaceWidth / vidRatio);
			}
			mSurfaceView.setLayoutParams(params);
		} catch (Exception e) {
			
		}
		mPlayer.start();
		mController.setMediaPlayer(this);
		mController.setAnchorView(this);
		mController.showDefault();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mPlayer.setDisplay(holder);
			mPlayer.prepareAsync();
		} catch (Exception e) { }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}
	@Override
	public void toggleFullScreen() {
		
	}
	public void onViewAttached() {
		
	}
	@Override
	public void onAdmCreate() {
		
	}
	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
		
	}
	@Override
	public void onAdmPause() {
		if(mPlayer != null && mController != null)
		{
			mPlayer.pause();
			mController.updatePauseIcon();
		}
		
	}
	@Override
	public void onAdmResume() {
		if(mPlayer != null && mController != null)
		{
			mPlayer.start();
			mController.updatePauseIcon();
		}
	}
	@Override
	public void onAdmStart() {
		
	}
	@Override
	public void onAdmStop() {
		
	}
}
