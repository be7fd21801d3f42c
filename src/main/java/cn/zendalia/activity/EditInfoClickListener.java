/*
 * Settings entry that opens PersonalInfoEditActivity when the user is signed in, and otherwise
 * asks MySettingActivity to show its login dialog.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class EditInfoClickListener implements View.OnClickListener {
    EditInfoClickListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(activity.signedIn) {
            Intent intent = new Intent(activity, PersonalInfoEditActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showLoginDialog();
        }

    }

    final MySettingActivity activity;
}
