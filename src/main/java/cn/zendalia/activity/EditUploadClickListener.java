package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * 上传照片: opens the system picker for an image; the picked image comes back as request 3 and goes
 * on to the upload screen as an album photo.
 */
final class EditUploadClickListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

	EditUploadClickListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 3 marks an album photo, apart from 1 for the head photo taken from the same
		// picker.
		activity.startActivityForResult(intent, 3);
	}
}
