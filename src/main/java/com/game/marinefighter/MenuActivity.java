/*
 * Shows the full-screen main menu, turns touches on its seven image buttons into a pressed-look
 * image swap on ACTION_DOWN and an action on ACTION_UP, and plays looping menu music through the
 * one MediaPlayer held in mp. The sound flag arrives as an intent extra. It is applied each time
 * the window gains focus, toggled by the sound button and passed on in the extras of the next
 * screen. Music is paused in onPause and released in onDestroy, and the back key asks for
 * confirmation before handing control back to MainActivity.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class MenuActivity extends Activity implements View.OnTouchListener {
	ImageButton img_continue;
	ImageButton img_newgame;
	ImageButton img_loadgame;
	ImageButton img_help;
	ImageButton img_about_us;
	ImageButton img_buy;
	ImageButton img_sound;
	/**
	 * Static, so the last toggle is visible to any later instance, but onCreate overwrites it from
	 * the intent every time, falling back to true when no extra is given.
	 */
	static boolean sound=true;
	/**
	 * Key compared by managerOfSound; only a call with this exact text creates the menu player. It
	 * has the same text as MySound.menuSound, so the sound button's call matches too.
	 */
	String menuSound="Menu!";
	 
	/**
	 * The single menu player; null until sound is first played, then replaced by a fresh instance
	 * on each managerOfSound call.
	 */
	MediaPlayer mp=null;
	EvsaLin evsalin;
	/**
	 * Bare view created in onCreate and handed to the evsalin calls; it is never added to the
	 * layout.
	 */
	View v;
	
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		
		// Both window calls must come before setContentView, because requesting a window feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.menulayout);	
		
		
		img_continue = (ImageButton)findViewById(R.id.Img_Continue);
		img_continue.setOnTouchListener(this);
				
		img_newgame = (ImageButton)findViewById(R.id.Img_New);
		img_newgame.setOnTouchListener(this);			
		
		img_loadgame = (ImageButton)findViewById(R.id.Img_LoadGame);
		img_loadgame.setOnTouchListener(this);
		
		img_help = (ImageButton)findViewById(R.id.Img_Help);
		img_help.setOnTouchListener(this);					

		img_about_us = (ImageButton)findViewById(R.id.Img_Aboutus);
		img_about_us.setOnTouchListener(this);
		
		img_sound =(ImageButton)findViewById(R.id.Img_sound);
		img_sound.setOnTouchListener(this);	
		
		img_buy =(ImageButton)findViewById(R.id.Img_BuyGames);
		img_buy.setOnTouchListener(this);	
		

		 // The continue button is made visible only when the caller passes ContinueFlag true;
		 // otherwise it keeps the layout's own visibility.
		 boolean flag=getIntent().getBooleanExtra("ContinueFlag",false);
		 if(flag)
			 img_continue.setVisibility(View.VISIBLE);
		 
		 sound=getIntent().getBooleanExtra("sound", true);	 
		//sound is set if user turn it on/off else it is set as true by default
		 
		v = new View(this);
		evsalin = new EvsaLin(MenuActivity.this);
		evsalin.loadBanner(v, 5, evsalin.banner_id);
		 		
	}
	
	protected void onResume() {
	    super.onResume();
	}

	

	@Override
	public void onStart()
	{
		super.onStart();
		
		// The session is opened in onStart and closed in onStop, so it spans the time the menu is
		// visible.
		FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");				
		FlurryAgent.logEvent("dr mobo");		
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Music is started here rather than in onResume, so it follows window focus: coming back
		// from Help or About, or closing the quit dialog, rebuilds the player and restarts the
		// loop from the beginning when sound is on.
		if(hasFocus)
		{
			
			if(sound){
				img_sound.setBackgroundResource(R.drawable.sound_on);
				managerOfSound(menuSound); 
			}
			else{
				img_sound.setBackgroundResource(R.drawable.sound_off);
				managerofSoundPause(); 
			}
			
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		// Pauses but keeps mp, so the next focus gain can replace it; the player is released only
		// in onDestroy.
		managerofSoundPause(); 
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		if( mp != null)
			mp.release();
	}
	
	
	//This function is called to provide implementation of Back button
	public void onBackPressed() 
	{
		 // Builds a dialog with a centred gray question. Yes leaves through exit(), and No
		 // dismisses it and calls loadInterstitialAd on evsalin with the bare view.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 
		 TextView question = new TextView(this);
		 question.setTextColor(Color.GRAY);
		 question.setText("Do you want to quit?");		
		 // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
		 question.setGravity(1);
		 builder.setView(question);
		 
		 builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {//yes
			   public void onClick(DialogInterface dialog, int id) 
				    {
				    	try{
							dialog.dismiss();
							exit();	
		        		           }
				    	catch(Exception e){e.printStackTrace();}}});
		 builder.setNegativeButton("No", new DialogInterface.OnClickListener() {//no
		        		           public void onClick(DialogInterface dialog, int id) {
		        		        	     dialog.dismiss();
		        		        	     
		        		        	     evsalin.loadInterstitialAd(v,evsalin.interstitial_id);
		        		               }
		        		       });
		       AlertDialog alert = builder.create();
		       alert.show();
		
	}
	
	
	/**
	 * Brings an existing MainActivity to the front instead of stacking a new one, marks it with
	 * Flag true, and finishes the menu so it is not left on the back stack.
	 */
	void exit()
	{
		Intent i = new Intent(getBaseContext(),MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		i.putExtra("Flag", true);
		startActivity(i);
		finish();	
	}

	
	

	public boolean onTouch(View v, MotionEvent event) 
	{
		// Down only swaps in a glow image as feedback; up restores the normal image and performs
		// the action. The sound button has no down case, so it changes only on release.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			switch (v.getId()) 
			{
			
			case R.id.Img_Continue:
				 v.setBackgroundResource(R.drawable.continue_glow);
				break;
				
			case R.id.Img_New:
				 v.setBackgroundResource(R.drawable.new_game_glow);
				break;
				
			case R.id.Img_LoadGame:
				 v.setBackgroundResource(R.drawable.load_game_glow);
				break;
				
			case R.id.Img_Help:
				 v.setBackgroundResource(R.drawable.help_glow);
				break;
				
			case R.id.Img_Aboutus:
				 v.setBackgroundResource(R.drawable.about_us_glow);
				break;
			case R.id.Img_BuyGames:
				 v.setBackgroundResource(R.drawable.buy_more_game_glow);
				break;
				
			
			}
			
			// Forces a redraw so the glow shows while the finger is still down.
			v.invalidate();
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			switch (v.getId()) 
			{
			case R.id.Img_sound: 
				    
				   // Flips the shared flag and mirrors it in the icon; turning sound on builds a
				   // new looping player rather than resuming the paused one.
				   if(sound)
				   {
					   sound=false;
                       img_sound.setBackgroundResource(R.drawable.sound_off);	
                       
                       managerofSoundPause(); 
					   
				   } 
				   else
				   {
					   sound=true;
					   img_sound.setBackgroundResource(R.drawable.sound_on);	
					   managerOfSound(MySound.menuSound); 
					   
				   }
			       
				   break;
			
			case R.id.Img_Continue:
				 v.setBackgroundResource(R.drawable.continue_btn);
				 
				 // Continue brings MainActivity to the front with menuFlag 0. New opens
				 // LevelDescriptionActivity with 1 and Load opens LoadLevelsActivity with 2. Each
				 // carries the sound flag and finishes the menu.
				 Intent i = new Intent(getBaseContext(), MainActivity.class);
				 i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 i.putExtra("Flag", false);				
				 i.putExtra("menuFlag", 0);
				 i.putExtra("sound", sound);
				 startActivity(i);
				 finish();
				 // Must follow startActivity so the fade animations apply to this transition.
				 overridePendingTransition(R.anim.fade, R.anim.fadeout);
				 break;
				
			case R.id.Img_New:
				 v.setBackgroundResource(R.drawable.new_game);
				 
				 i = new Intent(getBaseContext(),LevelDescriptionActivity.class);
				 i.putExtra("Flag", false);
				 i.putExtra("menuFlag", 1);
				 i.putExtra("sound", sound);
				 i.putExtra("currpage", false);
				 startActivity(i);
				 finish();
				 overridePendingTransition(R.anim.fade, R.anim.fadeout);
				 break;
				
			case R.id.Img_LoadGame:
				 v.setBackgroundResource(R.drawable.load_game);
				 
				 i = new Intent(getBaseContext(),LoadLevelsActivity.class);
				 i.putExtra("Flag", false);
				 i.putExtra("menuFlag", 2);			
				 i.putExtra("sound", sound);
				 startActivity(i);
				 finish();
				 overridePendingTransition(R.anim.fade, R.anim.fadeout);
				 break;
				
			case R.id.Img_Help:
				 v.setBackgroundResource(R.drawable.help);
				 
				 // Help and About open on top without finish(), so back returns here, and the
				 // regained focus restarts the music.
				 i = new Intent(getBaseContext(),HelpActivity.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.fade, R.anim.fadeout);
				 break;
				
			case R.id.Img_Aboutus:
				 v.setBackgroundResource(R.drawable.about_us);			
			    
				 i = new Intent(getBaseContext(),AboutActivity.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.fade, R.anim.fadeout);
				 break;
			case R.id.Img_BuyGames:
				v.setBackgroundResource(R.drawable.buy_more_game); 
				// Opens a store page with whatever app handles ACTION_VIEW; any failure, such as
				// no handler being installed, is printed and ignored.
				try
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Games%20Studio&hl=en"));
					startActivity(browserIntent);
				}catch(Exception e){e.printStackTrace();}
				break;
				
			
			}

		}
		// Returning false lets each button's own touch handling run after these changes.
		return false;
	}	

	/**
	 * Resets and releases any current player first, so only one menu player exists at a time, then
	 * creates a looping menu player when theText matches menuSound and starts it.
	 */
	private void managerOfSound(String theText) { 
		if( mp != null) 
		{ 
			mp.reset();
			mp.release();
		}
		if(theText.equals(menuSound)) 
		{ 
			mp = MediaPlayer.create(this,R.raw.menu);
			
			mp.setLooping(true);
		}
		
		mp.start();
	}
	
	private void managerofSoundPause()
	{
		if( mp != null) 
		{
			mp.pause();
		}
	}


}
