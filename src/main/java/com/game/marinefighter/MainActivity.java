/*
 * Hosts the game. It sizes the logical canvas once, builds a Device view around a static MyCanvas
 * that outlives the activity, and starts and pauses Device with the activity lifecycle. onCreate
 * passes its launch intent through onNewIntent, so the first launch and later REORDER_TO_FRONT
 * deliveries from other screens use the same routing on extras.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {

	static MyCanvas myCanvas;
	static MainActivity instance;
	static Device device;
 	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			instance = this;
			// A zero height marks display metrics as not yet read, so this block runs once for
			// each process.
			if (Device.deviceHeight == 0) {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

				// device specific scaling
				int density = getResources().getDisplayMetrics().densityDpi;
				// Every branch, including the default, sets scaledTo to 2.
				switch (density) {
				case DisplayMetrics.DENSITY_LOW:
					Device.scaledTo = 2;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					Device.scaledTo = 2;
					break;
				default:
					Device.scaledTo = 2;
					break;
				}

				Device.deviceHeight = displayMetrics.heightPixels;
				Device.deviceWidth = displayMetrics.widthPixels;
				// The logical drawing size stays 480 by 320 whatever the screen size.
				MyCanvas.canvasWidth = 480;
				MyCanvas.canvasHeight = 320;
			}

			Device.initTouchRects();
			device = new Device(this);
			Platform.init(this);

			// MyCanvas is static and reused, so game state survives when the activity is
			// recreated.
			if (myCanvas == null) {
				myCanvas = new MyCanvas(instance);
			}
			device.setMyCanvas(myCanvas);
			setContentView(device);
			onNewIntent(getIntent());

		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure is rethrown unchecked, so the activity does not continue
			// half-built.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		device.start();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		device.pause();
	}

	void dismiss_dialog()
	{
	}
	
	@Override
	protected void onDestroy() {
		device=null;
		RecordStore.closeRecordStore();
		 
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int menuFlag;
		boolean Flag;
		// Routing checks currpage first, then TryAgainYesFlag, and only then menuFlag and the
		// other extras. Only the last path reads the sound extra, defaulting it to off.
		boolean currPage = intent.getBooleanExtra("currpage", false);
		boolean TryAgainYesFlag=intent.getBooleanExtra("TryAgainYesFlag", false);

		if (currPage) {
			byte gameLevel = intent.getByteExtra("gameLevel", (byte) 1);

			myCanvas.loadMenuImages();
			MyCanvas.gameLevel = gameLevel;
			MyCanvas.currPage = 6;
			myCanvas.imgCtr = 0;
			myCanvas.mainMenuValueReset();
			
		} else if (TryAgainYesFlag) {

			myCanvas.tryAgainYes();
		}
		
		else {
			menuFlag = intent.getIntExtra("menuFlag", 1);
			Flag = intent.getBooleanExtra("Flag", false);
			MyCanvas.soundOn = intent.getBooleanExtra("sound", false);

			if (Flag) {
				finish();
				// With Flag true the whole process is killed right after finish.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			if (menuFlag == 0) {
			
				MyCanvas.currPage = 6;
				myCanvas.imgCtr = 2;
				MyCanvas.isPaused = false;
				MyCanvas.menuPointer = 1;

			} else if (menuFlag == 1) {

				MyCanvas.currPage = 6;
				MyCanvas.gameLevel = 1;
				MyCanvas.score = 0;
				MyCanvas.lifeCnt = 3;
				MyCanvas.upGo = false;
				myCanvas.imgCtr = 0;
				myCanvas.mainMenuValueReset();
              
			} else if (menuFlag == 2) {

				// Must match the gameLoadLevel key that LoadLevelsActivity.load_game sends; stored
				// records are read before loadGame runs.
				byte loadlevel = intent.getByteExtra("gameLoadLevel", (byte) 1);
				myCanvas.loadMenuImages();
				myCanvas.loadGamePtr = 0;
				myCanvas.maxLoadGamePtr = 0;
		        myCanvas.readRS();
				 
				MyCanvas.score = 0;
				myCanvas.loadGame(loadlevel);

			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each dialog id is built with the current game level.
		return new ShowMessageDialogs(this,MyCanvas.gameLevel,id);
	}
	
	@Override
	public void onBackPressed() {
		// The base class is not called, so back never closes this activity. Outside page 8 it
		// clears keys and pauses the game, and on page 8 it does nothing.
		if(MyCanvas.currPage!=8)
		{
			MyCanvas.clearKeys();
			
			myCanvas.inGamePause();
			MyCanvas.menuPointer = 0;
		}
	}
}
