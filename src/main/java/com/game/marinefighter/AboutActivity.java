/*
 * Shows a full-screen about screen without a title bar, with a banner ad at the bottom center and
 * a back button that closes the screen with a fade.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class AboutActivity extends Activity {

	ImageButton img_btn_back;
	EvsaLin evsalin;
	View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		v = new View(AboutActivity.this);
		
		evsalin = new EvsaLin(AboutActivity.this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.about);
		
		// Runs after setContentView so the banner overlay is added on top of the layout; position
		// 5 is bottom center.
		evsalin.loadBanner(v, 5,evsalin.banner_id);
		
		img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
		img_btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so the fade pair replaces the default exit animation.
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
				
			}
		});
		
		

	}

	

	

	@Override
	protected void onResume() {
		super.onResume();
	}

}
