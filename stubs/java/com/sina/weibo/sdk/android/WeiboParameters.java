package com.sina.weibo.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): the named values of a request.
 */
public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    /** key=value pairs joined by '&', URL-encoded. */
    public String encodeUrl() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (query.length() != 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
