/*
 * Start-up activity that can show a full-screen ad, starts ClientGame through launchGame, and
 * reports push-registration details. onCreate stores itself in a static field for restartActivity,
 * passes the encoded id to EvsalinView, builds an empty root layout, and registers with GCM only
 * when senderId is set. onStart uses returnedFromAd, adFinished and the option flags to decide
 * whether to fetch an ad into the root layout or to send status code 2 or 5 to
 * StartoMessageHandler. The EvsalinViewCallback methods send the same codes: the first finish sends
 * 2 and sets adFinished, and later ones send 5.
 */
package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsalin.sdk.lib.vgcm.GCMRegistrar;

public class EvsalinAdStarto extends Activity implements EvsalinViewCallback{
	EvsalinView adView = null;
	/**
	 * Passed as the zone id to every EvsalinView that loadAdViews creates.
	 */
	String zoneId = "YOUR_APP_ID";
	/**
	 * Handed unchanged to EvsalinView.vSetParID in onCreate.
	 */
	private String encodedParId = "FgUFFhMPBh4NFA8bWksycFpXVgEDHg0eWlgHRhEvOhAVdBZbQg==";
	LinearLayout rootLayout = null;
	
	private Handler handler = null;
	
	/**
	 * Start-up options read only by onStart and onAdmErrorNoNetwork. showAdOnStart decides whether
	 * the first start fetches an ad, loadAdOnResume decides whether later starts fetch again, and
	 * showNetworkError decides whether a missing connection is reported with a message under code
	 * 4.
	 */
	private boolean showAdOnStart = false;
	private boolean loadAdOnResume = true;
	private boolean showNetworkError = true;
	
	// Keep track to see if we are getting called because we returned
	// from ad.
	private boolean returnedFromAd = false;
	
	/**
	 * Set once the first ad cycle ends, either by a callback or by onStart. After that, callbacks
	 * send code 5 instead of 2. No code in this class clears it.
	 */
	private boolean adFinished = false;
	
	// GCM support
	public static String senderId = "";
	public static final String GCM_INTENT_SERVICE_NAME = "com.evsalin.sdk.lib.and.GCMIntentService";
	/**
	 * onCreate replaces this with the application label prefixed by a space, or with Game when the
	 * label is null. It is used as the alert title and in the no-network message.
	 */
	public static String appName = "Adkit";
	
	/**
	 * Holds the most recently created instance, set in onCreate and cleared when it is destroyed.
	 * restartActivity casts it to Activity, so before onCreate or after onDestroy its call fails and
	 * the exception is swallowed.
	 */
	private static Context staticContext = null;

	// Restarts this activity.
	public static void restartApp(int nToken) {
		restartActivity(true);
	}
	
	private void sendStatus(String sMsg, int nFlag) {
		// Message.obtain binds the message to handler with its what field set to nFlag. handler is
		// created in onCreate, so this works only after onCreate has run.
		Message msg = Message.obtain(handler, nFlag);
		msg.obj = sMsg;
		handler.sendMessage(msg);
	}
	
	public static boolean restartActivity(boolean bbForce) {
    	EvsalinUtil.logMessage(null, Log.DEBUG, "vRetFE");
    	
    	try {
	    	Intent intent = new Intent((Activity)staticContext, EvsalinAdStarto.class);
	    	// CLEAR_TOP brings an existing EvsalinAdStarto back to the top and finishes the
	    	// activities above it instead of stacking another copy. Any failure is swallowed and
	    	// the method still returns true.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			staticContext.startActivity(intent);
    	} catch(Exception ee) {
    	
    	}
    	
    	return true;
    }
	
