/*
 * Runnable that registers the device with the server at EvsalinConstants.URL_GCM by posting a
 * URL-encoded form. The form carries the starto's zone ID; the app's name, version and package;
 * the Android ID and MAC address read through EvsalinUtil; and the IMEI, IMSI and registration ID
 * given to the constructor. The response is not read, and any exception, network errors included,
 * is only logged under the tag sendGcm.
 */
package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class GcmSender implements Runnable {

	final EvsalinAdStarto starto;
	private final String imei;
	private final String imsi;
	private final String regId;
	
	GcmSender(EvsalinAdStarto starto, String imei, String imsi, String regId) {
		this.starto = starto;
		this.imei = imei;
		this.imsi = imsi;
		this.regId = regId;
	}
	
	@Override
	public void run() {
		try {
			String url = EvsalinConstants.URL_GCM;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair("admaid", starto.zoneId));
			nameValuePairs
					.add(new BasicNameValuePair("an", EvsalinUtil
							.getApplicationName(starto.getApplicationContext())));
			nameValuePairs
					.add(new BasicNameValuePair("av", EvsalinUtil
							.getApplicationVersion(starto
									.getApplicationContext())));
			nameValuePairs
					.add(new BasicNameValuePair("ap", EvsalinUtil
							.getApplicationPackage(starto
									.getApplicationContext())));
			nameValuePairs
					.add(new BasicNameValuePair("udaid", EvsalinUtil
							.getAndroidID(starto.getApplicationContext())));
			nameValuePairs.add(new BasicNameValuePair("mac",
					EvsalinUtil.getMacAddress(starto.getApplicationContext())));
			nameValuePairs.add(new BasicNameValuePair("im", imei));
			nameValuePairs.add(new BasicNameValuePair("is", imsi));

			nameValuePairs.add(new BasicNameValuePair("regid", regId));

			URL requestURL = new URL(url);
			// execute blocks until the response arrives, so this runnable must run on a background
			// thread.
			HttpClient client = new DefaultHttpClient();
			// The address is first parsed as a URL, so a malformed one fails here and is only
			// logged.
			HttpPost request = new HttpPost(requestURL.toURI());
			UrlEncodedFormEntity reqEntity = new UrlEncodedFormEntity(
					nameValuePairs);

			request.setEntity(reqEntity);
			client.execute(request);
		} catch (Exception e) {
			Log.d("sendGcm", "Exception:" + e.getMessage());
		}
	}

}
