/*
 * Publish callback typed on FeedPublishResponseBean that keeps a reference to the Renren share
 * screen and overrides no methods.
 */
package cn.zendalia.activity;

import com.renren.api.connect.android.feed.FeedPublishResponseBean;

final class RenrenPublishCallback extends com.renren.api.connect.android.common.a_2<FeedPublishResponseBean> {

	final RenrenShareActivity activity;

	RenrenPublishCallback(final RenrenShareActivity activity) {
		this.activity = activity;
	}
}
