/*
 * Back button of MySettingActivity; it finishes the activity without setting a result.
 */
package cn.zendalia.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
    SettingBackListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final MySettingActivity activity;
}
