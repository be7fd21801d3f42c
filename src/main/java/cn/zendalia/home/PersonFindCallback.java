/*
 * Receives the person search reply and forwards it to PersonFindFragment.showResult together with
 * the trimmed keyword the request was sent for. showResult drops replies whose keyword no longer
 * matches the search box.
 */
package cn.zendalia.home;

import cn.zendalia.model.PersonFind.PersonFindResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class PersonFindCallback extends AjaxCallback<PersonFindResult> {

    final PersonFindFragment fragment;
	private final String keyword;

	PersonFindCallback(PersonFindFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}
	
	@Override
	public final void callback(final String url, final PersonFindResult object,
			final AjaxStatus status) {
		final PersonFindResult r = object;
		// A null result is ignored without any message.
		if (r != null) {
			fragment.showResult(r, keyword);
        }
	}
}
