/*
 * Turns a share response carried in a ShareMessage into user feedback, parsing the response as
 * JSON. ret 0 shows success, calls addSingerGold and finishes the activity. ret 3 clears the
 * channel's token, reports it invalid and finishes. Any other ret, a null response or unparsable
 * text shows a failure toast and leaves the activity open.
 */
package cn.zendalia.activity;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯分享
 * 
 */
final class ShareResultHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		try {
			final ShareMessage shareMessage = (ShareMessage) msg.obj;
			if (shareMessage.response != null) {
				final JSONObject resultsJson = new JSONObject(
						shareMessage.response);
				// optInt falls back to 0, so a JSON object without ret is taken as success.
				if (resultsJson.optInt("ret") == 0) {
					Logger.debug(this, "tencent weibo share success.");

					Toast.makeText(KtvApp.instance, R.string.send_sucess,
							Toast.LENGTH_LONG).show();

					KtvApi.addSingerGold(KtvApp.instance, "2");

					if (shareMessage.activity != null) {
						shareMessage.activity.finish();
					}
				} else if (resultsJson.optInt("ret") == 3) {
					shareMessage.shareChannel.clearToken();
					Toast.makeText(KtvApp.instance, R.string.send_invalid,
							Toast.LENGTH_LONG).show();

					if (shareMessage.activity != null) {
						shareMessage.activity.finish();
					}
				} else {
					Toast.makeText(KtvApp.instance, R.string.send_failed,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(KtvApp.instance, R.string.send_failed,
						Toast.LENGTH_LONG).show();
			}

			if (shareMessage.activity != null) {
				// This runs on every path that gets here, after any finish: the screen is usable
				// again.
				shareMessage.activity.loadingIndicator.setVisibility(View.GONE);
			}
		} catch (final Resources.NotFoundException e) {
			// An exception caught by either catch skips the indicator step at the end of the try.
			e.printStackTrace();
		} catch (final JSONException e) {
			e.printStackTrace();
			Toast.makeText(KtvApp.instance, R.string.send_failed,
					Toast.LENGTH_LONG).show();
		}
	}
}
