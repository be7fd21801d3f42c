/*
 * Opens the fans list for the user whose home page is shown, passing that user's ID and nickname.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class FansClickListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    FansClickListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MyFansActivity.class);
        // String.valueOf turns a null ID into the text "null", so the extra is never absent.
        intent.putExtra("uid", String.valueOf(activity.thisPersonId));// 传递的是当前主页用户的ID
        intent.putExtra("singer_name", activity.singerInfo.nick); // 传递的是当前主页用户的名字
        activity.startActivity(intent);
    }
}
