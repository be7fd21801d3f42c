/*
 * Opens the image viewer for the home page's user.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class PhotoViewClickListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    PhotoViewClickListener(PersonalHomePageActivity personalhomepageactivity) {
        activity = personalhomepageactivity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(activity.thisPersonId)) {
            // Only on the phone user's own page is a result expected; it returns under code 2, the
            // same code as the photo dialog's image manager choice.
            if (activity.thisPersonId.equals(activity.phoneUserId)) {
                Intent intent = new Intent(activity, ImageManagerActivity.class);
                intent.putExtra("UID", activity.thisPersonId);
                activity.startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(activity, ImageManagerActivity.class);
                intent.putExtra("UID", activity.thisPersonId);
                activity.startActivity(intent);
            }
        }
    }
}
