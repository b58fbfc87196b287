package com.evsalin.sdk.lib.and;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * A runnable responsible for fetching the Google ID in its thread space (as the call blocks).
 *
 */
class AdvertisingIdTask implements Runnable {
    final EvsalinView adView;

    AdvertisingIdTask(EvsalinView adv) {
		adView = adv;
	}

	@Override
    public void run() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(adView.viewContext);
        } catch (IOException | GooglePlayServicesNotAvailableException ex) {
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (GooglePlayServicesRepairableException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
        }

        if (adInfo != null) {
            EvsalinView.googleAdId = adInfo.getId();
            EvsalinView.limitAdTracking = adInfo.isLimitAdTrackingEnabled();
        }
    }
}
