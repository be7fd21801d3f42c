package cn.zendalia.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.R;

import com.duowan.mktv.utils.DialogFactory;

/**
 * Long-press on a recording asks for confirmation before deleting it.
 */
final class RecordItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final MyRecordView recordView;

    RecordItemLongClickListener(MyRecordView myrecordview) {
        super();
        this.recordView = myrecordview;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view,
            int i, long l) {
        // The position is captured now, so the dialog acts on whatever item sits there when it is
        // confirmed.
        DialogInterface.OnClickListener onclicklistener = new DeleteConfirmListener4(
                this, i);
        DialogFactory.createConfirmDialog(recordView.getContext(),
                recordView.getResources().getString(
                        R.string.str_confirm_delete),
                onclicklistener).show();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
