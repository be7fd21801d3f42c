/*
 * Click handler that starts the login screen from the hosting MainActivity for a result with
 * request code 16, so MainActivity receives the outcome; the view's context must be a
 * MainActivity.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.activity.MyLoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final MyCareSongView songView;

    LoginClickListener(MyCareSongView myCareSongView) {
        this.songView = myCareSongView;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.songView.getContext()).startActivityForResult(new Intent(this.songView.getContext(), MyLoginActivity.class), 16);
    }
}
