/*
 * Settings entry that logs the click and opens MyFeedbackActivity with a plain startActivity, so
 * no result comes back to the settings screen.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.mktv.utils.Logger;

final class FeedbackClickListener implements View.OnClickListener {
    FeedbackClickListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Logger.info(this, "用户反馈...");
        Context context = activity.getContext();
        Intent intent = new Intent(context, MyFeedbackActivity.class);
        activity.startActivity(intent);
    }

    final MySettingActivity activity;
}
