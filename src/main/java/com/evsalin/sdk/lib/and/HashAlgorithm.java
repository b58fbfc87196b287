/*
 * toString gives the standard MessageDigest name, e.g. SHA256 gives "SHA-256", not the constant
 * name.
 */
package com.evsalin.sdk.lib.and;

/** Digest names for EvsalinUtil.getHash. */
enum HashAlgorithm {
	MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256");

	private final String name;

	HashAlgorithm(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
