/*
 * Handles taps on the guide button of the recording screen. Performance modes 1 and 2 get a notice
 * dialog and no change. Otherwise, with a bound player, the player's current session id picks the
 * play kind to set and the button colours.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import com.duowan.mktv.utils.DialogUtil;

// 导唱模式切换监听
final class VocalModeSwitchListener implements View.OnClickListener {
    /**
     * Switches between guide vocals and accompaniment only; local-accompaniment and a cappella
     * modes are refused.
     */
    final VocalPerformanceActivity activity;

    VocalModeSwitchListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
      if (this.activity.performanceMode == 1) {
        DialogUtil.showConfirmDialog(this.activity, "亲，本地伴奏不支持切换到导唱哦!", "提示");
        return;
      }
      // Like mode 1, mode 2 shows the notice and does not switch.
      if (this.activity.performanceMode == 2) {
        DialogUtil.showConfirmDialog(this.activity, "亲，清唱模式不支持切换到导唱哦!", "提示");
        return;
      }
      // With no bound player, nothing changes.
      if (this.activity.audioPlayer == null) {
        return;
      }
      // Session 3 sets play kind 2 and turns the guide button white.
      if (this.activity.audioPlayer.getSessionId() == 3) {
        this.activity.audioPlayer.setPlayKind(2);
        this.activity.guideButton.setTextColor(this.activity.getResources().getColor(R.color.solid_white));
      }
      else if (this.activity.audioPlayer.getSessionId() == 2) {
        this.activity.audioPlayer.setPlayKind(3);
        this.activity.guideButton.setTextColor(this.activity.getResources().getColor(R.color.orange_text));
        if (!KtvApp.debugEnabled) {
          Toast.makeText(this.activity.getApplicationContext(), "在耳机模式下效果会更好哦~", Toast.LENGTH_LONG).show();
        }
      }
      else if (this.activity.audioPlayer.getSessionId() == 1) {
        this.activity.audioPlayer.setPlayKind(3);
        this.activity.rerecordButton.setTextColor(this.activity.getResources().getColor(R.color.solid_white));
        this.activity.guideButton.setTextColor(this.activity.getResources().getColor(R.color.orange_text));
      }
    }
  }
