/*
 * Builds and runs an on-screen media controller: a black panel with previous, rewind, play/pause,
 * fast-forward and next buttons above a row of time labels and a seek bar. It drives whatever
 * MediaControl is given to setMediaPlayer. setAnchorView must be called first, because it builds
 * the views and wires their listeners. After that, showWithTimeout adds this view to the anchor
 * and posts hide and progress messages on mHandler. Clicks, drags and keys all call into the
 * player and then restart the visibility timer. The listener classes reach back into
 * package-private fields such as mPlayer, mDragging and mHandler.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class EvsalinVideoConView extends FrameLayout {
	private static final String	LOG_TAG				= "EvsalinVideoConView";
	/**
	 * Default visibility time of 30 s before a fade-out message is sent; the listener classes
	 * use it too.
	 */
	static final int			DEFAULT_TIMEOUT_MS	= 30 * 1000;
	static final int			MSG_FADE_OUT		= 1;
	/**
	 * SeekBarListener and ControlHandler use this code too.
	 */
	static final int			MSG_SHOW_PROGRESS	= 2;
	private View				mRootView;
	private Context				mContext;
	private ViewGroup			mAnchor;
	MediaControl				mPlayer;
	StringBuilder				mFormatBuilder;
	Formatter					mFormatter;
	private View.OnClickListener mNextListener, mPrevListener;
	public ImageButton			mPauseButton;
	public ImageButton			mFfwdButton;
	public ImageButton			mRewButton;
	public ImageButton			mNextButton;
	public ImageButton			mPrevButton;
	public ImageButton			mFullscreenButton;
	public ProgressBar			mProgressBar;
	private TextView			mEndTime;
	TextView					mCurrentTime;
	/**
	 * True once showWithTimeout has added this view to mAnchor; only hide clears it.
	 */
	boolean						mShowing;
	/**
	 * Set by SeekBarListener while the user drags, so that updateProgress leaves the bar and the
	 * time labels alone.
	 */
	boolean mDragging;
	/**
	 * Once prev/next listeners have been given, later wiring stops hiding those two buttons.
	 */
	private boolean mListenersSet;
	private boolean mShowFfRew;
	/**
	 * Set only by the AttributeSet constructor; while true, wireControls and setPrevNextListeners
	 * never change button visibility.
	 */
	private boolean mControlsLocked;
	Handler						mHandler			= new ControlHandler(this);
	/**
	 * While true, which is the default, hide() returns at once and the controller stays attached
	 * to its anchor.
	 */
	public boolean				mKeepAnchored		= true;

	/**
	 * adShowFfRew decides whether rewind and fast-forward are visible once the controls are wired.
	 */
	public EvsalinVideoConView(Context context, boolean adShowFfRew) {
		super(context);
		mContext = context;
		mShowFfRew = adShowFfRew;
		Log.i(LOG_TAG, "EvsalinVideoConView");
	}

	/**
	 * Inflation constructor: shows rewind and fast-forward and locks visibility, so the controller
	 * never changes which buttons are visible.
	 */
	public EvsalinVideoConView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRootView = null;
		mContext = context;
		mShowFfRew = true;
		mControlsLocked = true;
		Log.i(LOG_TAG, "EvsalinVideoConView");
	}

	public EvsalinVideoConView(Context context) {
		this(context, true);
		Log.i(LOG_TAG, "EvsalinVideoConView");
	}

	/**
	 * Attaches click and seek listeners to whichever controls exist and applies the visibility
	 * rules unless locked. It also creates the Formatter that formatTime depends on, so formatTime
	 * must not run before the first wiring.
	 */
	private void wireControls(View view) {
		if (mPauseButton != null) {
			mPauseButton.requestFocus();
			mPauseButton.setOnClickListener(mPlayPauseListener);
		}
		if (mFullscreenButton != null) {
			mFullscreenButton.requestFocus();
			mFullscreenButton.setOnClickListener(mFullscreenListener);
		}
		if (mFfwdButton != null) {
			mFfwdButton.setOnClickListener(mFfwdListener);
			if (!mControlsLocked) {
				mFfwdButton.setVisibility(mShowFfRew ? View.VISIBLE : View.GONE);
			}
		}
		if (mRewButton != null) {
			mRewButton.setOnClickListener(mRewListener);
			if (!mControlsLocked) {
				mRewButton.setVisibility(mShowFfRew ? View.VISIBLE : View.GONE);
			}
		}
		// Next and previous stay hidden until setPrevNextListeners has been called.
		if (mNextButton != null && !mControlsLocked && !mListenersSet) {
			mNextButton.setVisibility(View.GONE);
		}
		if (mPrevButton != null && !mControlsLocked && !mListenersSet) {
			mPrevButton.setVisibility(View.GONE);
		}
		if (mProgressBar != null) {
			if (mProgressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgressBar;
				seeker.setOnSeekBarChangeListener(mSeekListener);
			}
			// Sets a 0–1000 scale, which matches the per-mille math in updateProgress and
			// SeekBarListener.
			mProgressBar.setMax(1000);
		}
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter( mFormatBuilder, Locale.getDefault() );
		updateNavListeners();
	}


	/**
	 * Produces mm:ss, switching to h:mm:ss from one hour up. For example, 3,725,000 ms is 3725 s,
	 * which is 1 h 2 min 5 s and gives "1:02:05"; 65,000 ms gives "01:05". The shared builder must
	 * be cleared first because the Formatter appends to it.
	 */
	final String formatTime( int timeMs ) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		mFormatBuilder.setLength( 0 );
		return hours > 0 ? mFormatter.format( "%d:%02d:%02d", hours, minutes, seconds ).toString() : mFormatter.format( "%02d:%02d", minutes, seconds ).toString();
	}

	/**
	 * Only disables the buttons for capabilities the player lacks and never re-enables them. With
	 * EvsalinVideoView as the player, canSeekForward is false, so fast-forward ends up disabled. An
	 * IncompatibleClassChangeError from the player is ignored and leaves the buttons as they were.
	 */
	private void updateButtonStates() {
		if (mPlayer != null) {
			try {
				if (mPauseButton != null && !mPlayer.canPause()) {
					mPauseButton.setEnabled(false);
				}
				if (mRewButton != null && !mPlayer.canSeekBackward()) {
					mRewButton.setEnabled(false);
				}
				if (mFfwdButton != null && !mPlayer.canSeekForward()) {
					mFfwdButton.setEnabled(false);
				}
			} catch (IncompatibleClassChangeError ex) {
			}
		}
	}

	/**
	 * Returns the position in ms, or 0 when there is no player or a drag is in progress. The value
	 * from getDuration serves as the total length. The bar gets the position in per-mille,
	 * so 15,000 of 60,000 ms gives 250. Long arithmetic keeps 1000 × position from overflowing an
	 * int. A length of zero or less leaves the primary progress unchanged.
	 */
	final int updateProgress() {
		int position = 0;
		if (mPlayer != null) {
			if (!mDragging) {
				position = mPlayer.getCurrentPosition();
				int duration = mPlayer.getDuration();
				if (mProgressBar != null) {
					if (duration > 0) {
						long pos = 1000L * position / duration;
						mProgressBar.setProgress((int) pos);
					}
					// getBufferPercentage is a 0–100 value, multiplied by 10 for the 0–1000
					// scale; EvsalinVideoView returns 0, so its secondary bar stays empty.
					int percent = mPlayer.getBufferPercentage();
					mProgressBar.setSecondaryProgress(percent * 10);
				}
				if(mEndTime != null)
					mEndTime.setText(formatTime(duration));
				if(mCurrentTime != null)
					mCurrentTime.setText(formatTime(position));
			}
		}
		return position;
	}

	private View.OnClickListener mPlayPauseListener = new PlayPauseListener(this);
	private View.OnClickListener mFullscreenListener = new FullscreenListener(this);

	/**
	 * Calls pause when playing and start otherwise, then refreshes the icon to match the new
	 * state.
	 */
	final void togglePlayPause() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying())
				mPlayer.pause();
			else
				mPlayer.start();
			updatePauseIcon();
		}
	}

	final void toggleFullscreen() {
		if (mPlayer != null) {
			mPlayer.toggleFullScreen();
		}
	}

	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);

	private View.OnClickListener mRewListener = new RewindClickListener(this);

	private View.OnClickListener mFfwdListener = new ForwardClickListener(this);

	/**
	 * A null listener leaves its button visible but disabled.
	 */
	private void updateNavListeners() {
		if (mNextButton != null) {
			mNextButton.setOnClickListener(mNextListener);
			mNextButton.setEnabled(mNextListener != null);
		}
		if (mPrevButton != null) {
			mPrevButton.setOnClickListener(mPrevListener);
			mPrevButton.setEnabled(mPrevListener != null);
		}
	}
	/**
	 * Each call rebuilds every control and overwrites the button, bar and label fields, then wires
	 * them. The bar is created as a SeekBar so that SeekBarListener can seek.
	 */
	protected View createControllerView() {
		LinearLayout panel = new LinearLayout(mContext);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setLayoutParams(lp1);
		panel.setBackgroundColor(Color.argb(255, 000, 000, 000));
		
		LinearLayout buttonRow = new LinearLayout(mContext);
		FrameLayout.LayoutParams lp = new 
				FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						Gravity.CENTER_HORIZONTAL);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonRow.setLayoutParams(lp);
		mPrevButton = new ImageButton(mContext);
		mPrevButton.setImageResource(android.R.drawable.ic_media_previous);
		buttonRow.addView(mPrevButton);
		mRewButton = new ImageButton(mContext);
		mRewButton.setImageResource(android.R.drawable.ic_media_rew);
		buttonRow.addView(mRewButton);
		mPauseButton = new ImageButton(mContext);
		mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
		buttonRow.addView(mPauseButton);
		mFfwdButton = new ImageButton(mContext);
		mFfwdButton.setImageResource(android.R.drawable.ic_media_ff);
		buttonRow.addView(mFfwdButton);
		mNextButton = new ImageButton(mContext);
		mNextButton.setImageResource(android.R.drawable.ic_media_next);
		buttonRow.addView(mNextButton);
		panel.addView(buttonRow);
				// Initialize the linear layout
		LinearLayout layout = new LinearLayout(mContext);
		FrameLayout.LayoutParams lp2 = new
				FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(lp2);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		mCurrentTime = new TextView(mContext);
		mCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		mCurrentTime.setTypeface(null, Typeface.BOLD);
		mCurrentTime.setPadding(4, 4, 4, 0);
		mCurrentTime.setGravity(Gravity.CENTER);
		layout.addView(mCurrentTime);
		mProgressBar = new SeekBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar has a fixed size of 200×22 pixels and sits between the two time labels.
		FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(200,22);
		mProgressBar.setLayoutParams(lp3);
		layout.addView(mProgressBar);
		mEndTime = new TextView(mContext);
		mEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		mEndTime.setTypeface(null, Typeface.BOLD);
		mEndTime.setPadding(4, 4, 4, 0);
		mEndTime.setGravity(Gravity.CENTER);
		layout.addView(mEndTime);
		mFullscreenButton = new ImageButton(mContext);
		mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
		FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp4.setMargins(10, -7, 4, 4);
		mFullscreenButton.setLayoutParams(lp4);
		mFullscreenButton.setBackgroundResource(android.R.color.transparent);
        
        panel.addView(layout);
        mRootView = panel;
        wireControls(mRootView);
		return mRootView;
	}

	/**
	 * Adds this view to the anchor only when it is hidden and an anchor is set; later calls just
	 * refresh the icons and timers. Each call posts MSG_SHOW_PROGRESS and replaces any pending
	 * fade-out with one due after timeout ms. A timeout of 0 leaves an already-pending fade-out in
	 * place.
	 */
	public void showWithTimeout(int timeout) {
		if (!mShowing && mAnchor != null) {
			updateProgress();
			if (mPauseButton != null) {
				mPauseButton.requestFocus();
			}
			updateButtonStates();
			// Uses the layout params set on this view beforehand, for example the bottom-centred
			// ones from EvsalinVideoView.
			mAnchor.addView(this, getLayoutParams());
			mShowing = true;
		}
		updatePauseIcon();
		updateFullscreenIcon();
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		Message msg = mHandler.obtainMessage(MSG_FADE_OUT);
		if (timeout != 0) {
			mHandler.removeMessages(MSG_FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public void showDefault() {
		showWithTimeout(DEFAULT_TIMEOUT_MS);
	}

	public boolean isShowing() {
		return mShowing;
	}

	/**
	 * Removal failures are only logged, and mShowing is cleared in either case.
	 */
	public void hide() {
		if (mAnchor == null || mKeepAnchored)
			return;
		try {
			mAnchor.removeView(this);
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		mShowing = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mPlayer == null) {
			return true;
		}
		int keyCode = event.getKeyCode();
		final boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;

		if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode ==  KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode ==  KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				togglePlayPause();
				showWithTimeout(DEFAULT_TIMEOUT_MS);
				if (mPauseButton != null) {
					mPauseButton.requestFocus();
				}
			}
			return true;
		} 
		
		else if (keyCode ==  KeyEvent.KEYCODE_MEDIA_PLAY) {
			// Play only resumes playback, and only when the player is not already playing.
			if (uniqueDown && !mPlayer.isPlaying()) {
				mPlayer.start();
				updatePauseIcon();
				showWithTimeout(DEFAULT_TIMEOUT_MS);
			}
			return true;
		} 
		
		else if (keyCode ==  KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode ==  KeyEvent.KEYCODE_MEDIA_PAUSE) {
			// Stop and pause keys only pause playback, and only while the player is playing.
			if (uniqueDown && mPlayer.isPlaying()) {
				mPlayer.pause();
				updatePauseIcon();
				showWithTimeout(DEFAULT_TIMEOUT_MS);
			}
			return true;
		} 
		
		else if (keyCode ==  KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode ==  KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode ==  KeyEvent.KEYCODE_VOLUME_MUTE) {
			return super.dispatchKeyEvent(event);
		} 
		
		else if (keyCode ==  KeyEvent.KEYCODE_BACK
				|| keyCode ==  KeyEvent.KEYCODE_MENU) {
			if (uniqueDown) {
				hide();
			}
			return true;
		}
		showWithTimeout(DEFAULT_TIMEOUT_MS);
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Shows the pause icon while playing and the play icon otherwise. It does nothing before the
	 * views exist, so a call from setMediaPlayer made before setAnchorView changes no icon.
	 */
	public void updatePauseIcon() {
		
		if(mRootView != null && mPauseButton != null && mPlayer != null)
		{
			if (mPlayer.isPlaying()) {
				mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
			} else {
				mPauseButton.setImageResource(android.R.drawable.ic_media_play);
			}
		}
	}

	public void updateFullscreenIcon() {
		if(mRootView != null && this.mFullscreenButton != null && mPlayer != null)
		{
			if (mPlayer.isFullScreen()) 
			{
				this.mFullscreenButton.setImageResource(android.R.drawable.ic_menu_revert);
			} else 
			{
				this.mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
			}
		}
	}
	
	@Override
	public void onFinishInflate() {
		// Wires controls only if a controller view has already been built.
		if (mRootView != null)
			wireControls( mRootView );
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev ) {
		showWithTimeout(DEFAULT_TIMEOUT_MS);
		return true;
	}

	@Override
	public boolean onTrackballEvent( MotionEvent ev ) {
		showWithTimeout(DEFAULT_TIMEOUT_MS);
		return false;
	}

	/**
	 * removeAllViews runs first so that repeated calls replace the panel instead of stacking
	 * copies. The anchor is only stored here; showWithTimeout is what adds this view to it.
	 */
	public void setAnchorView(ViewGroup view) {
		mAnchor = view;
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		removeAllViews();
		View v = createControllerView();
		addView(v, frameParams);
	}

	@Override
	public void setEnabled( boolean enabled ) {
		if ( mPauseButton != null ) {
			mPauseButton.setEnabled( enabled );
		}
		if ( mFfwdButton != null ) {
			mFfwdButton.setEnabled( enabled );
		}
		if ( mRewButton != null ) {
			mRewButton.setEnabled( enabled );
		}
		if ( mNextButton != null ) {
			mNextButton.setEnabled( enabled && mNextListener != null );
		}
		if ( mPrevButton != null ) {
			mPrevButton.setEnabled( enabled && mPrevListener != null );
		}
		if ( mProgressBar != null ) {
			mProgressBar.setEnabled( enabled );
		}
		updateButtonStates();
		super.setEnabled( enabled );
	}

	public void setMediaPlayer(MediaControl player) {
		mPlayer = player;
		updatePauseIcon();
		updateFullscreenIcon();
	}
	/**
	 * Before the views exist, the listeners are only stored; the next wireControls applies them
	 * through updateNavListeners.
	 */
	public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
		mNextListener = next;
		mPrevListener = prev;
		mListenersSet = true;

		if (mRootView != null) {
			updateNavListeners();

			if (mNextButton != null && !mControlsLocked) {
				mNextButton.setVisibility(View.VISIBLE);
			}
			if (mPrevButton != null && !mControlsLocked) {
				mPrevButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
