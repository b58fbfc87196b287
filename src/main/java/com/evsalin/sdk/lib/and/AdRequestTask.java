package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A runnable that is responsible to asynchronously
 * fetch the ad.
 *
 */
class AdRequestTask implements Runnable {
    final EvsalinView adView;

    AdRequestTask(EvsalinView adv) {
		adView = adv;
	}

    public void run() {
        boolean savedAutoRefresh;
        
        //check if we need to wait until the next add request
        try
        {
        	if ( adView.adDelay > 0 )
        	{
                EvsalinUtil.logMessage(null, Log.DEBUG, "SLEEPING ON AD DELAY " + adView.adDelay);
                Thread.sleep(adView.adDelay * 1000L);
                EvsalinUtil.logMessage(null, Log.DEBUG, "WOKEN");
        	}
        }
        catch (Exception e) { }

        adView.network = EvsalinUtil.getNetwork(adView.getContext());

        if(!adView.network.equals("offline"))
        {
            //disable auto refresh while the request runs.
            savedAutoRefresh = adView.autoRefresh;
        	adView.autoRefresh = false;
            //create list of parameter for post request
            List<NameValuePair> adreqParams = new ArrayList<NameValuePair>();
            //basic publisher id for request
            adreqParams.add(new BasicNameValuePair("admaid", adView.appId));
            //unique ad id
            if(adView.currentAd != null && adView.currentAd.hasUniqueId){
              adreqParams.add(new BasicNameValuePair("uniqadid", adView.currentAd.getUniqueAdId() ));
            }
            else{
              adreqParams.add(new BasicNameValuePair("uniqadid", "0"));
            }
            //device ip request
            adreqParams.add(new BasicNameValuePair("devip","true"));
            adreqParams.add(new BasicNameValuePair("app", "1"));
            //connectivity type
            adreqParams.add(new BasicNameValuePair("conn",adView.network));
            adreqParams.add(new BasicNameValuePair("googleadid", EvsalinView.googleAdId));
            adreqParams.add(new BasicNameValuePair("googlelimit", String.valueOf(EvsalinView.limitAdTracking)));

            if(adView.userAgent.length() == 0) {
                adView.userAgent = EvsalinUtil.getUA(adView.viewContext);
            }
            adreqParams.add(new BasicNameValuePair("ua", adView.userAgent));

            adreqParams.add(new BasicNameValuePair("sdk", "ADMAND1000"));
            adreqParams.add(new BasicNameValuePair("apiver", "2.4"));
            adreqParams.add(new BasicNameValuePair("apibuild", "1"));
            adreqParams.add(new BasicNameValuePair("fmt", "json"));
            adreqParams.add(new BasicNameValuePair("sh", Integer.toString(adView.screenSize.y)));
            adreqParams.add(new BasicNameValuePair("sw", Integer.toString(adView.screenSize.x)));
            adreqParams.add(new BasicNameValuePair("adtype", Integer.toString(adView.adType)));

            if ( (adView.age != null) && (!adView.age.equals("")) )
            {
            	adreqParams.add(new BasicNameValuePair("age", adView.age));
            }

            adreqParams.add(new BasicNameValuePair("mraid", Boolean.toString(adView.mraidEnabled)));

            if ( (adView.gender != null) && (!adView.gender.equals("")) )
            {
               	adreqParams.add(new BasicNameValuePair("gender", adView.gender));
            }

            //device orientation
            String deviceOrientation = "portrait";
            if(adView.screenSize.x > adView.screenSize.y) {
                deviceOrientation = "landscape";
            }
            adreqParams.add(new BasicNameValuePair("device_orientation", deviceOrientation));

            EvsalinUtil.refreshCoordinates(adView.getContext().getApplicationContext());
            
            if(EvsalinUtil.getLocation() != null)
            {
                adreqParams.add(new BasicNameValuePair("lat", Double.toString(EvsalinUtil.getLocation().getLatitude())));
                adreqParams.add(new BasicNameValuePair("lon", Double.toString(EvsalinUtil.getLocation().getLongitude())));
            }

            adreqParams.add(new BasicNameValuePair("an", EvsalinUtil.getApplicationName(adView.getContext().getApplicationContext())));
            adreqParams.add(new BasicNameValuePair("av", EvsalinUtil.getApplicationVersion(adView.getContext().getApplicationContext())));
            adreqParams.add(new BasicNameValuePair("ap", EvsalinUtil.getApplicationPackage(adView.getContext().getApplicationContext())));
            adreqParams.add(new BasicNameValuePair("udaid", EvsalinUtil.getAndroidID(adView.getContext())));
            adreqParams.add(new BasicNameValuePair("mac", EvsalinUtil.getMacAddress(adView.getContext())));
            adreqParams.add(new BasicNameValuePair("mcc", adView.mcc));
            adreqParams.add(new BasicNameValuePair("mnc", adView.mnc));
            adreqParams.add(new BasicNameValuePair("im", adView.imei));
            adreqParams.add(new BasicNameValuePair("is", adView.imsi));
            adreqParams.add(new BasicNameValuePair("blist", adView.failedNetworks));

            //add publisher custom parameters to the ad request
            Collection<NameValuePair> customparam = adView.customParams.values();

            for (NameValuePair n: customparam)
            {
            	adreqParams.add(n);
            }

            UrlEncodedFormEntity entity = null;
            try {
                entity = new UrlEncodedFormEntity(adreqParams);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                entity = null;
            }
      
            synchronized(this)
            {
                OutputStreamWriter writer = null;
                BufferedReader reader = null;
                EvsalinUtil.logMessage(null, Log.DEBUG, "INITIATING HTTP CONNECTION");
                try {
                      URL url = new URL( EvsalinConstants.URL_LIVE);
                      HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setAllowUserInteraction(false);
                        urlConnection.setRequestProperty("User-Agent", adView.userAgent);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        urlConnection.setConnectTimeout(5000);
                        urlConnection.setReadTimeout(5000);

                    DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                    entity.writeTo(out);
                    out.close();

                    String response = null;
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Sending request");

                    int statusCode = urlConnection.getResponseCode();
                    if(statusCode ==  200)
                    {
                        response = EvsalinUtil.convertStreamToString(urlConnection.getInputStream());
                        EvsalinUtil.logMessage(null, Log.DEBUG, "Response => " + response);

                        final JSONObject json = new JSONObject(response);
                        //create a new ad object from the response data
                        adView.nextAd = new EvsalinAd(adView.getContext().getApplicationContext(), json, adView.adType, adView.callback, adView);
                        //restore auto refresh
                        adView.autoRefresh = savedAutoRefresh;
                        //post the render task to the view's handler
                        adView.handler.post(adView.renderTask);
                    }
                    else{
                        // report the unexpected status code
                        if(adView.callback != null) {
                            adView.callback.onAdmIllegalHttpStatusCode(adView, statusCode,"");
                        }
                    }
                    urlConnection.disconnect();
                }
                catch (ClientProtocolException e) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Error in HTTP request / protocol");
                    if(adView.callback != null) {
                        adView.callback.onAdmException(adView, e);
                    }
                    e.printStackTrace();
                }
                catch (IOException e) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Could not receive a http response on an ad request");
                    if(adView.callback != null) {
                        adView.callback.onAdmException(adView, e);
                    }
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Could not parse json object");
                    if(adView.callback != null) {
                        adView.callback.onAdmException(adView, e);
                    }
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Could not receive a http response on an ad request");
                    if(adView.callback != null) {
                        adView.callback.onAdmException(adView, e);
                    }
                    e.printStackTrace();
                }
                finally {
                   // close streams
                    if(writer != null){
                        try{ writer.close(); }catch(IOException e){e.printStackTrace();}        			
        			}
                    if(reader != null){
        				try{ reader.close(); }catch(IOException e){e.printStackTrace();}        			
        			}
                }
            }
            adView.autoRefresh = savedAutoRefresh;
        }
        else { // We are offline
            if(adView.callback != null) {
                adView.callback.onAdmErrorNoNetwork(adView);
            }
        }
    }
}
