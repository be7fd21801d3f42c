/*
 * Holds one process-wide Apache cookie store and, in a static initializer, registers it in a
 * shared HTTP context under the library's cookie-store attribute; getCookieStore exposes the store
 * for other code to read.
 */
package com.duowan.mktv.net;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class CookieHolder {
  private static CookieStore cookieStore = new BasicCookieStore();
  private static HttpContext httpContext = new BasicHttpContext();

  static {
    httpContext.setAttribute("http.cookie-store", cookieStore);
  }

  public static CookieStore getCookieStore() {
    return cookieStore;
  }

}
