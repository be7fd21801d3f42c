/*
 * Settings entry that opens MyProtocolAndRightActivity for a result; the flag extra and the
 * request code are both 1.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenRightsListener implements View.OnClickListener {
    OpenRightsListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Context context = activity.getContext();
        Intent intent = new Intent(context, MyProtocolAndRightActivity.class);
        intent.putExtra("flag", 1);
        activity.startActivityForResult(intent, 1);
    }

    final MySettingActivity activity;
}
