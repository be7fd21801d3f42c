/*
 * Feeds a list of hot stars laid out like the hot record list: row 0 shows star 0 in a large
 * first-item layout, and row i pairs stars 2i-1 and 2i in a two-cell line layout. Each cell shows
 * the nick, a level string formatted from the grade, the title, and an image loaded through
 * KtvApi.imagesDelay. Each image's tag is the star's singer_id and its click listener is the star
 * view's, which reads that tag to open the profile.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.HotStarInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;

import java.util.ArrayList;
import java.util.List;

final class HotStarAdapter extends BaseAdapter {
    final HotStarView hotStarView;
    private LayoutInflater inflater;
    /**
     * Owned list; setStars replaces its contents with the caller's elements.
     */
    private List stars;

    public HotStarAdapter(HotStarView view, Context context) {
        stars = new ArrayList();
        hotStarView = view;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Clears, copies, then notifies, so the list asks getCount and getView again.
     */
    public final void setStars(List list) {
        stars.clear();
        stars.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Unlike setStars, this does not call notifyDataSetChanged.
     */
    public final void clear() {
        stars.clear();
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
     * The first star alone on row 0, then the rest in pairs: 7 stars give 4 rows, 4 give 3.
     */
    @Override
    public final int getCount() {
        return stars == null || stars.isEmpty() ? 0 : stars.size() / 2 + 1;
    }

    /**
     * Binds star 0 whatever pos is; pos only goes to the image loader. The nick is hidden when
     * null or empty, while level and title are always set.
     */
    private void bindFirstStar(int pos, View view, ViewGroup parent){
        HotStarViewHolder holder = (HotStarViewHolder)view.getTag();
        HotStarInfo star = (HotStarInfo)stars.get(0);
        if(star.nick != null && star.nick.length() > 0){
            holder.leftNick.setVisibility(View.VISIBLE);
            holder.leftNick.setText(star.nick);
        } else{
            holder.leftNick.setVisibility(View.GONE);
        }
        // The level text comes from a format string resource filled with the star's grade.
        String level = String.format(holder.leftLevel.getContext().getString(R.string.str_hot_srar_level), star.grade);
        holder.leftLevel.setText(level);
        holder.leftTitle.setText(star.title);
        holder.leftImage.setTag(star.singer_id);
        KtvApi.imagesDelay(holder.leftImage, star.icon, PictureSize.BM, ImageRatio.RATIO169, R.drawable.o_blank_head5, pos, view, parent);
    }

    @Override
    public final int getItemViewType(int i){
        // Row 0 is type 0 and all others are type 1, so the two layouts are never reused for each
        // other's rows.
        int j = 1;
        if(i == 0)
            j = 0;
        return j;
    }

    @Override
    public final int getViewTypeCount(){
        return 2;
    }

    @Override
    public final View getView(int i,View view,ViewGroup parent){
        View view1;
        HotStarViewHolder holdert;
        if(view == null){
            if(this.getItemViewType(i) == 0){
                HotStarViewHolder viewholder = new HotStarViewHolder((byte) 0);
                // Inflated with no parent, unlike the line rows below.
                view1 = LayoutInflater.from(hotStarView.getContext()).inflate(R.layout.item_hot_star_first, null);
                
                viewholder.leftNick = (TextView)view1.findViewById(R.id.singer_name);
                viewholder.leftNick.setPadding(10, 0, 0, 0);
                viewholder.leftLevel = (TextView)view1.findViewById(R.id.level);
                viewholder.leftTitle = (TextView)view1.findViewById(R.id.title);
                viewholder.leftImage = (ImageView)view1.findViewById(R.id.image);
                viewholder.leftImage.setOnClickListener(hotStarView.clickListener);
                // The tag must be set before bindFirstStar, which reads the holder back from it.
                view1.setTag(viewholder);
                this.bindFirstStar(i, view1, parent);
                return view1;
            }
            view1 = inflater.inflate(R.layout.item_hot_star_line, parent, false);
            HotStarViewHolder holder = new HotStarViewHolder((byte) 0);
            holder.leftRow = view1.findViewById(R.id.item1);
            holder.leftNick = (TextView)holder.leftRow.findViewById(R.id.singer_name);
            holder.leftLevel = (TextView)holder.leftRow.findViewById(R.id.level);
            holder.leftTitle = (TextView)holder.leftRow.findViewById(R.id.title);
            holder.leftImage = (ImageView)holder.leftRow.findViewById(R.id.image);
            holder.leftImage.setOnClickListener(hotStarView.clickListener);
            
            holder.rightRow = view1.findViewById(R.id.item2);
            holder.rightNick = (TextView)holder.rightRow.findViewById(R.id.singer_name);
            holder.rightLevel = (TextView)holder.rightRow.findViewById(R.id.level);
            holder.rightTitle = (TextView)holder.rightRow.findViewById(R.id.title);
            holder.rightImage = (ImageView)holder.rightRow.findViewById(R.id.image);
            holder.rightImage.setOnClickListener(hotStarView.clickListener);
            
            // Line cells use smaller text than the first row: 12 for the nick, 10 for level and
            // title.
            holder.leftNick.setPadding(5, 0, 0, 0);
            holder.rightNick.setPadding(5, 0, 0, 0);
            holder.leftLevel.setTextSize(10F);
            holder.rightLevel.setTextSize(10F);
            holder.leftTitle.setTextSize(10F);
            holder.rightTitle.setTextSize(10F);
            holder.leftNick.setTextSize(12F);
            holder.rightNick.setTextSize(12F);
            
            view1.setTag(holder);
            holdert = holder;
        }else{
            // A recycled first row only needs its data bound again.
            if(this.getItemViewType(i) == 0){
                this.bindFirstStar(i,view,parent);
                return view;
            }
            holdert = (HotStarViewHolder)view.getTag();
            view1 = view;
        }
        // The left star index is 2i-1: with 7 stars, getCount gives 4 rows, and row 3 takes stars
        // 5 and 6. No exception is caught here, unlike HotRecordAdapter.
        HotStarInfo star = (HotStarInfo)stars.get(i*2 - 1);
        // Unlike the first row, the nick is set as is, even when null, instead of hiding the view.
        holdert.leftNick.setText(star.nick);
        String level = String.format(holdert.leftRow.getContext().getString(R.string.str_hot_srar_level), star.grade);
        holdert.leftLevel.setText(level);
        holdert.leftTitle.setText(star.title);
        KtvApi.imagesDelay(holdert.leftImage, star.icon, PictureSize.MID, ImageRatio.RATIO43, R.drawable.o_blank_head5, i, view1, parent);
        holdert.leftImage.setTag(star.singer_id);
        // With 4 stars, row 2 takes index 3 on the left; 4 is not below 4, so the right cell goes
        // invisible but keeps its space.
        if(i*2 < stars.size()){
            star = (HotStarInfo)stars.get(i*2);
            holdert.rightNick.setText(star.nick);
            level = String.format(holdert.rightRow.getContext().getString(R.string.str_hot_srar_level), star.grade);
            holdert.rightLevel.setText(level);
            holdert.rightTitle.setText(star.title);
            KtvApi.imagesDelay(holdert.rightImage, star.icon, PictureSize.MID, ImageRatio.RATIO43, R.drawable.o_blank_head5, i, view1, parent);
            holdert.rightImage.setTag(star.singer_id);
            holdert.rightRow.setVisibility(View.VISIBLE);
        }else
            holdert.rightRow.setVisibility(View.INVISIBLE);
        return view1;
    }
}