	private void loadAdViews() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:vLoadViews");
		FrameLayout adLayout = new FrameLayout(this);
		adLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Clears the previous ad before adding a new one, so repeated starts never stack ad views.
		rootLayout.removeAllViews();
		adView = null;
		// Callbacks from this view come back to this activity through EvsalinViewCallback.
		adView = new EvsalinView(this, zoneId, 2, this);
		adLayout.addView(adView, lParams);
		rootLayout.addView(adLayout);
		// isStartupAd is set before startfetch, so the flag is already in place when the fetch
		// begins.
		adView.isStartupAd = true;
		adView.startfetch();
	}
	
	final void showMessageOnUi(String message) {
		// Hands the toast to the UI thread, so this method may be called from any thread.
		runOnUiThread(new ToastRunnable(this, message));
	}

	final void showAlert(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(appName);
			// The dialog cannot be cancelled, so it closes only through the Ok button.
			builder.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new NoOpDialogListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception arException) {
			// Swallow exception
		}
	}

	protected void launchGame() {
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "init:nGmStart");
			rootLayout.removeAllViews();
			adView = null;

			// If starting ClientGame throws, this activity finishes instead.
			Intent intent = new Intent(this, ClientGame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception ee) {
			finish();
		}
	}

	public void registerGcm(Context context) {
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "init:vRegisterGCM");
			// Errors from checkDevice and checkManifest are printed but do not stop the method,
			// which goes on to read the registration id.
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
		} catch (Exception arExc) {
			try {
				arExc.printStackTrace();
			} catch (Exception arInnerExc) {
				arInnerExc.printStackTrace();
				return;
			}
		}

		try {
			String regId = GCMRegistrar.getRegistrationId(context);
			// When the stored id is empty, the method registers with senderId and reads the id
			// again. If the id is still empty, nothing is reported.
			if (regId.length() == 0) {
				// Automatically registers application on startup.
				GCMRegistrar.register(context, senderId);
				regId = GCMRegistrar.getRegistrationId(context);
			}

			if (regId.length() > 0) {
				reportDeviceInfo(regId);
			}

		} catch (Exception arException) {
			arException.printStackTrace();
		}
	}

	public void reportDeviceInfo(String regId) {
		try {
			// An empty id returns early. A null id throws here and is caught, which also returns.
			if (regId.length() <= 0) {
				return;
			}
		} catch (Exception arExc) {
			arExc.printStackTrace();
			return;
		}

		try {
			Context context = this.getApplicationContext();
			// The device id and subscriber id from TelephonyManager are sent along with the
			// registration id. Any exception here, such as a SecurityException when the permission
			// is missing, is swallowed.
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			postRegistration(regId, telephonyManager.getDeviceId(), telephonyManager.getSubscriberId());

		} catch (Exception arException) {

		}
	}

	public void postRegistration(String arRegId, String arIMEI,
			String arIMSI) {
		// Mind the argument order: the registration id arrives first and is passed to
		// GcmSender last, after the IMEI and IMSI.
		Runnable sender = new GcmSender(this, arIMEI, arIMSI, arRegId);

		// GcmSender runs on its own thread, so this call returns at once.
		Thread senderThread = new Thread(sender);
		senderThread.start();
	}



	@Override
	public void onAdmAdClicked(EvsalinView eView) {
		// A user clicked on an ad; onStart checks returnedFromAd.
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmAdClicked");
		// Makes the next onStart skip its ad and status logic once.
		returnedFromAd = true;

	
	}

	@Override
	public void onAdmAdLoaded(EvsalinView eView, boolean bLoadSuccess) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmAdLoaded");
		if (bLoadSuccess) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Ad Loaded");

			// A third-party interstitial counts as a return from the ad.
			if (eView.bIsThirdPartyInterstitial)
				returnedFromAd = true;
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Ad Not Loaded");
		}
	}
	
	@Override
	public void onAdmAdReady(EvsalinView eView) {
		eView.showInterstitial();
	}

	@Override
	public void onAdmNoAd(EvsalinView eView) {
		
	}

	@Override
	public void onAdmCompleted(EvsalinView arEvsalinView) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmCompleted");
		
		// The first completion sends 2 and marks the cycle finished. Any later completion sends 5.
		if (!adFinished) {
			adFinished = true;
			sendStatus("", 2);
		} else {
			sendStatus("", 5);
		}
	}

	@Override
	public void onAdmErrorNoNetwork(EvsalinView eView) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmErrorNoNetwork");
		// When showNetworkError is on and no cycle has finished, code 4 carries the message and
		// adFinished stays false, so a later callback can still send 2. Otherwise this behaves
		// like onAdmException.
		if (showNetworkError) {
			if (!adFinished) {
				sendStatus(appName + " requires a valid internet connection", 4);
			} else {
				sendStatus("", 5);	
			}
		} else {
			if (!adFinished) {
				sendStatus("", 2);
				adFinished = true;
			} else {
				sendStatus("", 5);
			}
		}
	}

	@Override
	public void onAdmException(EvsalinView eView, Exception excep) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmException");
		if (adFinished) {
			sendStatus("", 5);
		} else {
			sendStatus("", 2);
			adFinished = true;
		}
		
	}

	@Override
	public void onAdmIllegalHttpStatusCode(EvsalinView eView, int statusCode, String description) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onAdmIllegalHttpStatusCode");
		if (adFinished) {
			sendStatus("", 5);
		} else {
			sendStatus("", 2);
			adFinished = true;
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onCreate");
		
		// Must be set before restartActivity can work. It keeps this instance reachable from
		// static code until onDestroy.
		staticContext = this;
		
		// Set before loadAdViews creates any EvsalinView.
		EvsalinView.vSetParID(this.encodedParId);
		// Created before onStart or any callback can call sendStatus.
		handler = new StartoMessageHandler(this);

		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		rootLayout = new LinearLayout(this);

		// Use the application label as the name shown in messages.
		try {
			ApplicationInfo ai = getApplicationInfo();
			CharSequence ch = getPackageManager().getApplicationLabel(ai);

			if (ch != null) {
				// For example, a label of My App becomes " My App", so the no-network message
				// reads " My App requires a valid internet connection".
				appName = " " + ch.toString();
			} else {
				appName = "Game";
			}
		} catch (Exception ee) {

		}

		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		rootLayout.setLayoutParams(layParams);

		// GCM registration runs only when senderId has been set to a non-empty value before
		// onCreate.
		if (senderId.length() > 0) {
			registerGcm(this);
		}

		setContentView(rootLayout);
	}

	@Override
	protected void onDestroy() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onDestroy");
		if (staticContext == this) {
			staticContext = null;
		}
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent arIntent) {
		super.onNewIntent(arIntent);
	}

	@Override
	public void onRestart() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onStart");
		
		if (returnedFromAd) { // Clicked on the ad, and now we are back.
			returnedFromAd = false;
		} else {
			// On the first start, an ad is fetched if showAdOnStart is set; otherwise the cycle is
			// marked finished and 2 is sent. On later starts, an ad is fetched again if
			// loadAdOnResume is set (the default); otherwise 5 is sent. A fetched ad's callbacks
			// set adFinished.
			if (!adFinished) {
				if (showAdOnStart) {
					this.loadAdViews();
				} else {
					adFinished = true;
					sendStatus("", 2);
				}
			} else {
				if (loadAdOnResume) {
					this.loadAdViews();
				} else {
					sendStatus("", 5);
				}
			}
		}
	}

	

	@Override
	protected void onStop() {
		super.onStop();
		
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:onStop");
	}
}
