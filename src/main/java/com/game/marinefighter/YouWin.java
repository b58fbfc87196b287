/*
 * Shows a full-screen win screen and starts loading an interstitial ad when it is created. Its
 * single button returns to MenuActivity, passing the sound setting, MyCanvas.gameLevel and
 * currpage set to true.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class YouWin extends Activity {
	ImageButton youwinb;
	boolean sound;
	View adView;
	EvsaLin evsalin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Sound defaults to off here when the extra is missing, unlike the try-again prompt.
		sound = getIntent().getBooleanExtra("sound", false);
		setContentView(R.layout.youwin);
		youwinb = (ImageButton) findViewById(R.id.youwinb);
		 adView = new View(this);
		 evsalin = new EvsaLin(this);
		 evsalin.loadInterstitialAd(adView, evsalin.interstitial_id);
		youwinb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(YouWin.this.getBaseContext(),
						MenuActivity.class);
				// CLEAR_TOP drops the activities above an existing MenuActivity in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sound", sound);
				intent.putExtra("gameLevel", MyCanvas.gameLevel);
				intent.putExtra("currpage", true);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
			}
		});
	}

	/**
	 * Back is swallowed, so the button is the only way out.
	 */
	@Override
	public void onBackPressed() {
	}
}
