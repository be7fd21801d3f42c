package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.utils.NumberParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Backs the recordings list. itemsByPath indexes the same objects by file path so progress updates
 * can find a row without knowing its position.
 */
public final class RecordListAdapter extends BaseAdapter {
    private List items = new ArrayList();
    private HashMap itemsByPath = new HashMap();
    final MyRecordView recordView;
    private LayoutInflater inflater;

    public RecordListAdapter(MyRecordView myrecordview, Context context) {
        super();
        this.recordView = myrecordview;
        LayoutInflater layoutinflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        inflater = layoutinflater;
    }

    /**
     * A null list is ignored and the current items are kept. With duplicate paths, the later item
     * wins in itemsByPath.
     */
    public final void setItems(List list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            for (int j = 0; j < items.size(); j++) {
                LocalAccompInfo localaccompinfo = (LocalAccompInfo) items.get(j);
                itemsByPath.put(localaccompinfo.path, localaccompinfo);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Changes the item in place and marks it status 7. It does not call notifyDataSetChanged, so
     * rows show the change only when they are next bound.
     */
    public final void updateProgress(String s, int i, int j) {
        LocalAccompInfo localaccompinfo = (LocalAccompInfo) itemsByPath.get(s);
        if (localaccompinfo != null) {
            localaccompinfo.progress = i;
            localaccompinfo.max = j;
            localaccompinfo.status = 7;
        }
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing.
     */
    public final LocalAccompInfo getAccompInfo(int i) {
        LocalAccompInfo localaccompinfo = null;
        if (i >= 0 && i < items.size()) {
            localaccompinfo = (LocalAccompInfo) items.get(i);
        }

        return localaccompinfo;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_record, viewgroup, false);
        }
        LocalAccompInfo localaccompinfo = (LocalAccompInfo) items.get(i);
        TextView textview = (TextView) view.findViewById(R.id.record_name);
        String s = localaccompinfo.name;
        textview.setText(s);
        TextView textview1 = (TextView) view.findViewById(R.id.record_score);
        int j = localaccompinfo.score;
        String s1 = String.valueOf(j);
        textview1.setText(s1);
        // -1 means ctime is missing or unparsable. In that case the time text is not set.
        long l = -1;
        String s2 = localaccompinfo.ctime;
        long l1 = l;
        long l2 = NumberParser.parseLong(s2, l1);
        if (l2 != l) {
            TextView textview2 = (TextView) view.findViewById(R.id.record_time);
            Date date = new Date(l2);
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String s3 = simpledateformat.format(date);
            textview2.setText(s3);
        }

        // Prefers the instance in itemsByPath, because that is the object updateProgress changes.
        LocalAccompInfo localaccompinfo1 = (LocalAccompInfo) itemsByPath
                .get(localaccompinfo.path);
        if (localaccompinfo1 == null) {
            localaccompinfo1 = localaccompinfo;
        }

        // The row position is stored on the item so the upload button can report it to the
        // service.
        localaccompinfo1.position = i;
        ((UploadButton) view.findViewById(R.id.upload_button))
                .updateStatus(localaccompinfo1);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Ids and items are not used by callers here. Rows are read through getAccompInfo.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public final void clear() {
        items.clear();
    }
}
