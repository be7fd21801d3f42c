/*
 * Opens PersonalHomePageActivity for the user id held in the tapped avatar's tag; getView sets
 * that tag to the playing song's singer_id.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;

final class AvatarClickListener2 implements View.OnClickListener {

    final LikeListAdapter owner;

    AvatarClickListener2(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String uid = (String) v.getTag();

        // An empty or missing tag does nothing. A non-numeric tag would make Long.parseLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(owner.likeView.getContext(), PersonalHomePageActivity.class);
            intent.putExtra("UID", Long.parseLong(uid));
            owner.likeView.getContext().startActivity(intent);
        }
    }
}
