package com.evsalin.sdk.lib.and;

/** Server addresses. EvsalinUtil.bSetPartnerID may replace them. */
public class EvsalinConstants {

	public static String URL_LIVE = "http://localhost:8765/ad.php";

	public static String URL_GCM = "http://localhost:8765/adGCM.php";
}
