/*
 * Opens PersonalHomePageActivity for the tapped search result and passes that user's uid as the
 * long extra "UID". The uid is read from the list's FansPagingAdapter through to its wrapped
 * FansAdapter.
 */
package cn.zendalia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final PersonFindFragment fragment;

	SearchItemClickListener(PersonFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		KtvApi.hideKeyboard(fragment.getActivity());//点击搜索结果某一项的时候，隐藏键盘
		Logger.verbose(this, "onItemClick " + position);
		final Intent intent = new Intent(fragment.getHostContext(), PersonalHomePageActivity.class);
        long uid = 0;
        try {
            // If getFanUid returns -1, no screen opens. A NumberFormatException or a null along
            // the adapter chain is logged and also opens nothing.
            uid = ((FansAdapter)((FansPagingAdapter)parent.getAdapter()).getListAdapter()).getFanUid(position);
            if (uid == -1L) {
                return;
            }
        } catch (NumberFormatException e) {
            Logger.error(this, "NumberFormatException happens in MyFansActivity");
            return;
        } catch (NullPointerException e) {
            Logger.error(this, "NullPointerException happens in MyFansActivity");
            return;
        }
		intent.putExtra("UID", uid);
		fragment.getHostContext().startActivity(intent);
		
	}
}
