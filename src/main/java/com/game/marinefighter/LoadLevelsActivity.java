/*
 * Lists up to five level buttons, showing buttons 2 through N, where N is the highest level stored
 * by PreferenceStore. It relays the sound flag to whichever screen comes next. A level tap sends
 * MainActivity a menuFlag of 2 together with the chosen level under gameLoadLevel. The back button
 * and the back key both return to MenuActivity.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class LoadLevelsActivity extends Activity implements View.OnClickListener {

	PreferenceStore pf;
	
	ImageButton img_btn_level_1, img_btn_level_2, img_btn_level_3,
			img_btn_level_4, img_btn_level_5, img_btn_back;
	int menuFlag;	
	boolean sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.loadlevelslayout);

		// Read here but not used later: load_game always sends menuFlag 2.
		menuFlag = getIntent().getIntExtra("menuFlag", 2);
		sound=getIntent().getBooleanExtra("sound", true);
		
		pf = PreferenceStore.getInstance(getBaseContext());

		img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
		img_btn_level_1 = (ImageButton) findViewById(R.id.img_btn_level_1);
		img_btn_level_2 = (ImageButton) findViewById(R.id.img_btn_level_2);
		img_btn_level_3 = (ImageButton) findViewById(R.id.img_btn_level_3);
		img_btn_level_4 = (ImageButton) findViewById(R.id.img_btn_level_4);
		img_btn_level_5 = (ImageButton) findViewById(R.id.img_btn_level_5);

		img_btn_level_1.setOnClickListener(this);
		img_btn_level_2.setOnClickListener(this);
		img_btn_level_3.setOnClickListener(this);
		img_btn_level_4.setOnClickListener(this);
		img_btn_level_5.setOnClickListener(this);
		img_btn_back.setOnClickListener(this);

		// Each check reveals the buttons from 2 up to the stored level; for example, a stored
		// level of 3 shows buttons 2 and 3. Values outside 2 to 5 leave every button as the layout
		// sets it.
		if (pf.getGamelevel() == 2) {
			img_btn_level_2.setVisibility(View.VISIBLE);
		}
		if (pf.getGamelevel() == 3) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
		}
		if (pf.getGamelevel() == 4) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
			img_btn_level_4.setVisibility(View.VISIBLE);
		}
		if (pf.getGamelevel() == 5) {
			img_btn_level_2.setVisibility(View.VISIBLE);
			img_btn_level_3.setVisibility(View.VISIBLE);
			img_btn_level_4.setVisibility(View.VISIBLE);
			img_btn_level_5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClick(View v) {
		// Every button shares this listener, so routing is done by view id.
		switch (v.getId()) {
		case R.id.img_btn_back: {
			Intent i = new Intent(getBaseContext(), MenuActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("sound", sound);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.fade, R.anim.fadeout);
		}
			break;
		case R.id.img_btn_level_1:
			load_game((byte) 1);
			break;
		case R.id.img_btn_level_2:
			load_game((byte) 2);
			break;
		case R.id.img_btn_level_3:
			load_game((byte) 3);
			break;
		case R.id.img_btn_level_4:
			load_game((byte) 4);
			break;
		case R.id.img_btn_level_5:
			load_game((byte) 5);
			break;
		default:
			break;
		}
	}

	/**
	 * MainActivity's menuFlag 2 branch reads the level from the gameLoadLevel key, not gameLevel,
	 * so both sides must keep that key name.
	 */
	void load_game(byte level) {
		Intent i = new Intent(getBaseContext(), MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		i.putExtra("menuFlag", 2);
		i.putExtra("sound", sound);
		i.putExtra("gameLoadLevel", level);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getBaseContext(), MenuActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		i.putExtra("sound", sound);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
}
