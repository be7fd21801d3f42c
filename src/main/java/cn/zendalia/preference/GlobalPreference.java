/*
 * Stores app-wide flags and values in one private shared-preferences file named after this class,
 * accessed through a lazily created single instance. Each setter commits synchronously, and each
 * getter supplies a default when its key is missing. Login names are kept as one string joined by
 * "=", most recent first; addLoginUsername maintains that string and the two getters split it.
 */
package cn.zendalia.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zendalia.KtvApp;

import com.duowan.mktv.utils.Logger;

/**
 * 全局设置
 */
public final class GlobalPreference {
    private static GlobalPreference instance = null;
    /**
     * Initialized when the instance is built, so KtvApp.instance must already be set before the
     * first getInstance call.
     */
    private SharedPreferences preferences = KtvApp.instance
            .getSharedPreferences(GlobalPreference.class.getName(),
                    Context.MODE_PRIVATE);

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GlobalPreference getInstance() {
        if (instance == null) {
            instance = new GlobalPreference();
        }
        return instance;
    }

    private GlobalPreference() {
    }

    /**
     * 检测是否是wifi 开关
     * 
     * @return true|false.
     */
    public final boolean isAllowWifiCheck() {
        // A missing key reads as true, so checking is on until it is turned off.
        return preferences.getBoolean("keyAllowWifiCheck", true);
    }

    /**
     * 切换 检测是否是wifi开关
     * 
     * @param open
     *            给定值
     * @return true | false 是否切换成功
     */
    public final boolean setAllowWifiCheck(boolean open) {
        return preferences.edit().putBoolean("keyAllowWifiCheck", open)
                .commit();
    }

    /**
     * @return Whether downloading and playing.
     */
    public final boolean isDownloadingAndPlaying() {
        // Defaults to true when never set.
        return preferences.getBoolean("downloading_and_playing", true);
    }

    /**
     * @param downloadingAndPlaying
     *            downloading and play
     */
    public final void setDownloadingAndPlaying(boolean downloadingAndPlaying) {
        preferences.edit()
                .putBoolean("downloading_and_playing", downloadingAndPlaying)
                .commit();
    }

    /**
     * 记录已经处理了的push消息id
     */
    public final void setPushMsgId(long id) {
        preferences.edit().putLong("push_msg_id", id).commit();
    }

    /**
     * push消息id
     * 
     * @return push消息id
     */
    public final long getPushMsgId() {
        // Returns 0 when no id has been recorded.
        return preferences.getLong("push_msg_id", 0);
    }

    /**
     * 更新时间序列号
     */
    public final void setTimeSeq(long timeSeq) {
        preferences.edit().putLong("time_seq", timeSeq).commit();
    }

    /**
     * 获取时间序列号
     * 
     * @return 时间序列号
     */
    public final long getTimeSeq() {
        // Returns 0 when never set.
        return preferences.getLong("time_seq", 0);
    }

    /**
     * 添加登陆账号
     */
    public final void addLoginUsername(String username) {
        // Moves or adds username to the front of the list. Example: with "bob=amy=joe" stored,
        // adding "amy" makes the scan from the end find index 1; it shifts "bob" into index 1 and
        // writes "amy" at 0, giving "amy=bob=joe". Adding "kim" instead prepends it as
        // "kim=bob=amy=joe".
        final String name = "username_login_input";
        String input = getRawLoginUsername();
        final String spacer = "=";
        // With a single stored name (no "=" after the first character), a different name is
        // prepended, e.g. "kim=bob", and an equal name leaves storage unchanged. With nothing
        // stored, the name is saved alone.
        if (!TextUtils.isEmpty(input)) {
            if (input.indexOf(spacer) > 0) {
                boolean repete = false;
                String[] usernames = input.split(spacer);
                String befor;
                for (int i = usernames.length - 1; i >= 0; i--) {
                    if (usernames[i].equals(username)) {
                        repete = true;
                        // Entries before the match each move one slot right, overwriting the
                        // matched entry, so the list keeps its length.
                        for (int j = i; j > 0; j--) {
                            befor = usernames[j - 1];
                            usernames[j] = befor;
                        }
                        usernames[0] = username;
                        break;
                    }
                }

                if (!repete) {
                    preferences.edit()
                            .putString(name, username + spacer + input).commit();
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String ele : usernames) {
                        sb.append(ele + spacer);
                    }
                    // Every entry was followed by "=", so cutting at the last one drops the
                    // trailing separator.
                    input = sb.substring(0, sb.lastIndexOf(spacer));
                    preferences.edit().putString(name, input).commit();
                }
            } else if (!input.equals(username)) {
                preferences.edit()
                        .putString(name, username + spacer + input).commit();
            }
        } else {
            preferences.edit().putString(name, username).commit();
        }
    }

    public final String[] getLoginUsernames() {
        final String input = getRawLoginUsername();
        Logger.verbose("getLoginUsername", " getLoginUsername is " + input);
        // Returns null when nothing is stored, a one-element array when the string has no "=" past
        // its first character, and the split parts otherwise.
        return !TextUtils.isEmpty(input) ? input.indexOf("=") > 0 ? input
                .split("=") : new String[] { input } : null;
    }

    /**
     * 获取登陆用户名
     */
    public final String getLoginUsername() {
        // Returns the part before the first "=", which is the most recently added name; e.g.
        // "amy=bob" gives "amy". Returns null when nothing is stored.
        String user = getRawLoginUsername();
        if (!TextUtils.isEmpty(user)) {
            if (user.indexOf("=") > 0) {
                user = user.substring(0, user.indexOf("="));
            }
            return user;
        }
        return null;
    }

    private String getRawLoginUsername() {
        return preferences.getString("username_login_input", null);
    }

    public final boolean isReverbOpen() {

        // Reverb counts as open until it is set otherwise.
        return preferences.getBoolean("open_reverb", true);
    }

    public final void setReverbOpen(boolean open) {
        preferences.edit().putBoolean("open_reverb", open).commit();
    }
}
