/*
 * The constructor reads every key of one server ad object into private fields that only it sets,
 * and the view classes read them through getters; only the public flags and trackingEvents stay
 * writable. A JSONException from any array item or "events" entry fails the whole construction.
 * handleClick is the only method with side effects: it starts EvsalinActivity on the click URL and
 * reports to the callback.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as answered by the ad server (see the JSON keys read in the constructor). Absent keys
 * take defaults.
 */
public class EvsalinAd {
	public EvsalinListener adController = null;
	public boolean thirdPartyFailed = false;
	public boolean hasUniqueId = false;
	public boolean cacheable = false;
	/**
	 * Tracking URLs per event name from the "events" object, in array order; stays empty when
	 * getJSONObject gives null for that key.
	 */
	public Map<String, ArrayList<String>> trackingEvents = new HashMap<String, ArrayList<String>>();

	private final Context context;
	private final EvsalinViewCallback callback;
	private final EvsalinView view;
	private final int adType;
	private final float density;
	private String networkName;
	private String text;
	private String markup;
	private String imageUrl;
	private String videoUrl;
	private String clickUrl;
	private String uniqueAdId;
	private boolean richMedia;
	private boolean video;
	private boolean stopFetching;
	private int unscaledWidth;
	private int unscaledHeight;
	private ArrayList<String> adapterKeys;
	private ArrayList<String> impressionTrackers;
	private ArrayList<String> clickTrackers;
	private ArrayList<String> trackingPixels;

	public EvsalinAd(Context context, JSONObject json, int adType, EvsalinViewCallback callback, EvsalinView view) throws JSONException {
		this.context = context;
		this.adType = adType;
		this.callback = callback;
		this.view = view;
		// Density is read once; getWidth and getHeight multiply the dp size by it, so at density
		// 2.0 the default 320x50 becomes 640x100 pixels.
		density = context.getResources().getDisplayMetrics().density;

		networkName = EvsalinUtil.getJSONValue(json, "network");
		text = EvsalinUtil.getJSONValue(json, "text");
		markup = EvsalinUtil.getJSONValue(json, "markup");
		richMedia = EvsalinUtil.getJSONBoolean(json, "richmedia");
		video = EvsalinUtil.getJSONBoolean(json, "video");
		videoUrl = EvsalinUtil.getJSONValue(json, "videourl");
		cacheable = EvsalinUtil.getJSONBoolean(json, "cacheable");
		imageUrl = EvsalinUtil.getJSONValue(json, "image");
		clickUrl = EvsalinUtil.getJSONValue(json, "clickurl");
		uniqueAdId = EvsalinUtil.getJSONValue(json, "uniqueid");
		// length() and equals are called directly on this and the other text values, so
		// getJSONValue must give a non-null string even for an absent key.
		hasUniqueId = uniqueAdId.length() != 0;
		stopFetching = EvsalinUtil.getJSONBoolean(json, "stop");
		unscaledWidth = json.optInt("width", 320);
		unscaledHeight = json.optInt("height", 50);
		// toList calls length() on each array, so getJSONArray must give a non-null array for
		// absent keys too.
		adapterKeys = toList(EvsalinUtil.getJSONArray(json, "keys"));
		impressionTrackers = toList(EvsalinUtil.getJSONArray(json, "impressions"));
		clickTrackers = toList(EvsalinUtil.getJSONArray(json, "clicks"));
		trackingPixels = toList(EvsalinUtil.getJSONArray(json, "pixels"));

		JSONObject events = EvsalinUtil.getJSONObject(json, "events");
		if (events != null) {
			// Every value under "events" must be an array: getJSONArray throws JSONException
			// otherwise, and the exception leaves the constructor.
			for (Iterator<String> it = events.keys(); it.hasNext();) {
				String event = it.next();
				trackingEvents.put(event, toList(events.getJSONArray(event)));
			}
		}
	}

	private static ArrayList<String> toList(JSONArray array) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}

	public String getNetworkName() {
		return networkName;
	}

	/** True for an ad of another network, shown through its adapter. */
	public boolean isThirdParty() {
		// An empty name and the names "evsalin" and "na" mean an own ad; any other name, such as
		// "admob", counts as third party.
		return networkName.length() != 0 && !networkName.equals("evsalin") && !networkName.equals("na");
	}

	public boolean isRichMedia() {
		return richMedia;
	}

	public boolean isLoaddableViaMarkup() {
		return markup.length() != 0;
	}

	public boolean isVideo() {
		return video;
	}

	public boolean shouldStopFetching() {
		return stopFetching;
	}

	/**
	 * Opens the click target in the in-app browser and tells the callback. Click trackers are sent
	 * by the callers (EvsalinView.sendClickTrack).
	 */
	public void handleClick() {
		// An empty click URL opens nothing, yet the callback still hears of the click.
		if (clickUrl.length() != 0) {
			Intent intent = new Intent(context, EvsalinActivity.class);
			intent.setData(Uri.parse(clickUrl));
			// The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
			// start an activity from any other context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		if (callback != null)
			callback.onAdmAdClicked(view);
	}

	public String getText() {
		return text;
	}

	public String getMarkup() {
		return markup;
	}

	/** The creative's URL: the video file for a video ad, the image otherwise. */
	public String getBannerUrl() {
		return video ? videoUrl : imageUrl;
	}

	public String getUniqueAdId() {
		return uniqueAdId;
	}

	public ArrayList<String> getImpressionTrackers() {
		return impressionTrackers;
	}

	public ArrayList<String> getClickTrackers() {
		return clickTrackers;
	}

	public ArrayList<String> getTrackingPixels() {
		return trackingPixels;
	}

	/** Width in pixels. */
	public int getWidth() {
		// The cast truncates: 50 dp at density 1.33 gives 66.5, returned as 66.
		return (int) (unscaledWidth * density);
	}

	/** Height in pixels. */
	public int getHeight() {
		return (int) (unscaledHeight * density);
	}

	public int getAdType() {
		return adType;
	}

	public String getAdapterKey(int index) {
		return index < adapterKeys.size() ? adapterKeys.get(index) : "";
	}

	/** Width in dp. */
	public int getunScaledWidth() {
		return unscaledWidth;
	}

	/** Height in dp. */
	public int getunScaledHeight() {
		return unscaledHeight;
	}
}
