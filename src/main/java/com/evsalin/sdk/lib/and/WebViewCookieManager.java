/*
 * java.net cookie handler that reads and writes through the WebView cookie store instead of
 * keeping its own, so HTTP connections and WebViews share one set of cookies. get builds a Cookie
 * header from the WebView's cookie for the URL, and put copies each Set-Cookie and Set-Cookie2
 * value into that store.
 */
package com.evsalin.sdk.lib.and;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewCookieManager extends CookieManager {
	
	private android.webkit.CookieManager webCookies;
	
	/**
	 * The parent gets a null store and the given policy; the reads and writes below bypass both
	 * and go to the WebView's manager.
	 */
	WebViewCookieManager(CookieStore store, CookiePolicy cookiePolicy)
	{
		super(null, cookiePolicy);
		webCookies = android.webkit.CookieManager.getInstance();
	}

	public WebViewCookieManager()
	{
		this(null, null);
	}

	/**
	 * Returns only the Cookie header, as a new map: request headers are not copied in, and the map
	 * is empty when the WebView has no cookie for the URL. Null arguments throw
	 * IllegalArgumentException.
	 */
	@Override
	public Map<String, List<String>> get(URI uri,
			Map<String, List<String>> requestHeaders) {

		// Check arguments
		if (uri == null || requestHeaders == null)
			throw new IllegalArgumentException("Argument is null");

		// Return result
		String url = uri.toString();
		Map<String,List<String>> headersMap = new HashMap<String, List<String>>();

		// Add Cookie header
		String cookie = webCookies.getCookie(url);
		if (cookie != null)
			headersMap.put("Cookie", Arrays.asList(cookie));

		return headersMap;
	}

	@Override
	public CookieStore getCookieStore() {
		// We have no accessible cookie store. So, just throw an exception
		throw new UnsupportedOperationException();
	}

	/**
	 * Unlike get, null arguments are ignored without an error; each cookie is stored under the
	 * full request URL.
	 */
	@Override
	public void put(URI uri, Map<String, List<String>> responseHeaders) {

		// Check arguments
		if (uri == null || responseHeaders == null)
			return;

		// Save cookies
		String url = uri.toString();

		for (String headerKey : responseHeaders.keySet()) {

			// A null key is the status line in HttpURLConnection header maps.
			if (headerKey == null)
				continue;

			// Ignore all but "Set-Cookie2" and "Set-Cookie"
			if (!headerKey.equalsIgnoreCase("Set-Cookie2") && !headerKey.equalsIgnoreCase("Set-Cookie"))
				continue;

			for (String headerValue : responseHeaders.get(headerKey)) webCookies.setCookie(url, headerValue);
		}

	}
}
