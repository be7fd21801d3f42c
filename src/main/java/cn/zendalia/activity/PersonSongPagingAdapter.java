/*
 * Adds paging to a PersonSongAdapter. loadMoreData advances the activity's page number and
 * requests that page of the person's songs. The callback's result is then appended to the wrapped
 * adapter through appendLoadedData.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.PersonSong;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

public final class PersonSongPagingAdapter extends LoadingAdapter {

	PersonSong.PersonSongResult songResult;

	public PersonSongPagingAdapter(PersonalHomePageActivity host, Context context,
			ListAdapter adapter) {
		super(context, adapter);
		activity = host;
	}

	@Override
	protected final boolean loadMoreData() {
		PersonSongPageCallback callback = new PersonSongPageCallback(this);
		// The page number rises before the request, so each call asks for the page after the
		// activity's current value.
		activity.pageNo++;
		KtvApi.getUserSongComments(activity, callback, activity.pageNo,
				String.valueOf(activity.thisPersonId));
		return true;
	}

	@Override
	protected final void appendLoadedData() {
		// A null, data-less or empty page calls stopAppending instead of adding rows.
		if (this.songResult == null || this.songResult.data == null
				|| this.songResult.data.size() <= 0) {
			Logger.verbose(this, "no append data");
			stopAppending();
			return;
		}

		final PersonSongAdapter adapter = (PersonSongAdapter) getWrappedAdapter();
		for (PersonSong song : this.songResult.data) {
			adapter.addSong(song);
		}
	}

	final PersonalHomePageActivity activity;
}
