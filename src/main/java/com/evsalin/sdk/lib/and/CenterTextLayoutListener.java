/*
 * Re-centres the ad label inside its box on global layout passes. It reads the label's laid-out
 * width into the owning layout's textWidth, then replaces the label's layout params with new top
 * and left margins.
 */
package com.evsalin.sdk.lib.and;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CenterTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final AdLabelLayout layout;
	private final TextView textView;
	private final int boxHeight;
	private final int lineHeight;
	private final int maxWidth;
	
	CenterTextLayoutListener(AdLabelLayout adLabel, TextView label, int boxHeight, int fontSize, int maxWidth) {
		this.layout = adLabel;
		this.textView = label;
		this.boxHeight = boxHeight;
		// The raw font size is used as the line height, not a measured line height.
		this.lineHeight = fontSize;
		this.maxWidth = maxWidth;
	}
	
	@Override
	public void onGlobalLayout() { 
		layout.textWidth = textView.getWidth(); 
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With box 106, lineCount 1 and font 14, the top margin is 53 − 14/2 = 53 − 7 = 46; the
		// integer division drops halves.
		params.topMargin = (boxHeight / 2) - (layout.lineCount * lineHeight / 2);
		
		// With maxWidth 640 and width 300, the left margin is 320 − 150 = 170; a label wider than
		// maxWidth gives a negative margin.
		params.leftMargin = (maxWidth / 2) - (layout.textWidth / 2);
		textView.setLayoutParams(params);
	} 
}
