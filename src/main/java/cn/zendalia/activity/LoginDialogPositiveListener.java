/*
 * Starts the login screen from the home page's login prompt.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogPositiveListener implements DialogInterface.OnClickListener {
    final PersonalHomePageActivity activity;

    LoginDialogPositiveListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getContext(), MyLoginActivity.class);
        // The result comes back to the home page's onActivityResult under request code 4.
        activity.startActivityForResult(intent, 4);
    }
}
