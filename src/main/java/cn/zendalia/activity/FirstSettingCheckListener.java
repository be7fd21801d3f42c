/*
 * Saves the checkbox state straight into the global setting that allows the Wi-Fi check, on each
 * change.
 */
package cn.zendalia.activity;

import android.widget.CompoundButton;

final class FirstSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySettingActivity settingActivity;

    FirstSettingCheckListener(MySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, boolean flag) {
        cn.zendalia.preference.GlobalPreference.getInstance().setAllowWifiCheck(flag);
    }
}
