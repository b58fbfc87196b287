/*
 * Hosts one ad at a time inside a FrameLayout. The constructors check the manifest, read layout
 * attributes and start background work. fetchAd starts a request thread, and showAd then promotes
 * the staged nextAd to currentAd and picks a renderer: rich media, image, video, text or a
 * third-party adapter. Each renderer's controller is kept on the ad so that activity lifecycle
 * events can be forwarded to it. Fetching is gated by fetchingEnabled, and turning it off cancels
 * the refresh timer and interrupts the request thread. The refresh timer follows window attach,
 * detach and focus changes, and vCloseView runs the full teardown once for each startfetch.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evsalin.sdk.lib.and.adapters.CustomAdapterFactory;
import com.evsalin.sdk.lib.and.adapters.CustomAdapterImpl;
import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class EvsalinView extends FrameLayout 
{
	/**
	 * Default value of adType. showInterstitial acts only for this type, and the rich media, image
	 * and video renderers and notifyListenerAdReady stop fetching once an ad of this type has
	 * loaded.
	 */
	private static final int AD_TYPE_INTERSTITIAL = 2;
	/**
	 * Public and static, so it holds 320 until the first view is built and then the most recent
	 * display width.
	 */
	public static int screenWidth = 320;
	static String pendingText = "";
	static boolean debugEnabled = false;
	/**
	 * The last thread started by fetchAd. startfetch checks isAlive on it before starting another,
	 * and stopFetchThread interrupts it.
	 */
	Thread requestThread;
	Context viewContext;
	/**
	 * Assigned only by the public constructor after the private one returns, so it is still null
	 * while the private constructor runs. Renderers and adapters receive it.
	 */
	Handler handler;
	/**
	 * Alpha of the top edge of the gradient band, out of 255.
	 */
	private final int gradientAlpha = 127;
	/**
	 * Fraction of the background height covered by the gradient. For a 1280-pixel-high rectangle
	 * the band ends at 1280 × 0.7375 = 944 pixels.
	 */
	private final double gradientRatio = 0.7375;
	/**
	 * currentAd is the ad being rendered. showAd copies nextAd into it, and its adController
	 * receives lifecycle, close and destroy calls.
	 */
	EvsalinAd currentAd = null;
	EvsalinAd nextAd = null;
	public BitmapDrawable backgroundDrawable = null;
	private int textColor = Color.WHITE;
	private int backgroundColor = Color.TRANSPARENT;
	/**
	 * Seconds between refreshes, where 0 disables the timer. readAttributes raises any non-zero
	 * value below 30 to 45, but setAdRefreshRate stores values unchecked.
	 */
	private int refreshSeconds = 45;
	int adType = AD_TYPE_INTERSTITIAL;
	private String animationName = "left_to_right";
	private int textSize = 18;
	EvsalinViewCallback callback = null;
	/**
	 * Non-null only while a refresh schedule is active. Every cancel also sets it to null, so the
	 * next start builds a new Timer, because a cancelled java.util.Timer cannot be scheduled
	 * again.
	 */
	private Timer refreshTimer = null;
	/**
	 * Serialises vSendTracking so that tracking requests from several threads run one after
	 * another.
	 */
	private final Object trackingLock = new Object();
	String gender = "";
	String age = "";
	String imei = "";
	String simOperator = "";
	String mcc = "";
	String mnc = "";
	String appId = "";
	public int timeout = 15;
	public int retryLimit = 10;
	int adDelay = 0;
	String userAgent = "";
	String network = "";
	/**
	 * True when the current ad is a third-party interstitial. showInterstitial then asks the
	 * adapter to show itself instead of using AdDialog.
	 */
	public boolean bIsThirdPartyInterstitial = false;
	/**
	 * Makes vCloseView run its teardown only once. startfetch clears it again.
	 */
	private boolean closed = false;
	AdDialog interstitialDialog = null;
	private ImageView closeButton = null;
	private FrameLayout closeButtonLayout = null;
	public boolean adReady = false;
	/**
	 * Names of networks whose adapters failed, each prefixed with an underscore, for example
	 * "_admob_googledfp".
	 */
	public String failedNetworks = "";
	private List adViews;
	/**
	 * Maps "admc_"-prefixed keys to BasicNameValuePair entries built by addCustomParameter.
	 */
	Map customParams;
	private final AdReadyListener adListener;
	/**
	 * Gate checked by fetchAd and showAd. Only setFetchingAdsEnabled changes it after
	 * construction.
	 */
	boolean fetchingEnabled;
	boolean mraidEnabled;
	/**
	 * Set only by loadPartnerId, so savePartnerId cannot persist anything until the public
	 * constructor has run.
	 */
	private SharedPreferences prefs;
	boolean autoRefresh = false;
	String imsi = "";
	static String googleAdId = "";
	static boolean limitAdTracking = false;
	final Runnable renderTask = new AdRenderTask(this);
	android.app.Dialog loadingDialog = null;
	boolean isStartupAd = false;
	public boolean interstitialMode = false;

	/**
	 * Runs the private constructor with no attribute set, so every attribute default applies. The
	 * setters then override the app ID, ad type and listener. The handler and the stored partner
	 * ID are set up only on this path.
	 */
	public EvsalinView(Activity activity, String appID, int type, EvsalinViewCallback listener)
	{
		this(activity, null);
		setAppID(appID);
		setAdType(type);
		setEvsalinViewCallbackListener(listener);
		viewContext = activity;
		handler = new ViewHandler(this);
		EvsalinUtil.setUA(activity);
		loadPartnerId(activity);
	}

	// Constructor
	private EvsalinView(Context context, AttributeSet attrs)
	{
		// Checks the manifest, reads attributes, builds the text background, and starts the
		// advertising-ID thread and the telephony read. The caller sets the handler afterwards.
		super(context, attrs);
		handler = null;
		adViews = new ArrayList();
		customParams = new HashMap();
		adListener = new AdShowCallback(this);
		fetchingEnabled = true;
		mraidEnabled = true;
		prefs = null;
		viewContext = context;
		// get screen width
		WindowManager w = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Records the real display size in the static screenWidth, so every EvsalinView created
		// updates the one shared value.
		display = w.getDefaultDisplay();
		screenSize = new Point();
		EvsalinUtil.overrideGetSize(display, screenSize);
		screenWidth = screenSize.x;

		EvsalinUtil.logMessage(null, Log.DEBUG, "** Constructor for view called **");

		// make invisible while initializing
		this.setVisibility(View.GONE);

		// init view
		this.setBackgroundColor(Color.BLACK);

		// make sure we have permission to get the network link. Throw an
		// exception otherwise
		if (!EvsalinUtil.checkPermissionGranted("android.permission.INTERNET",
				context))
		{
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** Missing internet permissions! *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			throw new IllegalArgumentException("Missing internet permission!");
		}
		if (!EvsalinUtil.checkForBrowserDeclaration(getContext()))
		{
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** You must declare the activity com.evsalin.sdk.lib.and.EvsalinActivity in your manifest! *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			throw new IllegalArgumentException("Missing Activity declaration!");
		}

		// Read parameters from attrs.xml
		readAttributes(attrs);

		// readAttributes has already run, so backgroundColor here is the XML value or the
		// transparent default.
		Resources resources = context.getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		EvsalinUtil.logMessage(null, Log.DEBUG, "Display values: Width = " + metrics.widthPixels + " ; Height = " + metrics.heightPixels);
		Rect r = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
		if (backgroundDrawable == null)
		{
			// 0x00FFFFFF has alpha 0, so the gradient fades from white at alpha 127 to fully
			// transparent.
			backgroundDrawable = createBackgroundDrawable(r, backgroundColor, 0x00FFFFFF);
		}

		// make sure we can be focused
		setClickable(true);
		setFocusable(true);
		// The container takes focus before any of its children are offered it.
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

		// The AdvertisingIdTask thread gets this view before the public constructor has assigned
		// handler.
		startWorkerThread();
		loadTelephonyInfo();
	}

	/**
	 * Same value as View.GONE. destroy uses it to hide the view.
	 */
	public static final int VISIBILITY_GONE = 0x00000008;
	/** The view displays a text ad */
	public static final int AD_TYPE_TEXT = 0x00000000;

	/**
	 * Gets the received PartnerID from SharedPreferences
	 */
	private void loadPartnerId(Context context)
	{
		try
		{
			// Mode 0 is Context.MODE_PRIVATE. Any exception is swallowed and leaves the partner ID
			// unset.
			prefs = context.getSharedPreferences("AdmSPnx", 0);
			if(prefs != null)
			{
				// Only an already stored "parid" is applied, so nothing changes on a first run.
				if (prefs.contains("parid"))
					EvsalinView.vSetParID(prefs.getString("parid", ""));
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Builds a BitmapDrawable with gradient layers.
	 */
	private BitmapDrawable createBackgroundDrawable(Rect r, int backgroundColor, int gradientColor)
	{
		try
		{
			// The bitmap is the full display size at 4 bytes per pixel; 1080 × 1920 needs about
			// 8.3 MB. If creation throws, the method logs and returns null.
			Bitmap bm = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			drawGradientBackground(canvas, r, backgroundColor, gradientColor);
			return new BitmapDrawable(viewContext.getResources(), bm);
		}
		catch (Exception e)
		{
			EvsalinUtil.logMessage(null, 0, e.getMessage());
		}
		return null;
	}

	/**
	 * Draws the gradient layers onto the canvas.
	 */
	private void drawGradientBackground(Canvas canvas, Rect r, int backgroundColor, int gradientColor)
	{
		// Fills the whole rectangle with the base colour first, so the transparent parts of the
		// gradient show it.
		Paint p = new Paint();
		p.setColor(backgroundColor);
		p.setAntiAlias(true);
		canvas.drawRect(r, p);

		// Gradient Layer of the second block.
		int[] colors = new int[] { Color.argb(gradientAlpha, Color.red(gradientColor), Color.green(gradientColor), Color.blue(gradientColor)), gradientColor };
		// The band runs top to bottom from gradientColor at alpha 127 to gradientColor at its own
		// alpha.
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		// r.top is added because the bounds are absolute. With top 0 and height 1920, the band
		// ends at 1416.
		int height = (int) (r.height() * gradientRatio) + r.top;
		grad.setBounds(r.left, r.top, r.right, height);
		grad.draw(canvas);

		// Layer for the last block but without transparency
		Rect rect = new Rect(r.left, height, r.right, r.bottom);
		// Covers from the end of the band to the bottom with gradientColor alone, so there is no
		// seam where the band ends.
		Paint p2 = new Paint();
		p2.setColor(gradientColor);
		canvas.drawRect(rect, p2);
	}

	/**
	 * Creates the animation for the configured animation name.
	 * 
	 * @param out
	 *            true for the outgoing animation, false for the incoming one
	 */
	private Animation createAnimation(boolean out)
	{
		// Returns null for any name other than fade, left_to_right or top_down, including null.
		// Outgoing fades take 700 ms and incoming fades 1200 ms; the slides take 900 ms and
		// accelerate.
		Animation animation = null;
		if (out)
		{
			if (animationName != null && animationName.equals("fade"))
			{
				animation = new AlphaAnimation(1.0F, 0.0F);
				animation.setDuration(700L);
			}
			else if (animationName != null && animationName.equals("left_to_right"))
			{
				// Moves the view from its place to one parent width to the right.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
						Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
				animation.setDuration(900L);
				animation.setInterpolator(new AccelerateInterpolator());
			}
			else if (animationName != null && animationName.equals("top_down"))
			{
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
						Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
				animation.setDuration(900L);
				animation.setInterpolator(new AccelerateInterpolator());
			}
		}
		else if (animationName != null && animationName.equals("fade"))
		{
			animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(1200L);
		}
		else if (animationName != null && animationName.equals("left_to_right"))
		{
			// Starts one parent width to the left and slides into place.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
			animation.setDuration(900L);
			animation.setInterpolator(new AccelerateInterpolator());
		}
		else if (animationName != null && animationName.equals("top_down"))
		{
			// Starts one parent height above its place and slides down.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
			animation.setDuration(900L);
			animation.setInterpolator(new AccelerateInterpolator());
		}
		return animation;
	}

	/**
	 * Sets the age.
	 * 
	 * @param age
	 *            the age of the user
	 */
	public void setAge(String age)
	{
		this.age = age;
	}

	/**
	 * Sets the appID.
	 * 
	 * @param appID
	 *            Set application ID
	 */
	public void setAppID(String appID)
	{
		this.appId = appID;
	}

	/**
	 * Sets the gender.
	 * 
	 * @param gender
	 *            (M) = male, (F) = female
	 */
	public void setGender(String gender)
	{
		// Any value other than "F" or "M" clears the gender. A null argument throws from equals.
		if (gender.equals("F") || gender.equals("M"))
		{
			this.gender = gender;
		}
		else
		{
			this.gender = "";
		}
	}

	/**
	 * Sets the partner ID and stores it in the SharedPreferences if requested.
	 */
	protected void savePartnerId(String partnerID, boolean internal)
	{
		try {
			// Persists the ID only when EvsalinUtil accepts it, the caller passes internal = true,
			// and preferences were loaded.
			if (EvsalinUtil.bSetPartnerID(partnerID))
			{
				if ((prefs != null) && internal)
				{
					SharedPreferences.Editor oEditor = prefs.edit();
					oEditor.putString("parid", partnerID);
					// commit writes synchronously before returning.
					oEditor.commit();
				}
			}

		} catch (Exception e) {
		}

		return;
	}

	/**
	 * Set the interval in seconds to refresh the banner.
	 * 
	 * @param interval
	 *            The interval in seconds to refresh the ad. Minimum is 30
	 *            seconds (or 0 seconds to disable refreshing).
	 */
	public void setAdRefreshRate(int interval)
	{
		// Not clamped to the 30-second minimum. It affects only timers started after this call,
		// because a running timer keeps its period.
		refreshSeconds = interval;
	}

	/**
	 * Sets the ad delay.
	 * 
	 * @param delay
	 *            The delay
	 */
	public void setAdDelay(int delay)
	{
		adDelay = delay;
	}

	/**
	 * Sets whether the ads are fetched when they come in.
	 * 
	 * @param flag
	 *            default = true, but if false, the ads are not fetched any more
	 */
	public void setFetchingAdsEnabled(boolean flag)
	{
		fetchingEnabled = flag;
		EvsalinUtil.logMessage(null, Log.DEBUG, "Set Fetching Ads to " + flag);
		if (!flag)
		{
			// Interrupts the running request, then drops the timer so no later tick starts another
			// one.
			stopFetchThread(); // stop if one is running
			if (refreshTimer != null)
			{
				refreshTimer.cancel();
				refreshTimer = null;
			}
		} 
		else
		{
			// toggleRefreshTimer starts a timer only for ad type 1 with a positive interval, so
			// for other types this just re-enables fetchAd.
			toggleRefreshTimer(true);
		}
	}

	/**
	 * Tells the type of ad this view is showing.
	 * 
	 * @return the ad type
	 */
	public int getAdType()
	{
		return adType;
	}

	/**
	 * Sets the type of ad (default is the interstitial type).
	 * 
	 * @param adType
	 *            the ad type
	 */
	public void setAdType(int adType)
	{
		this.adType = adType;
	}

	/**
	 * Get the interval in seconds to refresh the banner.
	 * 
	 * @return The interval in seconds to refresh the banner
	 */
	public int getAdRefreshRate()
	{
		return refreshSeconds;
	}

	/**
	 * Gets the last known age.
	 * 
	 * @return Returns the age or an empty string.
	 */
	public String getAge()
	{
		return age;
	}

	/**
	 * Gets whether ads are fetched on new ads.
	 * 
	 * @return returns true if we fetch new ads on load, false otherwise
	 */
	public boolean getFetchingAdsEnabled()
	{
		return fetchingEnabled;
	}

	/**
	 * Gets the last set gender.
	 * 
	 * @return Returns (M) = male or (F) = female or an empty string.
	 */
	public String getGender()
	{
		return gender;
	}

	/**
	 * Sets the Time out.
	 * 
	 * @param timeout
	 *            in seconds, the client timeout for requests to the ad
	 *            server (default = 15).
	 */
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * Get the currently-set timeout.
	 * 
	 * @return the timeout
	 */
	public int getTimeOut()
	{
		return timeout;
	}

	/**
	 * Set the user agent.
	 * 
	 * @param userAgent
	 *            the user agent to use.
	 */
	public void setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
	}

	@Override
	public void setVisibility(int visibility)
	{

		// Children get the new visibility too, but only when it actually changes.
		if (super.getVisibility() != visibility)
		{
			// Uses the same monitor as toggleRefreshTimer, so visibility changes and timer changes
			// do not interleave.
			synchronized (this)
			{
				int children = this.getChildCount();
				for (int i = 0; i < children; i++)
				{
					View view = this.getChildAt(i);
					view.setVisibility(visibility);
				}

				super.setVisibility(visibility);
			}
		}

		// On every call while an ad is current, the layout params are replaced with wrap-content
		// on both axes, whatever the visibility.
		if (currentAd != null)
		{
			LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(params);
		}
	}

	Display display;
	Point screenSize;

	
	/**
	 * Cleanup.
	 */
	public void destroy()
	{
		// Stops fetching first, so no timer tick can start a request while the views are being
		// torn down.
		setFetchingAdsEnabled(false);
		removeAllAdViews();
		try
		{
			// When no ad has been shown, currentAd is null, and the exception is caught here so
			// the rest of destroy still runs.
			if(currentAd.adController != null)
				currentAd.adController.onAdmDestroy();
		} catch(Exception ex)
		{
			
		}
		if (interstitialDialog != null)
			interstitialDialog.dismiss();
		interstitialDialog = null;
		this.setVisibility(VISIBILITY_GONE);
		System.gc();
	}
	
	/**
	 * Shows the current ad as an interstitial.
	 * 
	 */
	public void showInterstitial()
	{		
		try
		{
			// Calls for any other ad type do nothing.
			if(adType == AD_TYPE_INTERSTITIAL)
			{
				if (!bIsThirdPartyInterstitial)
				{
					if (interstitialDialog == null)
					{
						// The dialog is created once and reused on later calls.
						interstitialDialog = new AdDialog(this, viewContext);
					}
					
					if (interstitialDialog.isShowing())
					{
						// A dialog that is already showing is cancelled before it gets the
						// children again.
						interstitialDialog.cancel();
					}
					
					
					// Each current child view is handed to the dialog before it is shown.
					int children = this.getChildCount();
					for (int i = 0; i < children; i++)
					{
						View view = this.getChildAt(i);
						if (view != null)
							interstitialDialog.addChildView(view);
					}						
					
					interstitialDialog.show();
					
				}
				else
				{
					// Without a current ad there is no adapter to show.
					if (currentAd == null)
					{
						return;
					}
					
					if (currentAd.adController != null)
					{
						currentAd.adController.showinterstitial();			
					}
				}
			}
		} 
		catch(Exception ex)
		{
		}
	}

	/**
	 * Gets the callback listener.
	 */
	public EvsalinViewCallback getEvsalinViewCallbackListener()
	{
		return callback;
	}

	// +++ Begin Callback Listener Functions +++
	/**
	 * Removes the link for your calling activity. This should be done when the
	 * activity is destroyed and before the listener is finalized (to prevent
	 * memory leaks)!
	 */
	public void removeEvsalinViewCallbackListener()
	{
		callback = null;
	}

	/**
	 * Sets the listener that is notified of ad events.
	 */
	public void setEvsalinViewCallbackListener(EvsalinViewCallback listener)
	{
		callback = listener;
	}

	/**
	 * Notifies the listener that an ad is ready.
	 */
	public void notifyListenerAdReady()
	{
		if (callback != null)
			callback.onAdmAdReady(this);
		else
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
		// An interstitial needs only one ad, so reporting it ready also stops the timer and any
		// request thread.
		if (this.adType == AD_TYPE_INTERSTITIAL)
			setFetchingAdsEnabled(false);
	}

	/**
	 * Notifies the listener that no ad is available.
	 */
	public void notifyListenerNoAd()
	{
		if (callback != null)
			callback.onAdmNoAd(this);
		else
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
	}

	/**
	 * Quit event for lifecycle management. Must be called by activities when
	 * onDestroy() is called.
	 */
	public void onAdmEventDestroy()
	{
		// Does the full teardown through destroy.
		destroy(); // propagate to subviews
	}

	/**
	 * Pause event for lifecycle management. Must be called by activities when
	 * onPause() is called.
	 */
	public void onAdmEventPause()
	{
		try
		{
			// The same forwarding rule holds for all five lifecycle methods: a missing ad or
			// controller, or a controller failure, is silently ignored.
			if(currentAd.adController != null)
				currentAd.adController.onAdmPause();
		} 
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * Resume event for lifecycle management. Must be called by activities when
	 * onResume() is called.
	 */
	public void onAdmEventResume()
	{
		try
		{
			if(currentAd.adController != null)
				currentAd.adController.onAdmResume();
		} 
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * Start event for lifecycle management. Must be called by activities when
	 * onStart() is called.
	 */
	public void onAdmEventStart()
	{
		try{
			if(currentAd.adController != null)
				currentAd.adController.onAdmStart();
		}catch(Exception ex)
		{
			
		}
	}

	/**
	 * Stop event for lifecycle management. Must be called by activities when
	 * onStop() is called.
	 */
	public void onAdmEventStop()
	{
		try{
			if(currentAd.adController != null)
				currentAd.adController.onAdmStop();
		}catch(Exception ex)
		{
			
		}

	}

	// +++ End Callback Listener Functions +++
	@Override
	protected void onAttachedToWindow()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### onAttachedToWindow fired ####");
		// Attaching can start the refresh timer, but only for ad type 1.
		toggleRefreshTimer(true);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### onDetachedFromWindow fired ####");
		// Detaching cancels the timer and interrupts a running request.
		toggleRefreshTimer(false);
		super.onDetachedFromWindow();
	}

	/*
	 * Override methods of the View superclass
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are measured with the same specs after the container measures itself.
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "onTouchEvent(MotionEvent event) fired");
		boolean bTouched = false;
		if (currentAd != null)
		{
			// Third-party ads handle their own touches. For other ads the whole gesture is
			// consumed, but only ACTION_DOWN counts as a click.
			if (!currentAd.isThirdParty())
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					currentAd.handleClick();
				bTouched = true;
			}
		}
		return bTouched;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### onWindowFocusChanged fired ####");
		// Losing window focus stops refreshing, and regaining it restarts the timer under the same
		// conditions as attaching.
		toggleRefreshTimer(hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	private void notifyAdLoaded(boolean loaded)
	{
		if (callback != null)
			callback.onAdmAdLoaded(this, loaded);
		else
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
	}

	public static void vSetParID(String parID)
	{
		// Unlike savePartnerId, this never writes to SharedPreferences and ignores whether the ID
		// was accepted.
		EvsalinUtil.bSetPartnerID(parID);
		return;
	}
	
	public void startfetch()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "vFetchAd evsalinView and mAdType = " + adType);
		// Clears the close guard so that vCloseView works again for the ad fetched now.
		closed = false;
		
		network = EvsalinUtil.getNetwork(getContext());
		// When offline, only the callback hears of it, and fetching stays as it was.
		if(network.equals("offline"))
		{
			if(callback != null)
			{
				callback.onAdmErrorNoNetwork(this);
			}
		}
		else
		{
			setFetchingAdsEnabled(true);
			// Does not start a second request while the previous thread is still alive.
			if ((requestThread == null) || (requestThread.isAlive() != true))
			{
				fetchAd(false);
			}
		}
				
	}
	
	/*
	 * Adds the view v as a child of the current view.
	 */
	public void vAddView(View view)
	{
		if (currentAd != null)
		{
			// Once an ad is current, a PlaceholderView can no longer replace it.
			if ((view instanceof PlaceholderView))
			{
				return ;
			}
		}
		
		try
		{
			resetViews();

			// While the interstitial dialog is showing, new content goes into the dialog instead
			// of this container.
			if ((interstitialDialog == null) || (!interstitialDialog.isShowing()))
			{
				this.addView(view);
			}
			else
			{
				interstitialDialog.showContentView(view);
			}
		}
		catch (Exception ex)
		{
			
		}
	}
	
	// Adds a Close button
	@SuppressLint("NewApi") 
	public void vAddCloseButton(ViewGroup adContainerView)
	{
		StateListDrawable imageButtonState = new StateListDrawable();
		  // The button shows the normal image when not pressed and the pressed image while held.
		  imageButtonState.addState(new int[]{-android.R.attr.state_pressed}, com.evsalin.sdk.lib.and.utils.ImageAsset.INTERSTITIAL_CLOSE_BUTTON_NORMAL.getDrawable(viewContext));
		  imageButtonState.addState(new int[]{android.R.attr.state_pressed}, com.evsalin.sdk.lib.and.utils.ImageAsset.INTERSTITIAL_CLOSE_BUTTON_PRESSED.getDrawable(viewContext));
		  
		  closeButton = new ImageButton(getContext());
		  closeButton.setImageDrawable(imageButtonState);
		  // setBackground exists only from Jelly Bean on, so older versions use
		  // setBackgroundDrawable. Either way the button has no background.
		  if(com.evsalin.sdk.lib.and.utils.VersionHelper.getInstance().isAtLeast(com.evsalin.sdk.lib.and.utils.VersionHelper.JELLY_BEAN))
		  {
			  closeButton.setBackground(null);
		  }
		  else
		  {
			  closeButton.setBackgroundDrawable(null);
		  }
	    
		  closeButton.setOnClickListener(new CloseClickListener(this));
		  
		  float fScale = Resources.getSystem().getDisplayMetrics().density;
		  // 50 dp rounded to pixels: at density 2.0 this is 100 px, and at 1.5 it is 75.5,
		  // truncated to 75.
		  int iCloseButtonSize = (int) (50 * fScale + 0.5F);
		  FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(iCloseButtonSize, iCloseButtonSize, Gravity.RIGHT);
		  
		  // The wrapper fills the container so that the button, with its own right gravity, sits
		  // in the top-right corner.
		  LayoutParams paramsWrap = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		  
		  closeButtonLayout = new FrameLayout(viewContext);
		  closeButtonLayout.setLayoutParams(paramsWrap);
		  closeButtonLayout.addView(closeButton, closeButtonParams);
		  
		  // Kept in closeButtonLayout so that vRemoveCloseButton can detach it later.
		  adContainerView.addView(closeButtonLayout, paramsWrap);

	}
	
	@SuppressLint("NewApi") 
	public void vAddCloseButtonExtern(ViewGroup adContainerView)
	{
		StateListDrawable imageButtonState = new StateListDrawable();
	    imageButtonState.addState(new int[]{-android.R.attr.state_pressed}, com.evsalin.sdk.lib.and.utils.ImageAsset.INTERSTITIAL_CLOSE_BUTTON_NORMAL.getDrawable(viewContext));
	    imageButtonState.addState(new int[]{android.R.attr.state_pressed}, com.evsalin.sdk.lib.and.utils.ImageAsset.INTERSTITIAL_CLOSE_BUTTON_PRESSED.getDrawable(viewContext));
	    
	    ImageButton closeButton = new ImageButton(getContext());
	    closeButton.setImageDrawable(imageButtonState);
	    if(com.evsalin.sdk.lib.and.utils.VersionHelper.getInstance().isAtLeast(com.evsalin.sdk.lib.and.utils.VersionHelper.JELLY_BEAN))
		  {
			  closeButton.setBackground(null);
		  }
		  else
		  {
			  closeButton.setBackgroundDrawable(null);
		  }
	    // The layout stays local and uses DismissClickListener, so vRemoveCloseButton cannot
	    // remove this button.
	    closeButton.setOnClickListener(new DismissClickListener(this));
	    
	    float fScale = Resources.getSystem().getDisplayMetrics().density;
	    int iCloseButtonSize = (int) (50 * fScale + 0.5F);
	    
	    FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(iCloseButtonSize, iCloseButtonSize, Gravity.RIGHT);
	    
	    LayoutParams paramsWrap = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
	    FrameLayout closeButtonLayout = new FrameLayout(viewContext);
	    closeButtonLayout.setLayoutParams(paramsWrap);
	    closeButtonLayout.addView(closeButton, closeButtonParams);
	    adContainerView.addView(closeButtonLayout, paramsWrap);
	}

	public void vRemoveCloseButton()
	{
		// Does nothing if no button was added or it is already detached.
		if ((closeButtonLayout != null) && (closeButtonLayout.getParent() != null))
		{
			try
			{
				((ViewGroup) closeButtonLayout.getParent()).removeView(closeButtonLayout);
			}
			catch (Exception ex)
			{
				
			}
		}
	}

	
	// Adds a title for an ad-screen.
	public void vAddAdScreenHeader(String header)
	{
	}

	public void vSendTracking(String trackUrl, String trackType)
	{
		// An empty URL is skipped. Only the response code is read, and it is logged.
		if (trackUrl.length() != 0)
		{
			synchronized (trackingLock)
			{
				try {
					// The call blocks for up to 5 seconds to connect and another 5 seconds to
					// read, and any failure is swallowed.
					URL url = new URL(trackUrl);
					HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
					httpUrlConnection.setRequestProperty("User-Agent", EvsalinUtil.getUA());
					httpUrlConnection.setConnectTimeout(5000);
					httpUrlConnection.setReadTimeout(5000);
					EvsalinUtil.logMessage(null, Log.DEBUG, "Sending request");
					int responseCode = httpUrlConnection.getResponseCode();
					httpUrlConnection.disconnect();
					EvsalinUtil.logMessage(null, Log.DEBUG, "Response Code => " + responseCode);
					EvsalinUtil.logMessage("EvsalinView", Log.DEBUG, "Tracking:" + trackType + ":" + responseCode + ":" + trackUrl);
				} 
				catch(Exception ex)
				{
			
				}
			}
		}
	}

	public void vSendTracking(ArrayList trackUrlList, String trackType)
	{
		// Each element must be a String. URLs are sent in list order, each one waiting for the
		// lock.
		for (int i = 0; i < trackUrlList.size(); i++)
		{
			vSendTracking((String) trackUrlList.get(i), trackType);
		}
	}
	

	/**
	 * Reads the device id and the SIM operator information.
	 */
	private void loadTelephonyInfo()
	{
		try
		{
			TelephonyManager telephonyManager = ((TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE));
			// If any step throws, for example an operator string shorter than three characters,
			// the fields already set keep their values and the rest stay empty.
			imei = telephonyManager.getDeviceId();
			simOperator = telephonyManager.getSimOperator();
			// The first three characters are the country code and the rest the network code, so
			// "26201" gives "262" and "01".
			mcc = simOperator.substring(0, 3);
			mnc = simOperator.substring(3);
		}
		catch (Exception e)
		{

		}
	}

	private void startWorkerThread()
	{
		try 
		{
			new Thread(new AdvertisingIdTask(this)).start();
		} 
		catch (Exception ex)
		{
			
		}
	}

	/*
	 * Fetch a new Ad from a server and notifies the handler of a new ad pending
	 */
	final void fetchAd(boolean immediately)
	{
		if (currentAd != null)
		{
			// The current ad can end all fetching. This also cancels the timer.
			if (currentAd.shouldStopFetching())
			{
				setFetchingAdsEnabled(false);
				return;
			}
		}

		// only fetch if fetching ads is enabled
		if (!fetchingEnabled)
		{
			EvsalinUtil.logMessage(null, Log.DEBUG, "Fetching ads is disabled");
			return;
		}

		EvsalinUtil.logMessage(null, Log.DEBUG, "Trying to fetch a new ad " + adType);

		// A new thread is made for each request, and the reference is kept for stopFetchThread and
		// startfetch.
		requestThread = new Thread(new AdRequestTask(this),"EvsalinRequestThread");
		requestThread.start();

	}

	/*
	 * Switches out the primary EvsalinView with the staged one
	 */
	final void showAd()
	{
		// When fetching was disabled, the staged ad is not promoted.
		if (!fetchingEnabled)
			return;
		currentAd = nextAd;
		bIsThirdPartyInterstitial = false;
				
		if(currentAd != null)
		{
			// The network name "na" means no ad. The listener is told, and the view closes and
			// notifies onAdmCompleted.
			if (currentAd.getNetworkName().equals("na"))
			{
				notifyListenerNoAd();
				vCloseView(); 				
			}
			else
			{
				// Order matters: rich media, then markup, third party, video, and finally plain
				// image or text by ad type.
				if(currentAd.isRichMedia() == true)
				{
					addRichMediaAd();
				}
				else if(currentAd.isLoaddableViaMarkup())
				{
					addImageBannerAd();
				}
				else if (currentAd.isThirdParty()) 
				{
					if (currentAd.getNetworkName().equals("admob")) 
					{
						if (adType == AD_TYPE_INTERSTITIAL) 
						{
							vShowCustomAdapterAd();
							// The flag is set after the adapter call, so it is still false while
							// loadAd runs.
							bIsThirdPartyInterstitial = true;
						} 
						else 
						{
							vShowCustomAdapterAd();
						}
					} 
					else if (currentAd.getNetworkName().equals("googleadex")) 
					{
						if (adType == AD_TYPE_INTERSTITIAL) 
						{
							vShowCustomAdapterAd();
							bIsThirdPartyInterstitial = true;
						} 
						else 
						{
							vShowCustomAdapterAd();
						}
					} 
					else if (currentAd.getNetworkName().equals("googledfp")) 
					{
						if (adType == AD_TYPE_INTERSTITIAL) 
						{
							vShowCustomAdapterAd();
							bIsThirdPartyInterstitial = true;
						} 
						else 
						{
							vShowCustomAdapterAd();
						}
					} 
					else 
					{
						// Any other third-party network is treated as an interstitial whatever the
						// ad type, and it returns before onAdmAdLoaded is sent.
						bIsThirdPartyInterstitial = true;
						vShowCustomAdapterAd();
						return ;
					}
				}
				else if(currentAd.isVideo())
				{
					addVideoBannerAd();
				}
				else
				{
					// Only ad type 0 gets the text renderer. Every other type falls back to the
					// image banner.
					if (adType != AD_TYPE_TEXT)
					{
						addImageBannerAd();
					}
					else
					{
						addTextBannerAd();
					}
				}
				// onAdmAdLoaded(true) is sent once the renderer has been started, not after the
				// creative has finished loading.
				notifyAdLoaded(true);
			}		
		} 		
		else
		{
			// Reset the previous ad
			this.removeAllViews();
			notifyAdLoaded(false);
			this.setVisibility(View.GONE);
		}
	}

	/*
	 * Shows the ad that is ready (handler message 2)
	 */
	final void updateAdDisplay()
	{
		// Goes through the overridden setVisibility, so children become visible too.
		setVisibility(View.VISIBLE);
	}

	/*
	 * Starts or stops the refresh timer
	 */
	private void toggleRefreshTimer(boolean onScreen)
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "onViewCallback and starting = " + onScreen);
		synchronized (this)
		{
			if (onScreen)
			{
				// Starts a timer only for ad type 1, only when none exists and only when refreshSeconds
				// is not 0. The first run and the period are both refreshSeconds. For example, 45
				// gives 45000 ms.
				if (refreshTimer == null && this.adType == 1 && refreshSeconds > 0)
				{
					refreshTimer = new Timer();
					refreshTimer.schedule(new RefreshTimerTask(this), refreshSeconds * 1000L, refreshSeconds * 1000L);
				}
			} else
			{
				// The request thread is interrupted only if a timer was running.
				if (refreshTimer != null)
				{
					EvsalinUtil.logMessage(null, Log.DEBUG, "Stopping refresh timer ...");
					refreshTimer.cancel();
					refreshTimer = null;
					stopFetchThread();
				}
			}
		}
	}

	/*
	 * Adds a rich media ad
	 */
	private void addRichMediaAd()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add rich media Interstitial");
		// Both branches build and load the MRAID view the same way. The first passes the
		// interstitial constant itself, the second the current adType.
		if((adType == AD_TYPE_INTERSTITIAL))
		{
			EvsalinMraidView view = new EvsalinMraidView(this.getContext().getApplicationContext(), callback, handler,
					adListener,this, EvsalinView.AD_TYPE_INTERSTITIAL, currentAd);

			view.loadAd(currentAd);
			if (adType == AD_TYPE_INTERSTITIAL)
			{
				this.setFetchingAdsEnabled(false);
			}
			// Storing the controller lets lifecycle, close and destroy calls reach the MRAID view.
			currentAd.adController = view;
		}
		else
		{
			EvsalinMraidView view = new EvsalinMraidView(this.getContext().getApplicationContext(), callback, handler,
					adListener,this, adType, currentAd);

			view.loadAd(currentAd);
			if (adType == AD_TYPE_INTERSTITIAL)
			{
				this.setFetchingAdsEnabled(false);
			}
			currentAd.adController = view;
		}
			
	}

	/*
	 * Adds an image banner ad
	 */
	private void addImageBannerAd()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add image banner");
		// Built with the application context. The view is attached through the handler and
		// listener it receives, not here.
		EvsalinBannerView view = new EvsalinBannerView(this.getContext().getApplicationContext(), currentAd, handler,adListener,this);
		if (adType == AD_TYPE_INTERSTITIAL)
		{
			this.setFetchingAdsEnabled(false);
		}
		currentAd.adController = view;
		
		
	}
	
	/*
	 * Adds a video banner ad
	 */
	private void addVideoBannerAd()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add Video banner");
		// Unlike the other renderers, this one receives the activity context.
		EvsalinVideoView vv = new EvsalinVideoView(viewContext, currentAd, handler,adListener,this);
		currentAd.adController = vv;
		
		if (adType == AD_TYPE_INTERSTITIAL)
		{
			this.setFetchingAdsEnabled(false);
		}		
	}
	/**
	 * Adds a text ad to the EvsalinView
	 * 
	 */
	@SuppressLint("NewApi")
	private void addTextBannerAd()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add text banner");
		try
		{
			
			// setBackground needs Jelly Bean, so older versions use setBackgroundDrawable. A
			// failure leaves the previous background.
			if(com.evsalin.sdk.lib.and.utils.VersionHelper.getInstance().isBelow(com.evsalin.sdk.lib.and.utils.VersionHelper.JELLY_BEAN))
			{
				this.setBackgroundDrawable(backgroundDrawable);
			}
			else
			{
				this.setBackground(backgroundDrawable);
			}
			
			
		} catch (Exception e)
		{

		}

		// Text size here is already clamped to 10–20 by readAttributes when attributes were given.
		AdLabelLayout instance = new AdLabelLayout(this.getContext().getApplicationContext(), 
				currentAd.getText(), textSize, textColor, handler,adListener,this);
		currentAd.adController = instance;
	}

	public void sendClickTrack(EvsalinAd ad)
	{
		try
		{
			// The thread start runs off the caller's thread, and any failure to start it is
			// ignored.
			new Thread(new ClickTask(this, ad)).start();
		} 
		catch(Exception ex)
		{
			
		}
	}

	/*
	 * Send the impression in a thread since we are on the UI thread here
	 */
	public void sendImpressionTrack(EvsalinAd ad)
	{
		try 
		{
			new Thread(new ImpressionTask(this, ad)).start();
		}
		catch (Exception ex)
		{
			
		}
	}

	/**
	 * Reads the view parameters from the attribute set.
	 */
	private void readAttributes(AttributeSet attrs)
	{
		if (attrs != null)
		{
			// Attributes are looked up in the app's own resource namespace.
			String EVSALIN = "http://schemas.android.com/apk/res/" + getContext().getApplicationContext().getPackageName();
			
			if(EVSALIN != null)
			{
				EvsalinUtil.logMessage(null, Log.DEBUG, "namespace = " + EVSALIN);
			}
			// Each attribute missing from XML falls back to the same default as its field.
			textColor = attrs.getAttributeIntValue(EVSALIN, "textColor",
					Color.WHITE);
			backgroundColor = attrs.getAttributeIntValue(EVSALIN,
					"backgroundColor", Color.TRANSPARENT);
			refreshSeconds = attrs.getAttributeIntValue(EVSALIN,
					"secondsToRefresh", 45);
			// The ad type is overwritten only when the attribute is present.
			if(attrs.getAttributeValue(EVSALIN, "adtype") != null)
				adType = attrs.getAttributeIntValue(EVSALIN, "adtype", AD_TYPE_INTERSTITIAL);
			if(attrs.getAttributeValue(EVSALIN, "animation") != null)
			   animationName = attrs.getAttributeValue(EVSALIN, "animation");
			textSize = attrs.getAttributeIntValue(EVSALIN, "textSize", 18);	
			// Clamps the size to 10–20, so 24 becomes 20 and 8 becomes 10.
			if(textSize > 20)
			{
				EvsalinUtil.logMessage(null, Log.DEBUG, "The text size must be set to 20 at maximum.");
				textSize = 20;
			}
			else if(textSize < 10)
			{
				EvsalinUtil.logMessage(null, Log.DEBUG, "The text size must be set to 10 at minimum.");
				textSize = 10;
			}
			mraidEnabled = attrs.getAttributeBooleanValue(EVSALIN, "mraid",true);
		} 
		else 
		{
			EvsalinUtil.logMessage(null, Log.DEBUG, "AttributeSet is null. Using default parameters");
		}
		
		// Runs whether or not attributes were given. 20 becomes 45, 0 stays 0 and disables
		// refreshing, and 30 is kept.
		if (refreshSeconds != 0 && refreshSeconds < 30)
		{
			refreshSeconds = 45;
			EvsalinUtil.logMessage(null, Log.DEBUG, "Refresh intervall must be higher than 30");
		}
	}

	private void stopFetchThread()
	{
		if ((requestThread != null) && (requestThread.isAlive()))
		{
			// Only interrupts the thread; it does not wait for it to end.
			requestThread.interrupt();
		}

	}	

	
	private void resetViews()
	{
		getChildCount();
		// Clears every current ad view before a new one is added.
		removeAllAdViews();
		
	}	
	
	final void removeAllAdViews()
	{
		for (Iterator it = adViews.iterator(); it.hasNext();)
		{
			// Each tracked view must implement EvsalinListener. The cleanup runs before the view
			// is removed, and a failure does not stop the removal.
			View view = (View) it.next();
			try
			{
				((EvsalinListener)view).vEvsalinCleanup();
			} catch (Exception ex)
			{
	
			}
			removeView(view);
		}
		
		// After the tracked views, cleanup runs on all remaining children, and then they are all
		// removed.
		removeChildViews(this);
	}
	
	void removeChildViews(ViewGroup v)
	{
		try
		{
			int iCount = v.getChildCount();
		
			for (int i = 0; i < iCount; i++)
			{
				try
				{	
					if (v.getChildAt(i) != null)
					{
						View view = getChildAt(i);
						
						try
						{
							if (view instanceof EvsalinListener)
							{
								((EvsalinListener)view).vEvsalinCleanup();
							}
						} 
						catch (Exception ex)
						{
						}
					}
				}
				catch (Exception ex)
				{	
				}
			}

			// All children are removed even when a cleanup call failed.
			v.removeAllViews();
		} 
		catch (Exception ex)
		{
		}
	}
	
	public boolean addCustomParameter(String key, String value)
	{
		boolean bStatus = false;
		
		try
		{
		
			// A null key or value throws, and the exception is caught so the method returns false.
			String trimmedKey = key.trim();
			String trimmedValue = value.trim();
			
			
			// Blank keys or values are rejected after trimming.
			if ((trimmedKey.length() != 0) && (trimmedValue.length() != 0))
			{
				// Keys get a fixed prefix, so " age " with "30" is stored as "admc_age" mapping to
				// the pair ("admc_age", "30").
				trimmedKey = "admc_" +trimmedKey;
				BasicNameValuePair pair = new BasicNameValuePair(trimmedKey, trimmedValue);
				if (customParams.containsKey(trimmedKey))
				{
					customParams.remove(customParams.get(trimmedKey));
				}
				// A put with an existing key replaces the earlier pair.
				customParams.put(trimmedKey, pair);
				bStatus = true;
			}
		}
		catch (Exception ex)
		{	
		}
		
		return bStatus;
		
	}
	
	//----- Custom Adapter Methods -----/
	public void vShowCustomAdapterAd()
	{
		try 
		{
			CustomAdapterImpl adapter = CustomAdapterFactory.create(
					currentAd.getNetworkName(), viewContext);
			
			// A network the factory cannot map, or an exception while loading, both go to
			// vThirdPartyAdFailed.
			if (adapter != null)
			{
				adapter.loadAd(handler, this, currentAd, currentAd.getNetworkName());
				currentAd.adController = adapter;
			} 
			else 
			{
				vThirdPartyAdFailed(currentAd.getNetworkName());
			}
		}
		catch (Exception ex) 
		{
			vThirdPartyAdFailed(currentAd.getNetworkName());
		}
	}

	public void vThirdPartyAdFailed(String network) 
	{
		// The check is a substring search, so a name already contained in the string is not added
		// again.
		if (failedNetworks.indexOf(network) ==  -1) 
		{
			failedNetworks += "_" + network;
		}
		
		// Marks the current ad as failed, then forces fetching back on and requests the next ad at
		// once.
		currentAd.thirdPartyFailed = true;
		setFetchingAdsEnabled(true);
		fetchAd(false);
	}
	
	public void vCloseView()
	{
		if (!closed)
		{
			// Set before any teardown, so a second call before the next startfetch does nothing.
			closed = true;
			try
			{
				if(currentAd != null)
				{
					if(currentAd.adController != null)
						currentAd.adController.vEvsalinCleanup();
				}
			} 
			catch(Exception ex)
			{
				
			}
			
			// The order is: controller cleanup, stop fetching, remove views and hide, then tell
			// the callback, and finally empty and cancel the dialog.
			setFetchingAdsEnabled(false);
			removeAllAdViews();
			setVisibility(View.GONE);
			if (callback != null)
			{
				callback.onAdmCompleted(this);
			
			}
			
			try
			{
				if (interstitialDialog != null)
				{
					// The dialog container is emptied before it is cancelled, so the ad views are
					// detached from the dialog first.
					if(interstitialDialog.container != null)
						interstitialDialog.container.removeAllViews();
				}
			} 
			catch(Exception ex)
			{
				
			}
			
			
			try
			{
				if(interstitialDialog!=null)
				{
					if (interstitialDialog.isShowing())
						interstitialDialog.cancel();
				}
			} 
			catch(Exception ex)
			{
								
			}
		}
	}
}
