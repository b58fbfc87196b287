/*
 * Runnable that downloads a URL into a given file for the audio player after a fixed ten-second
 * wait. The body is read through an 8 KB buffered stream in 1 KB chunks until end of stream. On
 * any failure the file is deleted.
 */
package com.evsalin.sdk.lib.and;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class FileDownloader implements Runnable {
	final AudioStreamPlayer owner;
    private final String url;
    private final File file;

    FileDownloader(AudioStreamPlayer owner, String url, final File file) {
    	this.owner = owner;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        // An interrupt only cuts the wait short; the download still goes ahead.
        try {
            // wait before starting the download
            Thread.sleep(10000);
        } catch (Exception e) {}
        try {   
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            connection.connect();
            // try-with-resources closes both streams before the catch below runs, so the delete
            // there acts on a closed file.
            try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Output stream to write file
                    OutputStream output = new FileOutputStream(file)) {
                byte data[] = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        output.write(data, 0, count);
                    } else {
                        break;
                    }
                }

                output.flush();
            }
            
        } catch (Exception e) {
            // a partial file would be played as the cached ad
            file.delete();
        }
    }
}
