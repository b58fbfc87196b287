package com.evsalin.sdk.lib.and;

public interface EvsalinListener {

	public void onAdmCreate();

	public boolean showinterstitial();

	public void onAdmStart();

	public void onAdmResume();

	public void onAdmStop();

	public void vEvsalinCleanup();

	public void onAdmPause();

	public void onAdmDestroy();

}
