/*
 * Hands a loaded notice page to NoticeListLoader. It stores result first, because appendLoadedData
 * reads it, then calls onDataReady once rows are added.
 */
package cn.zendalia.views;

import cn.zendalia.model.NoticeInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class NoticeLoadCallback extends AjaxCallback {
	final NoticeListLoader loader;

	NoticeLoadCallback( NoticeListLoader loader ) {
		this.loader = loader;
	}

	@Override
	public final void callback( String url, Object json, AjaxStatus status ) {
		NoticeInfo.NoticeResult result = ( NoticeInfo.NoticeResult ) json;
		loader.result = result;
		loader.appendLoadedData();
		loader.onDataReady();
	}
}
