/*
 * Shows user search results as rows of nickname, avatar, level and a gender icon. The list given
 * to the constructor is held as is, and addPerson appends to it; PersonFindPagingAdapter adds
 * later pages this way. Binding a row also records that person's numeric uid in the activity's
 * personIds, and getUid parses the same uid when a row is clicked.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.PersonFind;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

public final class PersonFindAdapter extends BaseAdapter {

    final PersonSearchActivity activity;
    private LayoutInflater inflater;
    private List<PersonFind> persons;

    public PersonFindAdapter(PersonSearchActivity context, Context cont, List list) {
        this.activity = context;
        inflater = LayoutInflater.from(cont);
        // The list is stored, not copied, so later changes to it show in the rows.
        persons = list;
    }

    public final void addPerson(PersonFind person) {
        persons.add(person);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return persons.size();
    }

    @Override
    public final Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    public final long getUid(int position){
        PersonFind info = persons.get(position);
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid;
        // PersonSearchItemClickListener catches it.
        return Long.parseLong(info.uid);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PersonFindViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's layout parameters are not taken from
            // the list.
            convertView = inflater.inflate(R.layout.item_fans, null);
            viewHolder = new PersonFindViewHolder(this, (byte) 0);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.avatarView = (RoundCornerView) convertView.findViewById(R.id.singer_icon);
            viewHolder.levelNumView = (TextView) convertView.findViewById(R.id.level_num);
            viewHolder.levelDescView = (TextView) convertView.findViewById(R.id.level_des);
            viewHolder.femaleIcon = (ImageView) convertView.findViewById(R.id.icon_female);
            viewHolder.maleIcon = (ImageView) convertView.findViewById(R.id.icon_male);
            convertView.setTag(viewHolder);
            } else {
                viewHolder = (PersonFindViewHolder)convertView.getTag();
            }

            PersonFind fansInfo = persons.get(position);
            // Only an exact "M" shows the male icon; any other value, null included, shows the
            // female one.
            if("M".equals(fansInfo.sex)){
                viewHolder.femaleIcon.setVisibility(View.INVISIBLE);
                viewHolder.maleIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.femaleIcon.setVisibility(View.VISIBLE);
                viewHolder.maleIcon.setVisibility(View.INVISIBLE);
            }
            // Tags the avatar with the uid string of the person it now shows.
            viewHolder.avatarView.setTag(fansInfo.uid);
            try{
                // A null or empty uid is skipped without error; only a non-empty, non-numeric one
                // reaches the catch below.
                if(fansInfo.uid != null && fansInfo.uid.length() > 0){
                activity.personIds.add(Long.parseLong(fansInfo.uid));
                }
            }catch(NumberFormatException e){
                Logger.error(this, "NumberFormationException happens when string formatted to long in fansAdapter");
                Toast.makeText(activity.getContext(),
                                          "应用程序错误，请重试", Toast.LENGTH_SHORT)
                                          .show();
                // On a malformed uid the row returns as bound so far after showing an error toast.
                return convertView;
            }
            
            
            String imgUrl = fansInfo.icon;
            // A blank icon URL gets the bundled default head image decoded from resources; any
            // other URL is loaded as a rounded image.
            if(StringUtil.isBlank(imgUrl) || imgUrl.length() <= 0){
                
            
                Bitmap bitMap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.o_blank_head3);
                viewHolder.avatarView.setImageBitmap(bitMap);
            }else{
                viewHolder.avatarView.loadRoundImage(imgUrl);
            }
            viewHolder.nameView.setText(fansInfo.nick);
            // The level reads "Lv." followed by the grade, e.g. grade 12 gives "Lv.12".
            viewHolder.levelNumView.setText("Lv."+fansInfo.grade);
            viewHolder.levelDescView.setText(fansInfo.title);
            return convertView;
    }
}
