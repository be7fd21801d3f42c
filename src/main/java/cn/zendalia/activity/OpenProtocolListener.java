/*
 * Settings entry that opens MyProtocolAndRightActivity for a result; the flag extra and the
 * request code are both 4.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenProtocolListener implements View.OnClickListener {
    OpenProtocolListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Context context = activity.getContext();
        Intent intent = new Intent(context, MyProtocolAndRightActivity.class);
        intent.putExtra("flag", 4);
        activity.startActivityForResult(intent, 4);
    }

    final MySettingActivity activity;
}
