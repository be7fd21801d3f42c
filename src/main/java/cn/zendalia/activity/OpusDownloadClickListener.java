package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;

import com.duowan.mktv.utils.ToastUtils;

/**
 * Play-all click: prepares the play list of the current opus list
 * 
 */
final class OpusDownloadClickListener implements View.OnClickListener {

	final SingerOpusListActivity activity;

	OpusDownloadClickListener(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows a hint when the list is empty; otherwise shows the loading
	 * dialog, disables the button and prepares the play list in a background
	 * thread.
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(final View v) {
		final SingerOpusPagedAdapter pagedAdapter = (SingerOpusPagedAdapter) this.activity.listView
				.getAdapter();
		// A null adapter, a null list or an empty list shows a toast and returns, so the thread
		// never runs with nothing to play.
		if ((pagedAdapter == null) || (pagedAdapter.getOpusList() == null)
				|| (pagedAdapter.getOpusList().size() == 0)) {
			ToastUtils.showToast("当前列表没有歌曲", Toast.LENGTH_SHORT, null);
			return;
		}
		this.activity.showProgress(R.string.loading);
		// Stays disabled until the handler enables it again on message 16.
		v.setEnabled(false);

		final Thread thread = new OpusPrepareThread(this);
		thread.start();

	}
}
