/*
 * Back button of MyRegisterActivity; it finishes the activity without setting a result.
 */
package cn.zendalia.activity;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
    RegisterBackListener(MyRegisterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final MyRegisterActivity activity;
}
