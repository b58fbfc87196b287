/*
 * Shows the help layout full screen, calls EvsaLin.loadBanner with a fresh View and its banner_id,
 * and closes itself with a fade animation when the back image button is tapped.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class HelpActivity extends Activity {

	ImageButton img_btn_back;
 	EvsaLin evsalin;
 	View v;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		v = new View(this);
		evsalin = new EvsaLin(this);
		setContentView(R.layout.help);
		evsalin.loadBanner(v, 5, evsalin.banner_id);
		
		img_btn_back = (ImageButton) findViewById(R.id.img_bnt_back);

		img_btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The transition is set right after finish so it applies to this activity's exit.
				finish();
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
