/*
 * Callback pair for asynchronous requests: a success signal that carries no data, or the failure
 * exception.
 */
package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.SinaWeiboException;

public interface RequestListener {
   void onSuccess();

   void onError(SinaWeiboException exception);
}
