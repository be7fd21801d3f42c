/*
 * Backs MyRecordView's list of local recordings. items holds the rows in display order, and
 * itemsByPath indexes the same LocalAccompInfo objects by file path, so updateProgress can find a
 * row without scanning. Each row shows the name, the score and, when it can be parsed, the
 * creation time. It then hands its info to the row's UploadButton to draw the upload state.
 * updateProgress changes the shared objects but does not refresh the list; the new values appear
 * on the next getView call.
 */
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

public final class RecordListAdapter extends BaseAdapter {
    private List items = new ArrayList();
    /**
     * Keys are LocalAccompInfo.path; a later item with the same path replaces the earlier one in
     * this map.
     */
    private HashMap itemsByPath = new HashMap();
    final MyRecordView recordView;
    private LayoutInflater inflater;

    public RecordListAdapter(MyRecordView recordView, Context context) {
        super();
        this.recordView = recordView;
        inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
    }

    public final void setItems(List list) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (list != null) {
            items.clear();
            items.addAll(list);
            for (int j = 0; j < items.size(); j++) {
                LocalAccompInfo info = (LocalAccompInfo) items.get(j);
                itemsByPath.put(info.path, info);
            }

            notifyDataSetChanged();
        }
    }

    public final void updateProgress(String path, int progress, int max) {
        LocalAccompInfo info = (LocalAccompInfo) itemsByPath.get(path);
        if (info != null) {
            info.progress = progress;
            info.max = max;
            // Status is set to 7 whenever progress arrives; a path that is not in the map is
            // ignored.
            info.status = 7;
        }
    }

    public final LocalAccompInfo getAccompInfo(int position) {
        LocalAccompInfo info = null;
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            info = (LocalAccompInfo) items.get(position);
        }

        return info;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_record, parent, false);
        }
        LocalAccompInfo info = (LocalAccompInfo) items.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.record_name);
        nameView.setText(info.name);
        TextView scoreView = (TextView) view.findViewById(R.id.record_score);
        scoreView.setText(String.valueOf(info.score));
        // ctime is read as epoch milliseconds. When it cannot be parsed the result is -1, and the
        // time view is not touched.
        long time = NumberParser.parseLong(info.ctime, -1);
        if (time != -1) {
            TextView timeView = (TextView) view.findViewById(R.id.record_time);
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            timeView.setText(format.format(new Date(time)));
        }

        LocalAccompInfo tracked = (LocalAccompInfo) itemsByPath
                .get(info.path);
        if (tracked == null) {
            tracked = info;
        }

        // The row position is stored on the tracked object, so the UploadButton and the upload
        // request built from it know which list row they belong to.
        tracked.position = position;
        ((UploadButton) view.findViewById(R.id.upload_button))
                .updateStatus(tracked);
        return view;
    }

    @Override
    public long getItemId(int position) {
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
