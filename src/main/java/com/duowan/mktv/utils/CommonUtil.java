/*
 * Collects stateless static helpers that wrap Android, JSON and hashing calls and return fallbacks
 * instead of throwing. A failed lookup logs or prints the error, then reports null, -1 or false.
 * Some helpers read shared objects: the network check uses the application's static instance, and
 * the accompaniment lookups go through the song cache manager with an ORM helper the caller
 * supplies.
 */
package com.duowan.mktv.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.LocalAccomView;

import com.duowan.mktv.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的工具类，只存放静态方法
 */
public final class CommonUtil {
    /**
     * Copies in index order; an empty vector gives a zero-length array.
     */
    public static String[] toStringArray(Vector<String> vector) {
        int len = vector.size();
        String[] array = new String[len];
        for (int i = 0; i < len; i++)
            array[i] = vector.elementAt(i);
        return array;
    }

    /**
     * Elements, including any nulls, are added in array order.
     */
    public static Vector<String> toStringVector(String[] array) {
        Vector<String> vector = new Vector<String>();
        for (String element : array)
            vector.add(element);
        return vector;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; read-only mounting returns false.
        return state.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    /**
     * Test whether application is running in debug mode
     * 
     * @param context
     *            Application context.
     * @return true if app is running in debug mode, otherwise false.
     */
    public static boolean isDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appinfo = null;
        try {
            // Looks up a fixed package name, not the context's own; if it isn't installed the
            // exception is logged and the method reports false.
            appinfo = pm.getApplicationInfo("cn.zendalia", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException("Utils", e);
            e.printStackTrace();
        }
        // True only when the debuggable bit is set in the application flags.
        boolean debuggable = (appinfo != null && (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0);
        Logger.verbose("Utils", "isDebugMode debuggable: " + debuggable);
        return debuggable;
    }

    /**
     * 检测网络是否连通
     */
    public static boolean isNetworkConnected() {
        // Uses the application's static instance, so no caller context is needed, but that
        // instance must already be set.
        ConnectivityManager cm = (ConnectivityManager) KtvApp.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is reported as not connected.
        return info != null && info.isConnected();
    }

    public static void showNetworkErrorDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setPositiveButton(context.getString(R.string.set_network), new NetworkSettingsClickListener(context));
        // 设置一个NegativeButton
        builder.setNegativeButton(context.getString(android.R.string.cancel), null);
        builder.setMessage(context.getString(R.string.network_error));
        builder.show();
    }

    /**
     * 获取屏幕的信息
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Index 0 is width and index 1 is height, in pixels, for the default display.
        int[] screenSize = { dm.widthPixels, dm.heightPixels };
        return screenSize;
    }

    public static String getJsonString(JSONObject json, String key) {
        String result = null;
        try {
            // A missing key gives null instead of an exception; the error is printed and logged.
            result = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.verbose("Utils", "Marlo error in getString(JSONObject json, String name) exception: "
                    + e.toString());
        }
        return result;
    }

    public static long getJsonLong(JSONObject json, String key) {
        long result = -1;
        try {
            // -1 is the fallback, so a stored -1 can't be told apart from a missing or non-numeric
            // value.
            result = json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.verbose("Utils", "Marlo error in getLong(JSONObject json, String name) exception: "
                    + e.toString());
        }
        return result;
    }

    public static LocalAccompInfo getLocalAccompInfo(OrmHelper helper, String lrcfile) {
        LocalAccompInfo lai = null;
        // Null or empty names skip the query and return null.
        if (lrcfile != null && lrcfile.length() > 0) {
            String[] where = { lrcfile };
            List<LocalAccompInfo> ret = cn.zendalia.data.SongCacheManager.getSongCacheByUrl(helper, where);
            if (ret != null && ret.size() > 0) {
                // If several cached records share the lyric file, only the first one returned is
                // used.
                lai = ret.get(0);
            }
        }
        return lai;
    }

    public static List<LocalAccompInfo> getLocalAccompInfoList(BaseActivity ma) {
        List<LocalAccompInfo> ret = new ArrayList<LocalAccompInfo>();
        // Filters cached songs by the status value held in the local accompaniment view's
        // sdcardSong field.
        ret = cn.zendalia.data.SongCacheManager.getSongCacheByStatus(ma.getHelper(), LocalAccomView.sdcardSong);
        Logger.verbose("Utils", "Marlo ret size: " + ret.size());
        return ret;
    }
    
    /**
     * 32位md5值
     */
    public static String md5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // The text is hashed as UTF-8 bytes, so the result matches other tools that hash the
            // same text in UTF-8.
            md5.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // A missing MD5 algorithm ends the whole process.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked to 0..255 and padded to two hex digits; byte 0x0A gives "a",
            // padded to "0a", so 16 digest bytes always yield 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }
    
    public static String withStaticHost(String url){
        if (null==url)
            return null;
        // The static host is prefixed only when it appears nowhere in the URL; with host H,
        // "/a.mp3" becomes H + "/a.mp3", while a URL already containing H anywhere comes back
        // unchanged.
        if (-1 == url.indexOf(KtvApi.getStaticHost())) {
            url = KtvApi.getStaticHost() + url;
        }
        return url;
    }
}
