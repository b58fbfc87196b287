/*
 * Shows a full-screen mission-failed screen whose single image button returns to MenuActivity with
 * a fade, passing MyCanvas.soundOn as the sound extra and then finishing. On creation it calls
 * loadInterstitialAd on a new EvsaLin with a bare view.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class MissionFailedActivity extends Activity{
	ImageButton mission_failed;
   	MyCanvas myCanvas;
   	Context inContext;
   	EvsaLin evsalin;
   	View v;
   	
   	
	boolean sound;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.missionfailed);
		
		mission_failed = (ImageButton)findViewById(R.id.mission_failed);
		
		sound=getIntent().getBooleanExtra("sound", true);
		inContext= this;
		
		// A fresh activity starts with myCanvas null, so each onCreate builds its own MyCanvas.
		if(myCanvas==null)
		myCanvas =new MyCanvas(inContext);
		
		
		v = new View(this);
		evsalin = new EvsaLin(this);
		evsalin.loadInterstitialAd(v, evsalin.interstitial_id);
		
		
		
		mission_failed.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent= new Intent(MissionFailedActivity.this,MenuActivity.class);
				
				 intent.putExtra("sound", MyCanvas.soundOn);
				 
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.fadeout);
				finish();
			}
			
		});
		
	}
	
	/**
	 * The empty body swallows the back key, so the button is the only way off this screen.
	 */
	public void onBackPressed()
	{
		
	}
}
