/*
 * Sends a one-off registration report to EvsalinConstants.URL_GCM through Apache's
 * DefaultHttpClient. run builds a form from the ad id, the app name, version and package, the
 * Android ID and the MAC address, plus the IMEI, device serial and registration id given to the
 * constructor. The response is ignored and failures are logged only at debug level, so callers get
 * no result. Because it does network I/O, it must run on a worker thread.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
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

class GcmSendTask implements Runnable 
{
	private final String mAdId, mRegistrationId,mImei,mDeviceSerial;
	private final Context mContext;
	GcmSendTask(String admid,Context context,String imei,String deviceSerial,String registrationId) 
	{
		mAdId = admid;
		mContext = context;
		mImei = imei;
		mDeviceSerial = deviceSerial;
		mRegistrationId = registrationId;
	}
	
	@Override
	public void run() {
		HttpClient httpclient = null;
		HttpPost httppost;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("admaid", mAdId));
			nameValuePairs.add(new BasicNameValuePair("an", EvsalinUtil.getApplicationName(mContext)));
			nameValuePairs.add(new BasicNameValuePair("av", EvsalinUtil.getApplicationVersion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("ap", EvsalinUtil.getApplicationPackage(mContext)));
			nameValuePairs.add(new BasicNameValuePair("udaid", EvsalinUtil.getAndroidID(mContext)));
			nameValuePairs.add(new BasicNameValuePair("mac", EvsalinUtil.getMacAddress(mContext)));
			nameValuePairs.add(new BasicNameValuePair("im", mImei));
			nameValuePairs.add(new BasicNameValuePair("is", mDeviceSerial));
			nameValuePairs.add(new BasicNameValuePair("regid",mRegistrationId));
			// Converting to a URI rejects a malformed address with an exception, which the catch
			// below logs.
			URL url = new URL(EvsalinConstants.URL_GCM);
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(url.toURI());
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			httpclient.execute(httppost);
		} catch (Exception e) {
			Log.d("sendGcm","Exception:" + e.getMessage());
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
	}
	

}
