/*
 * Saves the checkbox state straight into the global downloading-and-playing setting, on each
 * change.
 */
package cn.zendalia.activity;

import android.widget.CompoundButton;

final class SecondSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MySettingActivity settingActivity;

    SecondSettingCheckListener(MySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundbutton, boolean flag) {
        cn.zendalia.preference.GlobalPreference.getInstance().setDownloadingAndPlaying(flag);
    }

}
