/*
 * Gates the two effect switches on the master reverb switch.
 */
package cn.zendalia.preference;

import android.widget.CompoundButton;

final class ReverbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AudioEffectPreference preference;

    ReverbSwitchListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onCheckedChanged(CompoundButton button, boolean openSign) {
        if (openSign) { // 混响开启
            // Only the two switches are re-enabled; the spinner and seek bars stay disabled until
            // a mode switch is toggled again.
            preference.presetsSwitch.setEnabled(true);
            preference.customReverbSwitch.setEnabled(true);

            preference.reverbEnabled = true;
        } else { // 混响关闭，各项功能全部关闭
            // disableControls keeps the checked states, so the preset and custom choices survive
            // turning reverb off and back on.
            preference.disableControls();
            preference.reverbEnabled = false;
        }

    }
}
