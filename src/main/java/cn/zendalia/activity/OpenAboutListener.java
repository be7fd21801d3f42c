/*
 * Settings entry that opens MyAboutActivity for a result; the flag extra and the request code are
 * both 2.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenAboutListener implements View.OnClickListener {
    OpenAboutListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Context context = activity.getContext();
        Intent intent = new Intent(context, MyAboutActivity.class);
        intent.putExtra("flag", 2);
        activity.startActivityForResult(intent, 2);
    }

    final MySettingActivity activity;
}
