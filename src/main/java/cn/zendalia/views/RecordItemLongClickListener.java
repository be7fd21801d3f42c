/*
 * Answers a long press on a record row with a confirm dialog. The row position goes to
 * DeleteConfirmListener4, which carries out the deletion if the user confirms.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.R;

import com.duowan.mktv.utils.DialogFactory;

final class RecordItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MyRecordView recordView;

    RecordItemLongClickListener(MyRecordView recordView) {
        super();
        this.recordView = recordView;
    }

    public final boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        DialogInterface.OnClickListener confirmListener = new DeleteConfirmListener4(
                this, position);
        // The dialog text comes from the str_confirm_delete string resource, and the dialog is
        // shown at once from the record view's context.
        DialogFactory.createConfirmDialog(recordView.getContext(),
                recordView.getResources().getString(
                        R.string.str_confirm_delete),
                confirmListener).show();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
