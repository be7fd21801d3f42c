/*
 * Mirrors the reverb seek bar into reverbVolume and its label on every progress change. Touch
 * start and stop do nothing, and the value reaches storage only through saveSettings.
 */
package cn.zendalia.preference;

import android.widget.SeekBar;

final class ReverbVolumeListener implements SeekBar.OnSeekBarChangeListener {
    final AudioEffectPreference preference;

    ReverbVolumeListener(AudioEffectPreference preference) {
        this.preference = preference;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // 伴奏滑动条结束触摸时的操作在选择提交的时候处理
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        // 伴奏滑动条开始触摸时的操作在选择提交的时候处理
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromTouch) {
        // 将当前值赋给reverbVolume, 如果用户选择取消的话，这个值将不会被保存
        preference.reverbVolume = progress;

        preference.reverbVolText.setText(String.valueOf(progress));
    }
}
