/*
 * Shows a full-screen try-again prompt and routes the player onward. Yes reopens MainActivity with
 * TryAgainYesFlag. No resets MyCanvas.lifeCnt to 3 and returns to MenuActivity. Both buttons
 * forward the sound setting, clear MyCanvas.upGo, close this prompt and fade out.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class TryAgainActivity extends Activity {
	ImageView yesbtn;
	ImageView nobtn;
	boolean sound;
byte gameLevel;
int menuFlag;
static int counter=0,counter1=0;
boolean currPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		menuFlag = getIntent().getIntExtra("menuFlag", 1);
		gameLevel=getIntent().getByteExtra("gameLevel", (byte) 1);
		currPage=getIntent().getBooleanExtra("currpage", false);
		// Sound defaults to on when the caller sent no extra.
		sound = getIntent().getBooleanExtra("sound", true);
		setContentView(R.layout.dialog_message_tryagain);
		yesbtn = (ImageView) findViewById(R.id.yes_btn);
		nobtn = (ImageView) findViewById(R.id.no_btn);
		yesbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCanvas.upGo = false;
		
				
				Intent intent = new Intent(TryAgainActivity.this.getBaseContext(),
						MainActivity.class);
				// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
				// new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("TryAgainYesFlag", true);
				intent.putExtra("sound", sound);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
			}
		});

		nobtn.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// Lives are reset to 3 before leaving for the menu.
				MyCanvas.lifeCnt=3;
				MyCanvas.upGo = false;
				Intent intent = new Intent(TryAgainActivity.this.getBaseContext(),
						MenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("Flag", true);
				intent.putExtra("sound", sound);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
			}
		});

	}

	/**
	 * Back is ignored, so the player must choose Yes or No.
	 */
	@Override
	public void onBackPressed() {
	}
}
