/*
 * Records the chosen spinner position as presetType; onCreate restores the selection from that
 * same position, so the stored value is a list index.
 */
package cn.zendalia.preference;

import android.view.View;
import android.widget.AdapterView;

final class PresetSelectListener implements AdapterView.OnItemSelectedListener {
    final AudioEffectPreference preference;

    PresetSelectListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onItemSelected(AdapterView<?> parent, View view,
            int index, long id) {
        // 将预设音效类型保存在presetType中
        preference.presetType = index;
    }

    /**
     * Having nothing selected leaves presetType at its last value.
     */
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
