/*
 * Mirrors the custom-switch rule: turning presets on unchecks custom reverb, disables both seek
 * bars and enables the spinner; turning presets off disables only the spinner.
 */
package cn.zendalia.preference;

import android.widget.CompoundButton;

final class PresetSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AudioEffectPreference preference;

    PresetSwitchListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onCheckedChanged(CompoundButton button, boolean openSign) {
        if (openSign) { // 预设音效开启， 同时关闭自定义音效
            // When this changes the custom switch's state, it also runs
            // CustomReverbSwitchListener's off branch, which clears the seek bars and
            // customEnabled there too.
            preference.customReverbSwitch.setChecked(false);

            preference.humanVolSeek.setEnabled(false);
            preference.reverbVolSeek.setEnabled(false);

            preference.presetsSpinner.setEnabled(true);

            preference.presetEnabled = true;
            preference.customEnabled = false;
        } else { // 预设音效关闭， 禁用预设选项
            preference.presetsSpinner.setEnabled(false);
            preference.presetEnabled = false;
        }
    }
}
