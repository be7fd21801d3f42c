/*
 * Opens the personal home page of the clicked search result, passing its numeric uid as a long.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.mktv.utils.Logger;

final class PersonSearchItemClickListener
                                         implements AdapterView.OnItemClickListener {
    final PersonSearchActivity activity;

    PersonSearchItemClickListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        activity.hideKeyboard();
        Logger.verbose(this, "onItemClick "+position);

        Intent intent = new Intent(activity.getContext(), PersonalHomePageActivity.class);

        long uid;
        try {
            // The list's adapter must be a PersonFindPagingAdapter wrapping a PersonFindAdapter; a
            // uid that won't parse and a null adapter both end the click with a logged error.
            uid = ((PersonFindAdapter)((PersonFindPagingAdapter) adapter.getAdapter()).getWrappedAdapter()).getUid(position);
        } catch (NumberFormatException nfe) {
            Logger.error(this, "NumberFormatException happens in MyFansActivity");
            return;
        } catch (NullPointerException npe) {
            Logger.error(this, "NullPointerException happens in MyFansActivity");
            return;
        }

        // A uid of -1 opens nothing.
        if(uid == -1){
            return;
        }

        intent.putExtra("UID", uid);
        activity.getContext().startActivity(intent);
    }
}
