/*
 * Runs one picture download on a background thread and reports its outcome to a RequestListener.
 */
package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.SinaWeiboException;
import com.sina.weibo.sdk.android.WeiboParameters;

final class PicDownloadThread extends Thread {
   private final String url;
   private final WeiboParameters params;
   private final String path;
   private final RequestListener callback;

   PicDownloadThread(String url, String path, WeiboParameters params, RequestListener callback) {
      this.url = url;
      this.path = path;
      this.params = params;
      this.callback = callback;
   }

   @Override
   public final void run() {
      try {
         // The value stored under the "pic" key is passed as the last argument, and params must be
         // non-null for this line to run.
         HttpDownloader.download(this.url, this.path, this.params, this.params.get("pic"));
         // The callbacks run on this worker thread, not the caller's, and onSuccess fires only
         // when download returns without a SinaWeiboException.
         this.callback.onSuccess();
      } catch (SinaWeiboException e) {
         this.callback.onError(e);
      }
   }
}
