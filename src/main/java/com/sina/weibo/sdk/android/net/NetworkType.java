/*
 * Declares three network kinds, Mobile, WIFI and NOWAY, as plain constants with no behaviour.
 */
package com.sina.weibo.sdk.android.net;

public enum NetworkType {
   Mobile,
   WIFI,
   NOWAY;
}
