/*
 * Builds dialogs with the custom dialog theme. Only the three-argument constructor with mId 90
 * adds content: a layout with yes and no image buttons that both dismiss the dialog. Yes also
 * removes managed dialog mId from the activity.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

public class ShowMessageDialogs extends Dialog {
	ImageView okbtn = null;
	ImageView MessageBox = null;
	ImageView yesbtn;
	ImageView nobtn;

	public ShowMessageDialogs(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ShowMessageDialogs(Context context) {
		super(context, R.style.custom_dialog_theme);
	}

	public ShowMessageDialogs(Context context, byte gamelevel, int mId) {
		super(context, R.style.custom_dialog_theme);
		// mId 500, and any value other than 90, leaves the dialog without a content view.
		if (mId == 500) {

		} else if (mId == 90) {

			setContentView(R.layout.dialog_message_tryagain);

			yesbtn = (ImageView) findViewById(R.id.yes_btn);
			nobtn = (ImageView) findViewById(R.id.no_btn);

			yesbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) context).removeDialog(mId);
					ShowMessageDialogs.this.dismiss();
				}
			});
			nobtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowMessageDialogs.this.dismiss();
				}
			});
		}
	}

	/**
	 * Changes only MyCanvas static state and never shows or touches this dialog.
	 */
	void showmessageinit() {
		MyCanvas.clearKeys();
		MyCanvas.hero.action = 0;
		MyCanvas.currPage = 7;
	}
}
