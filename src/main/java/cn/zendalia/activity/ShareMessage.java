/*
 * Carries a share's raw response, share channel and activity to the UI handler.
 */
package cn.zendalia.activity;

import com.duowan.mktv.share.TencentWeiboApi;

final class ShareMessage {

	String response;

	TencentWeiboApi shareChannel;

	TencentWeiboShareActivity activity;
}
