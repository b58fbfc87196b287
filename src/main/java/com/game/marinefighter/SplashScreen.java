/*
 * Shows a full-screen splash layout. Three seconds after each resume it opens MenuActivity with a
 * fade and finishes itself. One Runnable on one Handler carries the redirect: pausing or pressing
 * back removes it, and resuming queues it again, so the wait restarts whenever the screen returns.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {

	boolean isClosed = false;
	Handler  handler=new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		redirectMenuScreen();
		
	}		
	
	void redirectMenuScreen(){
		handler.postDelayed(run,3000);
	}
	
	void rescheduleRedirectMenuScreen(){
		// keep a single pending redirect (onCreate and onResume both schedule one)
		handler.removeCallbacks(run);
		handler.postDelayed(run,3000);
	}
	
	   @Override
	    protected void onPause() {
	        super.onPause();
	      handler.removeCallbacks(run);
	    }

	    /**
	     * onResume also runs after onCreate; rescheduleRedirectMenuScreen replaces the redirect
	     * onCreate queued, so only one is pending.
	     */
	    @Override
	    protected void onResume() {
	        super.onResume();
	        rescheduleRedirectMenuScreen();
	       
	    } 
	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        // Removing the callback stops a redirect that is still pending from starting the menu
	        // after the user has left.
	        handler.removeCallbacks(run);
	    }
	    
	Runnable run= new Runnable() {
			
			

			@Override
			public void run() {
				if(!isClosed){
					Intent menuActivity=new Intent(getBaseContext(),MenuActivity.class);
					// CLEAR_TOP clears any activities above an existing MenuActivity in the task
					// rather than stacking a second one.
					menuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(menuActivity);				
					finish();					
					// Called after startActivity and finish so the fade and fadeout animations
					// replace the default transition.
					overridePendingTransition(R.anim.fade, R.anim.fadeout);
				
				}
			}
	    	
	    	
	    };		
	

}
