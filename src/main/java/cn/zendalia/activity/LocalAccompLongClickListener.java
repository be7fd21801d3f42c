/*
 * A long press on a local accompaniment row opens a delete confirmation dialog, and the row's
 * position is passed to the confirm handler.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.R;

import com.duowan.mktv.utils.DialogFactory;

final class LocalAccompLongClickListener implements AdapterView.OnItemLongClickListener {
    final LocalAudioListActivity activity;

    LocalAccompLongClickListener(LocalAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        DialogFactory.createConfirmDialog(activity.getContext(), activity.getString(R.string.str_confirm_delete),
                new DeleteAudioClickListener(this, position)).show();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
