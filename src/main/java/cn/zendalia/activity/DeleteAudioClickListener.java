package cn.zendalia.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * Handles the delete-confirmation dialog for one row of the local accompaniment list, identified
 * by its adapter position.
 */
final class DeleteAudioClickListener implements DialogInterface.OnClickListener {
	final LocalAccompLongClickListener host;
	private final int position;

	DeleteAudioClickListener(LocalAccompLongClickListener host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts; any other button leaves the file and the list untouched.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			LocalMediaFileInfo info = host.activity.adapter.getAudio(position);
			if (info != null) {
				File file = new File(info.location);
				// Deletes only an existing regular file, so a stale path or a directory is skipped
				// silently.
				if (file.exists() && file.isFile()) {
					file.delete();
				}

				// fall back to the original file if a resampled copy was deleted
				if (info.resampledLocation != null) {
					// The entry stays in the list, pointing at resampledLocation with its resample
					// state reset, instead of being removed.
					info.location = info.resampledLocation;
					info.resampleProgress = 0;
					info.resampledLocation = null;
					info.isResampled = false;
					host.activity.adapter.notifyDataSetChanged();
				} else {
					// Removing by position assumes audioItems and the adapter still share the same
					// order.
					host.activity.audioItems.remove(position);
					host.activity.adapter.setItems(host.activity.audioItems);
				}
			}
		}
	}
}
