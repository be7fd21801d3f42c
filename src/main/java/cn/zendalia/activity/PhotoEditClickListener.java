/*
 * Handles a click on the home page photo.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.R;

final class PhotoEditClickListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    PhotoEditClickListener(PersonalHomePageActivity personalhomepageactivity) {
        activity = personalhomepageactivity;
    }

    @Override
    public final void onClick(View v) {
        // With no user ID loaded, the click does nothing.
        if (!TextUtils.isEmpty(activity.thisPersonId)) {

            // On the phone user's own page a dialog offers photo choices, handled by
            // PhotoPickDialogListener; on anyone else's page the image viewer opens directly, with
            // no result expected.
            if (activity.thisPersonId.equals(activity.phoneUserId)) {
                AlertDialog dialog = null;
                dialog = new AlertDialog.Builder(activity.getContext())
                        .setTitle(activity.getResources().getString(R.string.str_set_photo))
                        .setItems(activity.getResources().getStringArray(R.array.photo_items),
                                new PhotoPickDialogListener(this)).create();
                dialog.show();
            } else {
                Intent intent = new Intent(activity, ImageManagerActivity.class);
                intent.putExtra("UID", activity.thisPersonId);
                activity.startActivity(intent);
            }

        }
    }
}
