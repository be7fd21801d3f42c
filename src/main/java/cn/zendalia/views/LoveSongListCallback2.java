/*
 * Receives one page of loved songs and hands it to MyLikeListLoader. The loader appends the page
 * first, then is told the load has finished.
 */
package cn.zendalia.views;

import cn.zendalia.model.LoveSongList.LoveSongListResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

final class LoveSongListCallback2 extends AjaxCallback {
	 final MyLikeListLoader loader;

	LoveSongListCallback2( MyLikeListLoader loader ) {
		this.loader = loader;
	}

	@Override
	public final void callback( String url, Object json, AjaxStatus status ) {
		// The json argument already arrives as a LoveSongListResult, so it is cast without
		// parsing; it may be null.
		LoveSongListResult result = ( LoveSongListResult ) json;
		Logger.verbose( this, "LoveSongListResult is " + result );
		// The result is stored before appendLoadedData, which reads it; a null result stops
		// paging.
		loader.listResult = result;
		loader.appendLoadedData();
		// onDataReady comes after appendLoadedData so the loader finishes only once the new rows
		// are in the adapter.
		loader.onDataReady();
	}
}
