/*
 * Moves from the welcome screen to the main screen.
 */
package cn.zendalia.activity;

import android.content.Intent;

final class WelcomeToMainRunnable implements Runnable {
    final MyWelcomeActivity activity;

    WelcomeToMainRunnable(MyWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 跳转至主界面
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so Back from the main screen
        // does not return to it.
        activity.finish();
    }
}
