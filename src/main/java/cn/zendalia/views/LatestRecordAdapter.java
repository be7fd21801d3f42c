/*
 * Shows a list of LatestRecordInfo two per row. getCount reports half the record count rounded up,
 * and getView fills row position from record 2*position in the left cell and 2*position+1 in the
 * right. setRecords copies the incoming list and asks the list to redraw. Rows are recycled
 * through a ViewHolder2 kept in the row's tag. Both images in every row share the owning
 * LatestRecordView's recordClickListener, and each image carries its record as a tag.
 */
package cn.zendalia.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LatestRecordInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;

import java.util.ArrayList;
import java.util.List;

final class LatestRecordAdapter extends BaseAdapter {
    private List<LatestRecordInfo> records;

    private LayoutInflater inflater;

    public LatestRecordAdapter(LatestRecordView view, Context context) {
        this.view = view;
        this.records = new ArrayList<LatestRecordInfo>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies into the adapter's own list, so later edits to the caller's list don't show until
     * setRecords runs again; addAll throws on a null list.
     */
    public void setRecords(List<LatestRecordInfo> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public void clear() {
        records.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder2 holder;

        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it, since the list attaches rows itself.
            v = inflater.inflate(R.layout.item_latest_record_line, parent,
                    false);
            holder = new ViewHolder2();
            holder.leftItem = v.findViewById(R.id.item1);
            holder.leftSongName = (TextView) holder.leftItem.findViewById(R.id.song_name);
            holder.leftImage = (ImageView) holder.leftItem.findViewById(R.id.image);
            // Listeners are set only when a row is inflated, because recycled rows keep them.
            holder.leftImage.setOnClickListener(this.view.recordClickListener);
            holder.rightItem = v.findViewById(R.id.item2);
            holder.rightSongName = (TextView) holder.rightItem.findViewById(R.id.song_name);
            holder.rightImage = (ImageView) holder.rightItem.findViewById(R.id.image);
            holder.rightImage.setOnClickListener(this.view.recordClickListener);
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder2)convertView.getTag();
        }


        String songName;
        String userName;
        // This left record exists for every row, since position stays below getCount, which rounds
        // up.
        LatestRecordInfo info1 = records.get(position * 2);
        songName = info1.song_name;
        // Names over 15 characters lose their newlines and are cut to 15, so a 20-character name
        // with one newline becomes 19 and then 15.
        if (songName != null && songName.length() > 15) {
            songName = songName.replaceAll("\n", "");
            songName = songName.substring(0, Math.min(15, songName.length()));
        }

        userName = info1.nick;
        if (userName != null && userName.length() > 15) {
            userName = userName.replaceAll("\n", "");
            userName = userName.substring(0, Math.min(15, userName.length()));
        }

        if (songName != null && userName != null) {
            // The song name is drawn at 1.2 times size and the nick at normal size after the
            // newline, so "Song\nAnn" scales characters 0 to 4 and keeps 5 to 8 as is.
            final SpannableString ss = new SpannableString(songName + "\n" + userName);
            ss.setSpan(new RelativeSizeSpan(1.2f), 0, songName.length(), 33);
            ss.setSpan(new RelativeSizeSpan(1),
                    (songName + "\n").length(), ss.length(), 33);
            holder.leftSongName.setText(ss);
        }

        KtvApi.imagesDelay(
                holder.leftImage, info1.icon,
                PictureSize.MID, ImageRatio.RATIO43,
                R.drawable.o_blank_head5,
                position, v, parent);
        // The record is attached to the image view, the view the shared click listener receives.
        holder.leftImage.setTag(info1);

        String songName2;
        String userName2;
        // An odd record count leaves the last row without a right record.
        if (position * 2 + 1 < records.size()) {
            LatestRecordInfo info2 = records.get(position * 2 + 1);
            songName2 = info2.song_name;
            userName2 = info2.nick;

            if (songName2 != null && userName2 != null) {
                final SpannableString ss = new SpannableString(songName2 + "\n" + userName2);
                ss.setSpan(new RelativeSizeSpan(1.2f), 0, songName2.length(), 33);
                ss.setSpan(new RelativeSizeSpan(1),
                        (songName2 + "\n").length(), ss.length(), 33);
                holder.rightSongName.setText(ss);
            }

            KtvApi.imagesDelay(
                    holder.rightImage, info2.icon,
                    PictureSize.MID, ImageRatio.RATIO43,
                    R.drawable.o_blank_head5,
                    position, v, parent);
            holder.rightImage.setTag(info2);

            holder.rightItem.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell keeps its
            // size and place.
            holder.rightItem.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 records give 3 rows, 4 give 2, and an empty list gives 0.
        return records == null ? 0 : records.size() % 2 == 0 ? records.size() / 2 : records.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    final LatestRecordView view;
}
