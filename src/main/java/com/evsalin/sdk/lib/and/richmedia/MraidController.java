/*
 * Holds what an expanded view needs to return inline: the parent and layout params it was lifted
 * from, the dialog that hosts it, the URL loaded while expanded and the orientation before
 * locking. expand fills these and close consumes them, so close relies on a preceding expand
 * whenever expandedDialog is set. Both the close button and the dialog's cancel (back key) end in
 * close.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.Map;

import com.evsalin.sdk.lib.and.EvsalinActivity;

/**
 * Carries out the rich-media commands of one EvsalinMraidView. expand moves the view into a
 * full-screen dialog (with a close button unless the ad draws its own); close moves it back, or
 * closes the ad when it is not expanded.
 */
class MraidController implements View.OnClickListener, DialogInterface.OnCancelListener {
	final EvsalinMraidView view;
	int defaultWidth;
	int defaultHeight;
	private Dialog expandedDialog = null;
	private ViewGroup inlineParent = null;
	private ViewGroup.LayoutParams inlineParams = null;
	private String expandedUrl = null;
	/**
	 * -2 means expand saved no orientation, so close leaves the activity's orientation alone.
	 */
	private int savedOrientation = -2;

	MraidController(EvsalinMraidView view) {
		this.view = view;
		// Screen size in pixels at construction; not refreshed after rotation.
		defaultWidth = view.getResources().getDisplayMetrics().widthPixels;
		defaultHeight = view.getResources().getDisplayMetrics().heightPixels;
	}

	void close() {
		// The view leaves the dialog's container before the dialog goes, since a view may have
		// only one parent, then rejoins the inline parent with its old layout params.
		if (expandedDialog != null) {
			((ViewGroup) view.getParent()).removeView(view);
			expandedDialog.dismiss();
			expandedDialog = null;
			inlineParent.addView(view, inlineParams);
			// The expanded URL replaced the markup in this WebView, so the ad is loaded again;
			// loaded is already true, so MraidWebViewClient does not re-add or re-count it.
			if (expandedUrl != null) {
				view.loadAd(view.ad);
			}
			if (savedOrientation != -2) {
				((Activity) view.adView.getContext()).setRequestedOrientation(savedOrientation);
				savedOrientation = -2;
			}
		} else {
			view.adView.vCloseView();
		}
	}

	/** The click path: click trackers, the in-app browser with the given URL, onAdmAdClicked. */
	void open(Map params) {
		view.adView.sendClickTrack(view.ad);
		Intent intent = new Intent(view.getContext(), EvsalinActivity.class);
		intent.setData(Uri.parse((String) params.get("url")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
		if (view.callback != null) {
			view.callback.onAdmAdClicked(view.adView);
		}
	}

	void expand(String url, int w, int h, boolean useCustomClose, boolean lockOrientation) {
		Context context = view.adView.getContext();
		inlineParent = (ViewGroup) view.getParent();
		inlineParams = view.getLayoutParams();
		// Detach first: adding the view to the container would throw IllegalStateException while
		// it still has a parent.
		inlineParent.removeView(view);
		FrameLayout container = new FrameLayout(context);
		container.addView(view, new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
		if (!useCustomClose) {
			ImageButton closeButton = new ImageButton(context);
			closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			closeButton.setOnClickListener(this);
			container.addView(closeButton, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		// Locking needs an Activity context; otherwise savedOrientation stays -2.
		if (lockOrientation && context instanceof Activity) {
			savedOrientation = ((Activity) context).getRequestedOrientation();
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}
		expandedUrl = url;
		if (url != null) {
			view.loadUrl(url);
		}
		expandedDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		expandedDialog.setContentView(container);
		expandedDialog.setOnCancelListener(this);
		expandedDialog.show();
	}

	/** The close button of an expanded ad. */
	@Override
	public void onClick(View v) {
		close();
	}

	/** The back key on an expanded ad. */
	@Override
	public void onCancel(DialogInterface dialog) {
		close();
	}
}
