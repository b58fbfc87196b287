/*
 * Shows a full-screen logo, calls EvsaLin.loadInterstitialAd, and after a 5000 ms delay replaces
 * itself with SplashScreen. The delay is cancelled on pause or back and restarted in full on
 * resume, so the redirect fires only after five seconds of being in the foreground.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LogoScreen extends Activity {

	boolean isClosed = false;
	Handler handler = new Handler();
	EvsaLin evsaLin; 
	View v;
	 
	Runnable run = new Runnable() {

		public void run() {
			if (!isClosed) {
				Intent i = new Intent(getBaseContext(), SplashScreen.class);
				// CLEAR_TOP removes any activities above an existing SplashScreen in the task
				// before it is shown.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		evsaLin = new EvsaLin(this);
		v = new View(this);		 
		evsaLin.loadInterstitialAd(v, evsaLin.interstitial_id);
		
		redirectSplashScreen();
	}

	void redirectSplashScreen() {
		// keep a single pending redirect (onCreate and onResume both schedule one)
		handler.removeCallbacks(run);
		handler.postDelayed(run, 5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the redirect so SplashScreen cannot open while this screen is in the background.
		handler.removeCallbacks(run);
	}

	@Override
	protected void onResume() {
		super.onResume();
		redirectSplashScreen();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call finishes the activity; removing the callback then stops the pending
		// redirect from starting SplashScreen after exit.
		handler.removeCallbacks(run);
	}

}
