/*
 * Opens the praise list for the home page's user.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.data.LoginManager;

final class SingerPraiseClickListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    SingerPraiseClickListener(PersonalHomePageActivity personalhomepageactivity) {
        activity = personalhomepageactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SingerPraiseActivity.class);
        intent.putExtra("uid", activity.thisPersonId);
        // The singer name is added only when the page shows a user other than the one logged in.
        if (!TextUtils.isEmpty(activity.thisPersonId) &&
                !activity.thisPersonId.equals(LoginManager.getLoginUid()))
        {
            intent.putExtra("singer_name", activity.singerInfo.nick);
        }
        // Every launch sends the fixed flag value 32.
        intent.putExtra("flag", 32);
        activity.startActivity(intent);
    }
}
