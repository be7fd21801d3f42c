/*
 * Static helpers built on AQuery for JSON and Gson requests, image loading, the disk cache, and
 * URL and version utilities. Loading the class compiles the image-suffix pattern, points AQuery's
 * cache directory at external storage and caps concurrent network requests at 8. Every request
 * helper follows the same path: it creates an AQuery, sets the url, type and params on the
 * callback, optionally copies cookies from CookieHolder's shared store, optionally turns on the
 * file cache with an expiry, and then starts the ajax call. Image helpers pass URLs through
 * buildUrl, which adds the static host and switches small and mid pictures to a "_min.jpg" file.
 * JSON written to the file cache can be read back through getCacheJSONObject and getCacheObject.
 */
package com.duowan.mktv.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import cn.zendalia.R;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.androidquery.callback.Transformer;
import com.androidquery.util.AQUtility;
import com.duowan.mktv.net.CookieHolder;
import com.duowan.mktv.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AbstractAPI {
    static final public Object TAG = "AbstractAPI";
    public static final String PACKAGE_NAME = "cn.zendalia";
    public static final String HTTP_STATIC_M_YY_COM = "http://static.m.service.example/";
    public static final int MAX_EXPIRE = Integer.MAX_VALUE;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    protected static final int DEFAULT_EXPIRE = 5 * 60 * 1000;
    /**
     * Matches a ".png" or ".jpg" suffix; replaceToMinPath rewrites only the first match.
     */
    public static Pattern pattern;

    static {
        pattern = Pattern.compile("\\.(png|jpg)");
        // This runs at class load, so the first use of any helper touches external storage.
        initCache();
        AjaxCallback.setNetworkLimit(8);

    }

    public static String getBizHost() {
        return "http://p.m.service.example";
    }

    public static void ajaxJSONObject(Context context, String url, AjaxCallback<JSONObject> callback, boolean private_params) {
        ajaxJSONObject(context, url, callback, private_params, 0);
    }

    public static void ajaxJSONObject(Context context, String url, AjaxCallback<JSONObject> callback, boolean private_params, int expire) {
        // An expire of 0 or less skips the file cache; refresh(true) asks AQuery to go to the
        // network instead of serving a cached copy.
        Logger.verbose(TAG, "ajaxJSONObject url = " + url + ", cacheTime = " + expire);

        AQuery aQuery = new AQuery(context);
        callback.url(url).type(JSONObject.class);
        if (private_params) {
            // Only the name and value of each stored cookie are copied onto the request.
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }
        callback.refresh(true);

        if (expire > 0) {
            callback.fileCache(true).expire(expire);
        }
        aQuery.ajax(callback);
    }

    public static void ajaxPostJSONObject(Context context, String url, Map<String, Object> params, AjaxCallback<JSONObject> callback,
            boolean private_params) {
        Logger.verbose(TAG, "ajaxPostJSONObject url = " + url);
        AQuery aQuery = new AQuery(context);
        callback.url(url).type(JSONObject.class).params(params);
        if (private_params) {
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }
        aQuery.ajax(callback);
    }

    public static <T> void ajaxObject(Context context, String url, final AjaxCallback<T> callback, boolean private_params) {
        ajaxObject(context, url, callback, private_params, null);
    }

    public static <T> void ajaxObject(Context context, String url, final AjaxCallback<T> callback, boolean private_params, View progress) {
        ajaxObject(context, url, callback, private_params, progress, 0);
    }

    public static <T> void ajaxObject(Context context, String url, final AjaxCallback<T> callback, boolean private_params, View progress, int expire) {

        Logger.verbose(TAG, "ajaxObject url = " + url + ", cacheTime = " + expire);
        AQuery aQuery = new AQuery(context);

        Transformer customTransformer = new GsonTransformer();
        // Without an explicit type, the type is read from the first generic argument of the
        // callback's superclass, so the callback must be an anonymous subclass such as new
        // AjaxCallback<Foo>(){}; otherwise the cast to Class fails.
        Class<T> cls = callback.getType() != null ? callback.getType()
                : (Class) ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        callback.url(url).type(cls).progress(progress);
        if (private_params) {
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }
        callback.refresh(true);

        if (expire > 0) {
            callback.fileCache(true).expire(expire);
        }
        // The same progress view is set on both the AQuery and the callback, and GsonTransformer
        // turns the body into cls.
        aQuery.progress(progress).transformer(customTransformer).ajax(callback);
    }

    public static <T> void ajaxPostObject(Context context, String url, Map<String, Object> params, AjaxCallback<T> callback, boolean private_params) {

        Logger.verbose(TAG, "  ajaxObject url = " + url);
        AQuery aQuery = new AQuery(context);

        Transformer customTransformer = new GsonTransformer();
        Class<T> cls = callback.getType() != null ? callback.getType()
                : (Class) ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        callback.url(url).type(cls).params(params);
        if (private_params) {
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }

        aQuery.transformer(customTransformer).ajax(callback);
    }

    public static void ajax(Context context, String url, boolean private_params) {
        Logger.verbose(TAG, "ajax url = " + url);
        AQuery aQuery = new AQuery(context);
        // The response body is fetched as bytes and handed to EmptyBytesCallback.
        AjaxCallback<byte[]> callback = new EmptyBytesCallback();
        if (private_params) {
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }
        aQuery.ajax(url, byte[].class, callback);
    }

    public static void ajaxPost(Context context, String url, Map<String, Object> params, boolean private_params) {
        Logger.verbose(TAG, "ajaxPost url = " + url + ", and the params is " + params);
        AQuery aQuery = new AQuery(context);
        AjaxCallback<byte[]> callback = new LoggingBytesCallback();
        if (private_params) {
            for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
                callback.cookie(cookie.getName(), cookie.getValue());
            }
        }
        aQuery.ajax(url, params, byte[].class, callback);
    }

    public static String addParams(String url, String... params) {
        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        // Arguments are read as name-value pairs and an odd trailing name is dropped:
        // ("u","a","1","b") gives "u?a=1". A "?" is always added, even with no pairs or when url
        // already has a query.
        int len = (params.length / 2);

        for (int i = 0; i < len; i++) {
            nvps.add(new BasicNameValuePair(params[i * 2], params[i * 2 + 1]));
        }
        url = url + "?" + URLEncodedUtils.format(nvps, "UTF-8");
        return url;
    }

    public static void images(View view, String url, PictureSize pictureSize, ImageRatio ratioType, final int loading) {
        AQuery mAq = new AQuery(view);
        Bitmap preset = mAq.getCachedImage(loading);
        String targetUrl = buildUrl(url, pictureSize);
        // The arguments turn off the memory cache, turn on the file cache, and use the loading
        // drawable as fallback and its cached bitmap as the preset shown while loading.
        mAq.id(view).image(targetUrl, false, true, pictureSize.getPixelSize(), loading, preset,
                -2, ratioType.getAspectRatio());
    }

    public static void imagesLocal(View view, String path, PictureSize pictureSize, ImageRatio ratioType, final int local) {
        AQuery mAq = new AQuery(view);
        // The local file is decoded at the size's pixel width.
        mAq.id(view).image(new File(path), pictureSize.getPixelSize());
    }

    /**
     * 延迟加载，根据列表当前滑动到的位置判断是否延迟加载图片
     */
    public static void imagesDelay(View view, String url, PictureSize pictureSize, ImageRatio ratioType, final int loading, int position, View convertView,
            ViewGroup parent) {

        AQuery mAq = new AQuery(convertView);
        Bitmap preset = mAq.getCachedImage(loading);
        String targetUrl = buildUrl(url, pictureSize);

        // When AQuery says loading should wait for the list, only a bitmap already in memory is
        // shown, or else the preset, and nothing is fetched; otherwise a normal load starts with
        // the fixed blank head as fallback.
        if (mAq.shouldDelay(position, convertView, parent, targetUrl)) {

            // 拿缓存的图片显示原图
            Bitmap bitmap = BitmapAjaxCallback.getMemoryCached(targetUrl, pictureSize.getPixelSize());
            if (bitmap != null) {
                mAq.id(view).image(bitmap, ratioType.getAspectRatio());
            } else {
                mAq.id(view).image(preset, ratioType.getAspectRatio());
            }

        } else {
            mAq.id(view).image(targetUrl, false, true, pictureSize.getPixelSize(), R.drawable.o_blank_head5, preset, -2, ratioType.getAspectRatio());
        }
    }

    public static void images(View view, String url, PictureSize pictureSize, ImageRatio ratioType, final int loading, int progress) {

        AQuery mAq = new AQuery(view);
        Bitmap preset = mAq.getCachedImage(loading);
        String targetUrl = buildUrl(url, pictureSize);
        mAq.id(view).progress(progress)
                .image(targetUrl, false, true, pictureSize.getPixelSize(), loading, preset, -2, ratioType.getAspectRatio());
    }

    public static void images(Context context, View view, String url, PictureSize pictureSize, ImageRatio ratioType) {
        // Uses the blank head drawable as the loading image.
        images(view, url, pictureSize, ratioType, R.drawable.o_blank_head5);
    }

    public static String addStaticHostIfNotExist(String url) {
        if (!url.startsWith("http://")) {
            return getStaticHost() + url;
        }
        return url;
    }

    public static String buildUrl(String url, PictureSize pictureSize) {
        // A null or empty url is returned unchanged. Otherwise "a/b.png" at SMALL or MID becomes
        // the static host followed by "a/b_min.jpg"; other sizes keep the suffix.
        if (url != null && url.length() > 0) {
            if (!url.startsWith("http://")) {
                url = getStaticHost() + url;
            }
            if (pictureSize.equals(PictureSize.SMALL) || pictureSize.equals(PictureSize.MID)) {
                url = replaceToMinPath(url);
            }
        }
        return url;
    }

    public static void imagesRound(View v_user, String jcIpic, PictureSize size, ImageRatio ratio) {
        AQuery mAq = new AQuery(v_user);
        String src = null;
        // A null picture path becomes "", which buildUrl returns unchanged.
        src = buildUrl(jcIpic == null ? "" : jcIpic, size);
        Bitmap preset = mAq.getCachedImage(R.drawable.o_blank_head3);
        mAq.id(v_user).image(src, roundImageOptions(size.getPixelSize(), preset));
    }

    /**
     * A head picture with rounded corners (AQuery takes them through ImageOptions only): kept in
     * the file cache, not in memory, the blank head while it loads and when it fails.
     */
    public static ImageOptions roundImageOptions(int targetWidth, Bitmap preset) {
        ImageOptions options = new ImageOptions();
        options.memCache = false;
        options.fileCache = true;
        options.targetWidth = targetWidth;
        options.fallback = R.drawable.o_blank_head3;
        options.preset = preset;
        options.round = 10;
        return options;
    }

    public static void initCache() {
        File cacheDir = Environment.getExternalStorageDirectory();
        // The child path starts with "/" but still resolves under the external storage directory.
        AQUtility.setCacheDir(new File(cacheDir, getCachePath()));
    }

    public static String getCachePath() {
        return "/telneto/cache";
    }

    public static String getStaticHost() {
        return HTTP_STATIC_M_YY_COM;
    }

    public static void clearBitmapCache() {
        Logger.verbose(TAG, "clearBitmapCache...");
        BitmapAjaxCallback.clearCache();
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Recycles the bitmap if it is not null and not recycled yet.
     */
    public static void destoryBitmap(Bitmap bitmap) {
        if ((null != bitmap) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    public static JSONObject getCacheJSONObject(Context context, String url) {
        Logger.verbose(TAG, "getCacheJSONObject = " + url);
        /** 读取缓存 */
        File cacheFile = AQUtility.getExistedCacheByUrl(AQUtility.getCacheDir(context), url);
        if (cacheFile != null) {
            FileInputStream fis = null;
            byte[] data = null;
            try {
                fis = new FileInputStream(cacheFile);
                data = AQUtility.toBytes(fis);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }

            if (data == null) {
                return null;
            }
            String body = null;
            try {
                body = new String(data, "UTF-8");
                JSONTokener jsonParser = new JSONTokener(body);
                // A cached JSON array or a plain value fails this cast, and the catch below turns
                // that into null.
                return (JSONObject) jsonParser.nextValue();
            } catch (Exception e) {
                Logger.logException(TAG, e);
                Logger.error(TAG, body);
            }
        }
        return null;
    }

    public static <T> T getCacheObject(Context context, String url, Class<T> clazz) {
        T result = null;
        Gson gson = new Gson();
        JSONObject json = getCacheJSONObject(context, url);
        if (json == null) {
            return null;
        }
        try {
            // The cached object is turned back into text and parsed again by Gson; a cache miss or
            // a mismatch gives null.
            result = gson.fromJson(json.toString(), clazz);
        } catch (JsonSyntaxException e1) {
            Logger.logException(url, e1);
        }
        return result;
    }

    public static String replaceToMinPath(String url) {
        Matcher matcher = pattern.matcher(url);
        StringBuffer sb = new StringBuffer();
        // Only the first match is replaced and appendTail copies the rest: "p/a.png?x.jpg" becomes
        // "p/a_min.jpg?x.jpg"; with no match the url is unchanged.
        if (matcher.find()) {
            matcher.appendReplacement(sb, "_min.jpg");
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    // 解析Url 的字符串为bundles
    public static Bundle parseUrl(String url) {
        Bundle b;
        try {
            URL u = new URL(url);
            b = decodeUrl(u.getQuery());
            Bundle b2 = decodeUrl(u.getRef());
            // Fragment parameters are merged after the query ones, so a key present in both takes
            // the fragment value; a malformed url gives an empty bundle.
            b.putAll(b2);
        } catch (MalformedURLException e) {
            b = new Bundle();
        }

        return b;
    }

    // 把String 分割成bundle
    public static Bundle decodeUrl(String query) {

        Bundle params = new Bundle();
        if (query != null) {
            String array[] = query.split("&");

            for (String parameter : array) {
                // "a=1&b" gives a="1" and b=""; in "t=x=y" only "x" is kept for t, since the split
                // drops text after the second "=".
                String pair[] = parameter.split("=");
                params.putString(URLDecoder.decode(pair[0]), pair.length > 1 ? URLDecoder.decode(pair[1]) : "");
            }
        }
        return params;
    }

    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            // Looks up the fixed PACKAGE_NAME rather than the package of context, and returns -1
            // if it is not installed.
            verCode = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(TAG, e);
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(TAG, e);
        }
        return verName;
    }

    // 判断应用程序是否在前台
    public static boolean isTopActivity(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is checked against PACKAGE_NAME.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            String activityTop = runningTaskInfos.get(0).topActivity.getPackageName();
            if (PACKAGE_NAME.equals(activityTop)) {
                return true;
            }
        }
        return false;
    }

    public static void cleanCacheAsync(Context ctx) {
        // Decimal megabytes: cleaning starts once the cache passes 80,000,000 bytes and cuts it
        // down toward 20,000,000.
        int triggerSize = 80 * 1000 * 1000;
        int targetSize = 20 * 1000 * 1000;
        Logger.verbose(TAG, "cleanCacheAsync ctx = " + ctx + ",triggerSize=" + triggerSize + ",targetSize=" + targetSize);
        AQUtility.cleanCacheAsync(ctx, triggerSize, targetSize);

    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static <T> List<T> parseJsonToList(String json, Class<T> cls) {

        Gson gson = new Gson();
        // Throws if the text is not a JSON array; each element is converted on its own with cls,
        // which gives a typed list without a type token.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> list = new ArrayList<T>();

        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }

        return list;
    }

    public static String readRawFileString(Context context, int res) {
        String result = null;
        InputStream ins = context.getResources().openRawResource(res);
        try {
            // The buffer is sized from available() and filled by a single read; on an IOException
            // the result is null.
            int size = ins.available();
            byte[] buffer = new byte[size];
            ins.read(buffer);
            ins.close();
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
            Logger.logException(TAG, e);
        }
        return result;
    }

    /**
     * Gson based transformer that turns the response body into the requested type.
     */
    public static class GsonTransformer implements Transformer {

        @Override
        public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
            Gson gson = new Gson();
            T result = null;
            // The body is decoded with the platform default charset, and a JSON syntax error gives
            // null rather than an exception.
            String temp = new String(data);
            Logger.verbose(TAG, "http url = " + url + ",data =" + temp);
            try {
                result = gson.fromJson(temp, type);

            } catch (JsonSyntaxException e) {
                Logger.logException(url, e);
            }
            return result;
        }
    }
}
