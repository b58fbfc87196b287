/*
 * Minimal activity that fills the screen with a "Game Started" label and, on back press, asks
 * through a Yes/No dialog before anything else happens. onBackPressed does not call super, so the
 * default back action never runs directly; only the dialog's listeners decide what follows.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClientGame extends Activity
{
	 @Override
	 public void onBackPressed()
	 {
	  // Create a dailog for confirmation
	  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

	  alertDialog.setTitle("Test");
	  alertDialog.setMessage("Exit ?");
	  alertDialog.setPositiveButton("Yes",new KillAppOnClickListener(this));
	  alertDialog.setNegativeButton("No",new DismissOnClickListener(this));
	  alertDialog.show();
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);
	    LinearLayout myLayout = new LinearLayout(this); 
	    LinearLayout.LayoutParams params =
	        new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.FILL_PARENT, //width
	            LinearLayout.LayoutParams.FILL_PARENT);//height 
	    myLayout.setLayoutParams(params);
	  TextView tv = new TextView(this);
	  tv.setText("Game Started");
	  myLayout.addView(tv);
	    setContentView(myLayout);
	}
}
