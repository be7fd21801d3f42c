/*
 * Mirrors the human-voice seek bar into the dialog: every progress change, whether from touch or
 * from code, is copied to humanVolume and shown in its label, and persisting waits for commit.
 */
package cn.zendalia.preference;

import android.widget.SeekBar;

final class HumanVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final AudioEffectPreference preference;

    HumanVolumeListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // 人声滑动条结束触摸时的操作在选择提交的时候处理
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        // 人声滑动条开始触摸时的操作在选择提交的时候处理
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromTouch) {
        // 将当前值赋给humanVolume, 如果用户选择取消的话，这个值将不会被保存
        preference.humanVolume = progress;

        preference.humanVolText.setText(String.valueOf(progress));
    }

}
