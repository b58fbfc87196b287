package com.game.marinefighter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: the host's part only. Starts the ad-server stand-in, launches the manifest's launcher
 * activity on a fixed 800x480 landscape screen, follows every activity the app starts, draws a frame
 * every 60 ms (the game advances only when Device draws), finishes each page load a WebView starts,
 * gives window focus to the top window, plays each sound or video for MEDIA_MS, and writes a PNG of each
 * screen reached into target/screens/. Input: -Dtaps="x,y hold:x,y:ms wait:ms back push:k=v&k=v
 * notification", one PNG after each step; -Dactivity=<class> starts that activity instead of the
 * launcher. Run: mvn -B test -Dtest=StartTest -Dtaps="...".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	static final int FRAME = 60;
	static final int MEDIA_MS = 3000;
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Set<String> finishedLoads = new HashSet<>();
	final Set<View> createdSurfaces = new HashSet<>();
	final List<Notification> shownNotifications = new ArrayList<>();
	View focused;
	final File dir = new File("target/screens");
	int shots;
	String lastScreen = "";

	@Test
	public void start() throws Exception {
		adserver.AdServer server = adserver.AdServer.start(
				java.net.URI.create(com.evsalin.sdk.lib.and.EvsalinConstants.URL_LIVE).getPort());
		try {
			dir.mkdirs();
			// the host grants what the manifest asks for, as an install would
			android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
							android.content.pm.PackageManager.GET_PERMISSIONS);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
			String pkg = RuntimeEnvironment.getApplication().getPackageName();
			// as a device plays media: each data source the app opens plays for MEDIA_MS
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
			open(System.getProperty("activity") != null ? new Intent().setClassName(pkg, System.getProperty("activity"))
					: RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
			run(9000);
			snapshot("start");
			for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
				if (step.isEmpty()) continue;
				if (stack.isEmpty()) break;
				if (step.startsWith("push:")) {
					Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(pkg);
					for (String pair : step.substring(5).split("&"))
						push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
					RuntimeEnvironment.getApplication().sendBroadcast(push);
					run(FRAME * 3);
				} else if (step.equals("notification")) {
					shownNotifications.get(shownNotifications.size() - 1).contentIntent.send();
					run(FRAME * 3);
				} else if (step.equals("back")) {
					Dialog d = topDialog();
					if (d != null) d.onBackPressed(); else top().onBackPressed();
					run(FRAME * 3);
				} else if (step.startsWith("wait:")) {
					run(Integer.parseInt(step.substring(5)));
				} else if (step.startsWith("hold:")) {
					String[] p = step.substring(5).split(":");
					touch(p[0], Integer.parseInt(p[1]));
				} else {
					touch(step, FRAME * 3);
				}
				if (stack.isEmpty()) break;
				snapshot(step.startsWith("push:") ? "push" : step.replace(':', '_').replace(',', '_'));
			}
			if (stack.isEmpty()) System.out.println("StartTest: the app has closed");
			System.out.println("StartTest: tracker hits " + server.hits());
		} finally {
			server.stop();
		}
	}

	Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).getWindow().getDecorView().isAttachedToWindow())
				return shown.get(i);
		return null;
	}

	/** A tap (or hold) at screen pixels on the top window, with frames running while it is down. */
	void touch(String xy, int ms) {
		String[] p = xy.split(",");
		float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
		long t = SystemClock.uptimeMillis();
		dispatch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		run(ms);
		if (stack.isEmpty()) return;
		dispatch(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		run(FRAME * 3);
	}

	/** The top window's root: the top dialog's, else the top activity's. */
	View topWindow() {
		Dialog d = topDialog();
		return (d != null ? d.getWindow() : top().getWindow()).getDecorView();
	}

	/** The tap goes to the top window, in its own pixels: a window is drawn centred (drawWindow). */
	void dispatch(MotionEvent e) {
		Dialog d = topDialog();
		View decor = topWindow();
		e.offsetLocation(-(800 - decor.getWidth()) / 2f, -(480 - decor.getHeight()) / 2f);
		if (d != null) d.dispatchTouchEvent(e); else top().dispatchTouchEvent(e);
	}

	/** Runs the main looper in frames of 60 ms, following started activities and page loads. */
	void run(int ms) {
		for (int t = 0; t < ms; t += FRAME) {
			long due = System.currentTimeMillis() + FRAME;
			ShadowLooper.idleMainLooper(FRAME, TimeUnit.MILLISECONDS);
			follow();
			if (stack.isEmpty()) return;
			focus();
			startServices();
			showNotifications();
			finishPageLoads();
			Bitmap frame = draw();
			if (!shown().equals(lastScreen)) save(frame, screen());
			// real time keeps pace, so that the app's threads (ad requests) run as on a device
			try {
				Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** As the window manager does, the top window has focus and the one it covers loses it. */
	void focus() {
		View top = topWindow();
		if (top == focused) return;
		if (focused != null && focused.getViewRootImpl() != null)
			((ShadowViewRootImpl) Shadow.extract(focused.getViewRootImpl())).callWindowFocusChanged(false);
		focused = top;
		if (top.getViewRootImpl() != null)
			((ShadowViewRootImpl) Shadow.extract(top.getViewRootImpl())).callWindowFocusChanged(true);
	}

	/** Services the app starts (the push receiver's GCMIntentService) run as on a device. */
	void startServices() {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The status bar's part: each notification the app posts, its title and text. */
	void showNotifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications())
			if (!shownNotifications.contains(n)) {
				shownNotifications.add(n);
				System.out.println("StartTest: notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
			}
	}

	void follow() {
		// a killed process runs nothing more: the app has closed
		if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
			stack.clear();
			return;
		}
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			open(next);
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				destroy(c);
				if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
			}
		}
	}

	/** As Android does on destroy, the windows an activity leaves open (its dialogs) go with it. */
	static void destroy(ActivityController<? extends Activity> c) {
		c.pause().stop().destroy();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View decor = d.getWindow().getDecorView();
			android.content.Context owner = d.getContext();
			while (owner != c.get() && owner instanceof android.content.ContextWrapper)
				owner = ((android.content.ContextWrapper) owner).getBaseContext();
			if (decor.isAttachedToWindow() && owner == c.get())
				d.getWindow().getWindowManager().removeViewImmediate(decor);
		}
	}

	@SuppressWarnings("unchecked")
	void open(Intent intent) {
		if (intent.getComponent() == null) {
			System.out.println("StartTest: outside the app: " + intent);
			return;
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		int flags = intent.getFlags();
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().getClass() != cls || c.get().isFinishing()) continue;
			if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
				stack.get(stack.size() - 1).pause().stop();
				stack.remove(i);
				stack.add(c);
				c.newIntent(intent).restart().resume();
				return;
			}
			if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				while (stack.size() > i) destroy(stack.remove(stack.size() - 1));
			}
			break;
		}
		if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		if (stack.size() > 0 && !top().isFinishing()) stack.get(stack.size() - 1).stop();
		stack.add(c);
	}

	/** The host finishes page loads: Robolectric's WebView loads nothing. */
	void finishPageLoads() {
		List<View> roots = new ArrayList<>();
		for (ActivityController<? extends Activity> c : stack) {
			roots.add(c.get().getWindow().getDecorView());
			for (Class<?> k = c.get().getClass(); k != Activity.class; k = k.getSuperclass())
				for (Field f : k.getDeclaredFields()) {
					try {
						f.setAccessible(true);
						Object o = f.get(c.get());
						if (o instanceof EvsaLin) {
							adWebView(((EvsaLin) o).mEvsalinBanner, roots);
							adWebView(((EvsaLin) o).mEvsalinInterstitial, roots);
						}
					} catch (ReflectiveOperationException | RuntimeException e) {
						// not a field the host reads
					}
				}
		}
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.getWindow() != null) roots.add(d.getWindow().getDecorView());
		for (View root : roots) finishLoads(root);
	}

	/** An ad's WebView is attached to its EvsalinView only once its page has loaded. */
	static void adWebView(com.evsalin.sdk.lib.and.EvsalinView view, List<View> roots) throws ReflectiveOperationException {
		if (view == null) return;
		roots.add(view);
		Field ad = com.evsalin.sdk.lib.and.EvsalinView.class.getDeclaredField("currentAd");
		ad.setAccessible(true);
		Object current = ad.get(view);
		if (current == null) return;
		Field controller = current.getClass().getDeclaredField("adController");
		controller.setAccessible(true);
		if (controller.get(current) instanceof View) roots.add((View) controller.get(current));
	}

	void finishLoads(View v) {
		// a device creates the surface of each SurfaceView that shows (the video ad's player)
		if (v instanceof SurfaceView && v.isShown() && createdSurfaces.add(v)) {
			SurfaceHolder holder = ((SurfaceView) v).getHolder();
			for (SurfaceHolder.Callback c : ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder().getCallbacks())
				c.surfaceCreated(holder);
		}
		if (v instanceof WebView) {
			ShadowWebView s = shadowOf((WebView) v);
			String url = s.getLastLoadedUrl();
			if (url == null && s.getLastLoadDataWithBaseURL() != null) url = s.getLastLoadDataWithBaseURL().baseUrl;
			String key = System.identityHashCode(v) + "|" + url + "|" + s.getLastLoadDataWithBaseURL();
			if ((url != null || s.getLastLoadDataWithBaseURL() != null) && s.getWebViewClient() != null
					&& finishedLoads.add(key))
				s.getWebViewClient().onPageFinished((WebView) v, url);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishLoads(((ViewGroup) v).getChildAt(i));
	}

	/** The display's part: draws the top activity and any dialog over it. */
	Bitmap draw() {
		Bitmap bmp = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.BLACK);
		drawWindow(top().getWindow().getDecorView(), canvas);
		Dialog d = topDialog();
		if (d != null) drawWindow(d.getWindow().getDecorView(), canvas);
		return bmp;
	}

	void drawWindow(View decor, Canvas canvas) {
		canvas.save();
		canvas.translate((800 - decor.getWidth()) / 2f, (480 - decor.getHeight()) / 2f);
		decor.draw(canvas);
		canvas.restore();
	}

	String screen() {
		return top().getClass().getSimpleName() + (topDialog() != null ? "-dialog" : "");
	}

	/** What shows: the top windows and how many views show in the top one (a video's controls, say). */
	String shown() {
		return screen() + shownViews(topWindow());
	}

	static int shownViews(View v) {
		int n = v.isShown() ? 1 : 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shownViews(((ViewGroup) v).getChildAt(i));
		return n;
	}

	void snapshot(String step) {
		save(draw(), step);
	}

	void save(Bitmap bmp, String name) {
		lastScreen = shown();
		File out = new File(dir, String.format("%03d-%s-%s.png", ++shots, screen(), name));
		try (FileOutputStream o = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		System.out.println("StartTest: " + out);
	}
}
