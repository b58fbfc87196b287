/*
 * Background reachability check: a GET of test.html under URL_LIVE yields true only for HTTP 200,
 * while any other status or any exception yields false.
 */
package com.evsalin.sdk.lib.and;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

class ConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return testConnection(params);
	}
	
	protected Boolean testConnection(Void... params) {
		try {
			URL url = new URL(EvsalinConstants.URL_LIVE + "/test.html");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect phase is bounded, at 999 ms; no read timeout is set before
			// getResponseCode.
			int timeoutConnection = 999;
			conn.setConnectTimeout(timeoutConnection);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			int response = conn.getResponseCode();
			conn.disconnect();
			if (response == 200) {
				return true;
			}
		} catch (Exception caughtException) {
		}
		return false;
	}
}
