/*
 * Starts each picture download on a new PicDownloadThread and returns at once, so results arrive
 * through the listener.
 */
package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.WeiboParameters;

public final class PicDownloadStarter {
   public static void startPicDownload(String url, WeiboParameters params, String path, RequestListener callback) {
      (new PicDownloadThread(url, path, params, callback)).start();
   }
}
