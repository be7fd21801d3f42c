/*
 * Handles a click for a LocalAccButton by broadcasting the cancel action with the button's
 * localAcc location under the exLocalAccPath extra, sent through the clicked view's context, then
 * calling reset on that button.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final LocalAccButton localAccButton;

    CancelClickListener(LocalAccButton localAccButton) {
        this.localAccButton = localAccButton;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent();
        intent.setAction("com.zendalia.servoce.ResampleService.actionCancel");
        intent.putExtra("exLocalAccPath", this.localAccButton.localAcc.location);
        v.getContext().sendBroadcast(intent);
        this.localAccButton.reset();
    }
}
