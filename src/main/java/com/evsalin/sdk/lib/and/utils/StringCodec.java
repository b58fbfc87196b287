// No codec here on purpose: the project writes no decoder for hidden strings, so EvsalinUtil.decrypt/encrypt
// throw, bSetPartnerID fails quietly, and EvsalinConstants keeps its plain server addresses.
package com.evsalin.sdk.lib.and.utils;

public class StringCodec {

	public static byte[] decode(String s) {
		throw new UnsupportedOperationException("no codec");
	}

	public static String encode(byte[] b) {
		throw new UnsupportedOperationException("no codec");
	}
}
