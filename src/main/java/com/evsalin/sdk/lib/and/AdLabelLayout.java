/*
 * Builds a fixed 320×320 dp text ad: a bold, centred label and a small "ad by Evsalin" caption.
 * The constructor attaches the layout to the ad view and then sends message 0 to the handler. The
 * label's final position is set later by CenterTextLayoutListener on layout passes, using the
 * lineCount estimated here and the width read back from the label. Lifecycle callbacks do nothing
 * except destroy, which drops the references and hides the layout. onAnimationEnd reports
 * readiness only while the listener is still set.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdLabelLayout extends RelativeLayout implements EvsalinListener {
	private AdReadyListener listener;
	private EvsalinView adView = null;
	private Handler handler;
	private float density; 
	int textWidth; 
	int lineCount;

	public AdLabelLayout(Context context, String text, int fontSize,
			int fontColor, Handler handler, AdReadyListener listener,
			EvsalinView adView) {
		super(context);

		this.listener = listener;
		this.handler = handler;
		this.adView = adView;

		// Display density comes from the application context's resources, and every dp size below
		// is multiplied by it.
		context = getContext().getApplicationContext();
		Resources resources = context.getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		density = metrics.density;
		


		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		final TextView tv = new TextView(getContext().getApplicationContext()); 
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextSize(fontSize);
		tv.setTextColor(fontColor);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setLayoutParams(params);
		tv.setId(12345);
		tv.setMaxLines(5);
		this.addView(tv);

		// At density 2 the label area is 640 px wide and the box 106 px tall; both are passed to
		// the centring listener.
		final int maxWidth = (int) (320 * density);
		final int BoxHeight = (int) (53 * density);

		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		// Rough line estimate: the text width from a Paint at the raw font size, scaled by
		// density, is compared with maxWidth. For example, 200 × 2 = 400 < 640 keeps one line. The
		// result is at most 2, although the TextView allows 5 lines.
		lineCount = 1;
		if (paint.measureText(text) * density > maxWidth) {
			lineCount++;
		}

		ViewTreeObserver vto = getViewTreeObserver(); 
		// The listener is not removed here, so it re-applies the margins on every later global
		// layout.
		vto.addOnGlobalLayoutListener(new CenterTextLayoutListener(this, tv, BoxHeight, fontSize, maxWidth)); 

		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
		// Places the caption 235 dp from the left and 39 dp down, near the lower right of the 53
		// dp box.
		params2.leftMargin =(int)(235*density); 
		params2.topMargin =(int)(39*density); 
		final TextView tv2= new TextView(getContext().getApplicationContext()); 
		tv2.setText("ad by Evsalin");
		tv2.setTextSize(10);
		tv2.setLayoutParams(params2);
		this.addView(tv2);
		// Attaches to the ad view before signalling the handler; with a null handler, no message
		// is sent.
		this.adView.vAddView(this);
		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides whatever size the parent and children asked for, so the layout is always 320
		// dp square.
		setMeasuredDimension((int)(320*density), (int)(320*density));
	}

	@Override
	public boolean showinterstitial() {
		return false;
	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
	}

	@Override
	public void vEvsalinCleanup() {
		// Once the references are nulled, onAnimationEnd no longer notifies anyone; any exception
		// here is swallowed.
		try
		{

			this.adView = null;
			this.listener = null;
			this.handler = null;
			super.setVisibility(GONE);
		}catch (Exception e) {
		}

	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onReady();
		}
	} 

}
