package cn.zendalia.activity;

import android.text.TextUtils;

final class ShareRunnable implements Runnable {

	final RenrenShareActivity activity;
	/**
	 * Passed on to uploadPhoto as its second argument.
	 */
	private final RenrenShareActivity renrenShareActivity;

	ShareRunnable(final RenrenShareActivity activity,
			final RenrenShareActivity activity2) {
		this.activity = activity;
		this.renrenShareActivity = activity2;
	}

	/**
	 * Sharing push thread Initiate sharing push.
	 * <p>
	 * If the path to a local photo is set, upload the photo. Otherwise share
	 * the status and all the URL after "http://" is parsed as URL in status.
	 * <p>
	 * 分享推送线程 发起分享推送。
	 * <p>
	 * 若设置了本地图片的路径，则上传图片。若无图片，则分享状态，并将status中"http://"后的所有内容解析为URL
	 * 
	 */
	@Override
	public final void run() {
		if (!TextUtils.isEmpty(this.activity.picPath)) {
			RenrenShareActivity.uploadPhoto(this.activity, this.renrenShareActivity, this.activity.renrenApi, this.activity.picPath);

		} else {

			final int urlStart = this.activity.content.indexOf("http://");
			RenrenShareActivity.publishFeed(this.activity,
					this.activity.renrenApi, this.activity.content,
					urlStart >= 0 ? this.activity.content.substring(urlStart) : "");

		}

	}
}
