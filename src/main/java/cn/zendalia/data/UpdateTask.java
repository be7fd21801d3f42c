package cn.zendalia.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.mktv.utils.Logger;

/**
 * 更新处理线程基类
 */
public abstract class UpdateTask extends AsyncJob<Object, Integer, Void> {
    /**
     * Returns an empty string when the package "cn.zendalia" is not installed under that name.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo("cn.zendalia", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException("UpdateTask", e);
        }
        return versionName;
    }

}
