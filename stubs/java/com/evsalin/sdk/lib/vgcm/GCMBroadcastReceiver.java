/*
 * Stand-in for the retired GCM client library's receiver (local registration, no Google server):
 * hands the message and registration intents it receives to the app's GCMBaseIntentService.
 */
package com.evsalin.sdk.lib.vgcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		GCMRegistrar.deliver(context, intent);
	}
}
