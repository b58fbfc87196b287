/*
 * Shows a description image for the level passed in, then forwards the incoming menuFlag,
 * currpage, sound and gameLevel extras back to MainActivity when the frame is tapped or the
 * continue button is pressed. The back key instead returns to MenuActivity, carrying only the
 * sound flag. An EvsaLin object is created in onCreate and its loadInterstitialAd is called with a
 * new View.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class LevelDescriptionActivity extends Activity {

	View v;
	ImageView img_dis, img_title;
	ImageButton img_btn_con;
	byte gameLevel;
	int menuFlag;
	boolean sound;
	boolean currPage;
	FrameLayout frame1;
	EvsaLin evsalin;
 	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.leveldis);

		img_dis = (ImageView) findViewById(R.id.img_dis);

		img_btn_con = (ImageButton) findViewById(R.id.img_btn_con);

		// Missing extras fall back to menuFlag 1, level 1, currpage false and sound on.
		menuFlag = getIntent().getIntExtra("menuFlag", 1);
		gameLevel = getIntent().getByteExtra("gameLevel", (byte) 1);
		currPage = getIntent().getBooleanExtra("currpage", false);
		sound = getIntent().getBooleanExtra("sound", true);

		frame1 = (FrameLayout) findViewById(R.id.frame1);
		evsalin = new EvsaLin(this);
		v = new View(this);		 
		evsalin.loadInterstitialAd(v, evsalin.interstitial_id);
		frame1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent i = new Intent(getBaseContext(), MainActivity.class);
				// REORDER_TO_FRONT brings an existing MainActivity forward, and its onNewIntent
				// routes on these extras; with currpage true it reads gameLevel.
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("menuFlag", menuFlag);
				i.putExtra("currpage", currPage);
				i.putExtra("sound", sound);
				i.putExtra("gameLevel", gameLevel);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
				finish();

			}
		});

		// The level switch below can overwrite this image. If menuFlag is not 1 and the level is
		// outside 1 to 5, no background is set at all.
		if (menuFlag == 1) {
			img_dis.setBackgroundResource(R.drawable.level_discription_01);
		}

		switch (gameLevel) {
		case 1:
			img_dis.setBackgroundResource(R.drawable.level_discription_01);
			break;
		case 2:
			img_dis.setBackgroundResource(R.drawable.level_discription_02);
			break;
		case 3:
			img_dis.setBackgroundResource(R.drawable.level_discription_03);
			break;
		case 4:
			img_dis.setBackgroundResource(R.drawable.level_discription_04);
			break;
		case 5:
			img_dis.setBackgroundResource(R.drawable.level_discription_05);
			break;

		default:
			break;
		}

		img_btn_con.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Navigation fires on the initial press rather than on release. Returning false
				// leaves the button's own touch handling in place.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent i = new Intent(getBaseContext(), MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("menuFlag", menuFlag);
					i.putExtra("currpage", currPage);
					i.putExtra("sound", sound);
					i.putExtra("gameLevel", gameLevel);
					startActivity(i);
					overridePendingTransition(R.anim.fade, R.anim.fadeout);
					finish();
				}

				return false;
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Only sound is carried to the menu; the level and page state are dropped.
		Intent i = new Intent(getBaseContext(), MenuActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		i.putExtra("sound", sound);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}

}
