package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.SinaWeiboException;
import com.sina.weibo.sdk.android.WeiboParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): fetches a picture over HTTP and
 * writes it to a file.
 */
final class HttpDownloader {
    /**
     * Requests url with params as its query and writes the answer to path. pic names the picture
     * asked for; without one there is nothing to fetch.
     */
    static void download(String url, String path, WeiboParameters params, String pic) throws SinaWeiboException {
        if (pic == null || pic.length() == 0) {
            throw new SinaWeiboException("no picture given");
        }
        String query = params.encodeUrl();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query.length() == 0 ? url
                    : url + (url.indexOf('?') < 0 ? "?" : "&") + query).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new SinaWeiboException("picture " + pic + ": HTTP " + status);
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            throw new SinaWeiboException("picture " + pic + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
