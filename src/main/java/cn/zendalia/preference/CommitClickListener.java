/*
 * Handles the commit button: persists and broadcasts the dialog's settings, then closes the
 * dialog.
 */
package cn.zendalia.preference;

import android.view.View;

final class CommitClickListener implements View.OnClickListener {
    final AudioEffectPreference preference;

    CommitClickListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onClick(View v) {
        // Saving runs first, while the dialog still holds the edited fields.
        preference.saveSettings();
        preference.dismiss();
    }
}
