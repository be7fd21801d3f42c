/*
 * Keeps custom reverb and presets mutually exclusive: turning custom on unchecks the preset switch
 * and enables both volume seek bars, and turning it off disables them.
 */
package cn.zendalia.preference;

import android.widget.CompoundButton;

final class CustomReverbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AudioEffectPreference preference;

    CustomReverbSwitchListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onCheckedChanged(CompoundButton button, boolean openSign) {
        if (openSign) { // 自定义混响开启, 关闭预设音效，并且开启人声和伴奏声音的选择
            // When this changes the preset switch's state, it also fires PresetSwitchListener's
            // off branch, which disables the spinner again.
            preference.presetsSwitch.setChecked(false);
            preference.presetsSpinner.setEnabled(false);

            preference.humanVolSeek.setEnabled(true);
            preference.reverbVolSeek.setEnabled(true);

            preference.customEnabled = true;
            preference.presetEnabled = false;
        } else { // 自定义混响关闭，禁用人声和伴奏选项
            preference.humanVolSeek.setEnabled(false);
            preference.reverbVolSeek.setEnabled(false);

            // presetEnabled is left as it is when custom turns off, so both modes can end up off.
            preference.customEnabled = false;
        }
    }
}
