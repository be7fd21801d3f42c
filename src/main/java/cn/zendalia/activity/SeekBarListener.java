/*
 * Keeps the seek bar from being moved by touch: the progress at the start of a drag is saved, and
 * every user change puts it back.
 */
package cn.zendalia.activity;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final RecordPlayActivity activity;
	/**
	 * Progress saved when a drag starts.
	 */
	int progress;
	
	SeekBarListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
		progress = seekbar.getProgress();
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// 用户拖动无效，恢复到拖动前的进度
		if (fromUser)
		{
			seekbar.setProgress(this.progress);
		}
	}
}
