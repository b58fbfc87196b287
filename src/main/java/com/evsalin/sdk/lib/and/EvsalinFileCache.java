/*
 * Lazily created single instance that maps URLs to files in an Evsalin/Evsalin folder, on external
 * storage when it is mounted and in the app's cache directory otherwise. If the folder cannot be
 * made, the cache directory stays null and getCacheFile returns null for every URL.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class EvsalinFileCache {
	private File cacheDir = null;
	private Context context = null;
	private static EvsalinFileCache instance = null;
	private static String folderName = "Evsalin";

	private EvsalinFileCache() {
	}

	/**
	 * The context from the first call is kept; later calls return the same instance, whatever
	 * context they pass.
	 */
	public static EvsalinFileCache getInstance(Context context) {
		if (instance == null) {
			instance = new EvsalinFileCache();
			instance.context = context;
			instance.initCacheDir();
		}
		return instance;
	}

	/**
	 * Returns the folder's absolute path ending in '/', or an empty string if the directory cannot
	 * be made or any exception occurs.
	 */
	public static String resolvePath(Context context, String subFolder) {
		File storageDir = null;
		String path = "";
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				storageDir = new File(Environment.getExternalStorageDirectory(),
						folderName + "/" + subFolder);
			} else {
				storageDir = new File(context.getCacheDir().getAbsolutePath(),
						folderName + "/" + subFolder);
			}
			path = ensureDirectory(storageDir);
		} catch (Exception e) {

		}
		return path;
	}

	/**
	 * An existing directory is returned as is; a plain file in its place is deleted before mkdirs;
	 * an empty string means creation failed.
	 */
	private static final String ensureDirectory(File dir) {
		String path = "";
		try {
			if (dir.exists()) {
				if (dir.isDirectory()) {
					return dir.getAbsolutePath() + "/";
				} else {
					dir.delete();
				}
			}
			if (dir.mkdirs())
				path = dir.getAbsolutePath() + "/";
		} catch (Exception e) {

		}
		return path;
	}

	/**
	 * The file name is the decimal hash code of the URL; for example, a hash of -42 gives a file
	 * named '-42' inside the cache directory.
	 */
	public File getCacheFile(String url) {
		File cacheFile = null;
		if (cacheDir != null) {
			cacheFile = new File(cacheDir, String.valueOf(url.hashCode()));
		}
		return cacheFile;
	}

	public void initCacheDir() {
		if (cacheDir == null) {
			String path = resolvePath(context, folderName);
			if (path != "") {
				cacheDir = new File(path);
			} else {
				cacheDir = null;
			}
		}
	}

}
