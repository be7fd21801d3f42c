/*
 * Feeds a list of hot records laid out as one large first row followed by rows of two. getCount,
 * getItemViewType and getView share one mapping: row 0 shows record 0 in the first-item layout,
 * and row i shows record 2i-1 on the left and 2i on the right in the line layout. Each cover gets
 * its HotRecordInfo as its tag and the hot record view's click listener, so a tap can open that
 * record. setRecords copies the list in and notifies the list view. Images load through
 * KtvApi.imagesDelay with the row position, row view and parent.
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
import cn.zendalia.model.HotRecordInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.List;

final class HotRecordAdapter extends BaseAdapter {
    final HotRecordView hotRecordView;
    private LayoutInflater inflater;
    /**
     * Owned list; setRecords replaces its contents with the caller's elements, so later changes to
     * the caller's list are not seen here.
     */
    private List records;

    public HotRecordAdapter(HotRecordView view, Context context) {
        records = new ArrayList();
        hotRecordView = view;
        // Used for the two-cell rows; the first row inflates through the hot record view's own
        // context instead.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Clears before adding, so records never pile up across calls; notifyDataSetChanged makes the
     * list ask getCount and getView again.
     */
    public final void setRecords(List list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike setRecords, this does not call notifyDataSetChanged.
     */
    public final void clear() {
        records.clear();
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    /**
     * The first record alone on row 0, then the rest in pairs: 5 records give 3 rows, 4 give 3
     * (the last row has a left record only), as the layout in getView lays them out.
     */
    @Override
    public final int getCount() {
        return records == null || records.isEmpty() ? 0 : records.size() / 2 + 1;
    }
    
    /**
     * Binds record 0 whatever pos is; pos only goes on to the image loader. The label reads
     * "song-nick" and is hidden when the song name is null or empty.
     */
    private void bindFirstRecord(int pos,View view,ViewGroup parent){
        HotRecordViewHolder holder = (HotRecordViewHolder)view.getTag();
        HotRecordInfo hot = (HotRecordInfo)records.get(0);
        if(hot.song_name != null && hot.song_name.length() > 0){
            holder.leftSongName.setVisibility(View.VISIBLE);
            holder.leftSongName.setText((new StringBuilder(String.valueOf(hot.song_name))).append("-").append(hot.nick).toString());
        } else{
            holder.leftSongName.setVisibility(View.GONE);
        }
        holder.leftCover.setTag(hot);
        // The big first cover uses BM size at RATIO169, while the paired cells use MID at RATIO43.
        KtvApi.imagesDelay(holder.leftCover, hot.icon, PictureSize.BM, ImageRatio.RATIO169, R.drawable.o_blank_head5, pos, view, parent);
    }
    
    /**
     * Row 0 is type 0 and every other row is type 1, matching the two types from getViewTypeCount,
     * so a recycled view is only handed back for a row of the same layout.
     */
    @Override
    public final int getItemViewType(int i){
	    int j = 0;
	    if(i == 0)
	        j = 0;
	    else
	        j = 1;
	    return j;
	}

	@Override
	public final int getViewTypeCount(){
	    return 2;
	}
	
	@Override
	public final View getView(int i,View view,ViewGroup parent){
	    View view1 = view;
	    // Any exception while building or binding is logged instead of thrown, and view1 is
	    // returned as it stands.
	    try{
	        HotRecordViewHolder holderp;
	        if(view1 == null){
	            if(this.getItemViewType(i) == 0){
	                HotRecordViewHolder holder1 = new HotRecordViewHolder((byte) 0);
	                // only handed out once fully set up; a failure before that yields null
	                View first = LayoutInflater.from(hotRecordView.getContext()).inflate(R.layout.item_hot_record_first, null);
	                holder1.leftSongName = (TextView)first.findViewById(R.id.singer_name);
	                holder1.leftSongName.setTextSize(16F);
	                holder1.leftSongName.setPadding(10, 3, 0, 3);
	                holder1.leftCover = (ImageView)first.findViewById(R.id.image);
	                holder1.leftCover.setOnClickListener(hotRecordView.clickListener);
	                first.setTag(holder1);
	                view1 = first;
	                // The tag is set first because bindFirstRecord reads the holder back from the
	                // view's tag.
	                this.bindFirstRecord(i,view1,parent);
	                return view1;
	            }
	            // Inflated against parent with attachToRoot false, so the row gets the list's
	            // layout params without being added to it.
	            view1 = inflater.inflate(R.layout.item_hot_record_line, parent, false);
	            HotRecordViewHolder holder = new HotRecordViewHolder((byte) 0);
	            holder.leftRow = (View)view1.findViewById(R.id.item1);
	            holder.leftSongName = (TextView)holder.leftRow.findViewById(R.id.the_song_name);
	            holder.leftSongName.setPadding(5, 0, 0, 2);
	            holder.leftNick = (TextView)holder.leftRow.findViewById(R.id.singer_name);
	            holder.leftNick.setPadding(5, 0, 0, 2);
	            holder.leftCover = (ImageView)holder.leftRow.findViewById(R.id.image);
	            holder.leftCover.setOnClickListener(hotRecordView.clickListener);
	            holder.rightRow = (View)view1.findViewById(R.id.item2);
	            holder.rightSongName = (TextView)holder.rightRow.findViewById(R.id.the_song_name);
	            holder.rightSongName.setPadding(5, 0, 0, 2);
	            holder.rightNick = (TextView)holder.rightRow.findViewById(R.id.singer_name);
	            holder.rightNick.setPadding(5, 0, 0, 2);
	            holder.rightCover = (ImageView)holder.rightRow.findViewById(R.id.image);
	            holder.rightCover.setOnClickListener(hotRecordView.clickListener);
	            view1.setTag(holder);
	            holderp = holder;
	        } else if(this.getItemViewType(i) == 0){
	            this.bindFirstRecord(i,view1,parent);
	            return view1;
	        } else{
	            holderp = (HotRecordViewHolder)view1.getTag();
	        }
	        // The left record index is 2i-1: row 1 takes records 1 and 2, row 2 takes 3 and 4.
	        HotRecordInfo hot = (HotRecordInfo)records.get(i*2 - 1);
	        String title = hot.song_name;
	        // Titles longer than 15 characters are cut to their first 15; nicks below get the same
	        // cut.
	        if(title != null && title.length() > 15){
	            title.replaceAll("\n","");
	            title = title.substring(0,15);
	        }
	        String nick = hot.nick;
	        if(nick != null && nick.length() > 15){
	            nick.replaceAll("\n","");
	            nick = nick.substring(0,15);
	        }
	        // Title on one line and nick on the next, the title at 1.2 times size; when either is
	        // null, setText is skipped.
	        if(title != null && nick != null){
	            SpannableString ss = new SpannableString((new StringBuilder(String.valueOf(title))).append("\n").append(nick).toString());
	            ss.setSpan(new RelativeSizeSpan(1.2F), 0, title.length(), 33);
	            // The nick span starts after the title and the newline: a 5-character title puts
	            // it at index 6 up to the end.
	            ss.setSpan(new RelativeSizeSpan(1.0F), (new StringBuilder(String.valueOf(title))).append("\n").toString().length(), ss.length(), 33);
	            holderp.leftNick.setText(ss);
	        }
	        KtvApi.imagesDelay(holderp.leftCover, hot.icon, PictureSize.MID, ImageRatio.RATIO43, R.drawable.o_blank_head5, i, view1, parent);
	        holderp.leftCover.setTag(hot);
	        // With an odd remainder the last row has no right record; the right cell is made
	        // invisible but keeps its space.
	        if(i*2 < records.size()){
	            // The right record index is 2i; with 4 records, row 1 uses index 2, while row 2
	            // would need index 4, which is out of range. The right cell's title and nick are
	            // not cut to 15 characters.
	            hot = (HotRecordInfo)records.get(i*2);
	            title = hot.song_name;
	            nick = hot.nick;
	            if(title != null && nick != null){
	                SpannableString ss1 = new SpannableString((new StringBuilder(String.valueOf(title))).append("\n").append(nick).toString());
	                ss1.setSpan(new RelativeSizeSpan(1.2F), 0, title.length(), 33);
	                ss1.setSpan(new RelativeSizeSpan(1.0F), (new StringBuilder(String.valueOf(title))).append("\n").toString().length(), ss1.length(), 33);
	                holderp.rightNick.setText(ss1);
	            }
	            KtvApi.imagesDelay(holderp.rightCover, hot.icon, PictureSize.MID, ImageRatio.RATIO43, R.drawable.o_blank_head5, i, view1, parent);
	            holderp.rightCover.setTag(hot);
	            holderp.rightRow.setVisibility(View.VISIBLE);
	        }else
	            holderp.rightRow.setVisibility(View.INVISIBLE);
	    }catch(Exception exception){
	        Logger.logException(this, exception);
	    }
	    return view1;
	}
    
}
