/*
 * Opens a delete confirmation dialog for the long-pressed row, handing the row position to
 * DeleteConfirmListener.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.R;

import com.duowan.mktv.utils.DialogFactory;

final class LocalAccomLongClickListener implements AdapterView.OnItemLongClickListener {
    final LocalAccomView accomView;

    LocalAccomLongClickListener(LocalAccomView view) {
        accomView = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        String confirmDelete = accomView.getResources().getString(R.string.str_confirm_delete);
        // The position, not the item, is passed on and resolved again when the user confirms.
        DialogFactory.createConfirmDialog(accomView.getContext(),
                confirmDelete, new DeleteConfirmListener(this, position)).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
