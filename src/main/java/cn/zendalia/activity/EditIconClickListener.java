package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * 设置头像: opens the system picker for an image; the picked image comes back as request 1 and goes
 * on to the upload screen as the head photo.
 */
final class EditIconClickListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

	EditIconClickListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 marks a head photo; the album upload uses 3, so the two picks come back
		// distinguishable.
		activity.startActivityForResult(intent, 1);
	}
}
