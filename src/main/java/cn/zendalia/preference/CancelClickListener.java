/*
 * Dismisses the effect dialog without calling saveSettings, so the stored settings stay as they
 * were.
 */
package cn.zendalia.preference;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AudioEffectPreference preference;

    CancelClickListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onClick(View v) {
        preference.dismiss();
    }
}
