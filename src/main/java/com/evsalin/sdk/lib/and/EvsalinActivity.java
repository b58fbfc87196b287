/*
 * Shows the page named by the starting Intent's data in a full-screen WebView, with a bottom bar
 * of back, forward, refresh and close buttons. onCreate must keep its order: request the progress
 * window feature before any content is set, build the layout so that webView and the four buttons
 * exist, then configure the WebView and bind the listeners, which both use those fields. Each
 * listener and client is built with this activity. Cookie sync is started in onCreate, stopped in
 * onPause and restarted in onResume, so the CookieSyncManager instance exists before the first
 * pause or resume.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsalin.sdk.lib.and.utils.ImageResource;

/**
 * Activity that shows a web page in a WebView with back, forward, refresh
 * and close buttons.
 *
 */
public class EvsalinActivity extends Activity {
	private ImageButton refreshButton;
	private ImageButton closeButton;
    /**
     * Package-private, so classes in this package can read them. They are set only in buildLayout
     * and are null until onCreate has run it.
     */
    ImageButton backButton;
    ImageButton forwardButton;
    /**
     * The view id of the bottom button bar.
     */
    public static final int BOTTOM_BAR_ID = 1;

    static String TAG = "ADKIT";
    
    /**
     * The WebView that loads the page given in the starting Intent's data.
     */
    WebView webView;

    /**
     * Creates an {@link ImageButton} showing the given Drawable.
     *
     * @param res The Drawable to show on the button.
     * @return An ImageButton with the given Drawable set as the image.
     */
    private ImageButton createButton(Drawable res) {
        ImageButton b = new ImageButton(this);

        // Wrap-content size with weight 1 makes the four buttons split the bar's spare width
        // equally, and each is centred vertically.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.CENTER_VERTICAL;

        b.setLayoutParams(lp);
        b.setImageDrawable(res);

        return b;
    }
    
    /**
     * Configures the WebView based on the Intent that started this Activity.
     *
     * @param intent The Intent that started this Activity.
     */
    @SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(Intent intent) {
        WebSettings settings = webView.getSettings();
        // Wide viewport with zoom support and built-in zoom controls lets the user scale pages
        // laid out for wider screens.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        // The URL comes from the data string of getIntent(), which is the same Intent that
        // onCreate passes in.
        webView.loadUrl(this.getIntent().getDataString());
        // The two clients are set after loadUrl is called. Page navigation events go to
        // BrowserPageClient and chrome events go to EvsalinChromeClient, both built with this
        // activity.
        webView.setWebViewClient(new BrowserPageClient(this));
        webView.setWebChromeClient(new EvsalinChromeClient(this));
    }
    
    /**
     * Binds buttons to their corresponding handlers;
     */
    private void bindButtons() {
        // A colour of 0x0 is fully transparent, so only the button's drawable shows over the bar's
        // background drawable.
        backButton.setBackgroundColor(0x0);
        backButton.setOnClickListener(new BackButtonListener(this));

        forwardButton.setBackgroundColor(0x0);
        forwardButton.setOnClickListener(new ForwardButtonListener(this));

        refreshButton.setBackgroundColor(0x0);
        refreshButton.setOnClickListener(new ReloadButtonListener(this));

        closeButton.setBackgroundColor(0x0);
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }

    private void startCookieSync() {
        // createInstance must come before getInstance. onPause and onResume later rely on the
        // instance created here.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }
    
    /**
     * Builds the View for this Activity.
     *
     *
     * @return The View for this activity.
     */
    private View buildLayout() {
        LinearLayout mainLayout = new LinearLayout(this);
        // The vertical root holds a single RelativeLayout, which positions the button bar and the
        // WebView relative to each other.
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout topLayout = new RelativeLayout(this);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        mainLayout.addView(topLayout);

        LinearLayout bottomLayout = new LinearLayout(this);
        // The id is required because the WebView's ABOVE rule below finds the bar through it.
        bottomLayout.setId(BOTTOM_BAR_ID);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the bar to the bottom edge of topLayout.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setBackgroundDrawable(ImageResource.BACKGROUND.createDrawable(this));

        topLayout.addView(bottomLayout);

        // Buttons are added in this order, so in a left-to-right layout the bar reads back,
        // forward, refresh, close.
        backButton = createButton(ImageResource.LEFT_ARROW.createDrawable(this));
        forwardButton = createButton(ImageResource.RIGHT_ARROW.createDrawable(this));
        refreshButton = createButton(ImageResource.REFRESH.createDrawable(this));
        closeButton = createButton(ImageResource.CLOSE.createDrawable(this));

        bottomLayout.addView(backButton);
        bottomLayout.addView(forwardButton);
        bottomLayout.addView(refreshButton);
        bottomLayout.addView(closeButton);

        webView = new WebView(this);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The WebView fills the space above the bar, so the page never draws under the buttons.
        webViewParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        webView.setLayoutParams(webViewParams);

        topLayout.addView(webView);

        return mainLayout;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must be called before setContentView or Android throws. That is why it
        // comes before buildLayout and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        View content = buildLayout();

        setContentView(content);

        // configureWebView and bindButtons need the webView and button fields that buildLayout has
        // just set. Calling them earlier would hit null fields.
        configureWebView(this.getIntent());
        
        bindButtons();
        
        startCookieSync();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stops background cookie syncing while the activity is out of the foreground. onResume
        // starts it again.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
    
    
}
