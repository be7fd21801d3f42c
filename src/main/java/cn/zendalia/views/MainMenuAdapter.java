/*
 * Feeds the main menu grid with nine fixed entries, one per position, each an icon, title and
 * click listener that opens its screen. Only position 5 uses the unread count, shown as a badge in
 * the subtitle view. Rows are inflated once per recycled view, with the child views cached in a
 * MainMenuHolder stored as the view's tag. setUnreadCount only stores the number while
 * resetUnreadCount also redraws, so a caller that sets a count must call notifyDataSetChanged to
 * see it.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zendalia.R;

import com.duowan.mktv.utils.Logger;

final class MainMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final MainMenuView menuView;
    /**
     * Unread count for the position 5 badge; 0 or less hides it.
     */
    private int unreadCount = 0;

    public MainMenuAdapter(MainMenuView view) {
        menuView = view;
        inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * No redraw happens here; the new count appears on the next getView for position 5.
     */
    public void setUnreadCount(int number) {
        unreadCount = number;
    }

    public void resetUnreadCount() {
        unreadCount = 0;
        super.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MainMenuHolder holder;
        // A fresh row starts with the badge GONE; the tag holder lets recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_menu, parent, false);
            holder = new MainMenuHolder(this, (byte) 0);
            holder.icon = (ImageButton) convertView.findViewById(R.id.imageButtonIcon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.textCount);
            holder.subtitle.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MainMenuHolder) convertView.getTag();
        }
        // A recycled view may have been position 5 with a visible badge, so every other position
        // hides it; INVISIBLE keeps the badge's space, unlike the initial GONE.
        if (position != 5) {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }
        // A new listener object is attached on each bind, replacing the one left from the row's
        // previous position.
        switch (position) {
        case 0:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_index);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_first_page));
            holder.icon.setOnClickListener(new MainMenuFirstPageListener(this));
            break;

        case 1:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_home);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_my_page));
            holder.icon.setOnClickListener(new MainMenuHomeListener(this));
            break;

        case 2:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_like);
            holder.title.setText(menuView.getResources().getString(
                    R.string.my_like));
            holder.icon.setOnClickListener(new MainMenuRecordClickListener(this));
            break;

        case 3:
            holder.icon.setBackgroundResource(R.drawable.sel_friends);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_my_friends));
            holder.icon.setOnClickListener(new MainMenuFriendsListener(this));
            break;

        case 4:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_award);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_my_achievement));
            holder.icon.setOnClickListener(new MainMenuAchievementListener(this));
            break;

        case 5:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_notice);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_broadcast));
            // The badge shows the exact count up to 50 and N above it, so 7 shows 7 and 51 shows
            // N.
            if (unreadCount > 0) {
                holder.subtitle.setVisibility(View.VISIBLE);
                if (unreadCount > 50) {
                    holder.subtitle.setText("N");
                } else {
                    holder.subtitle.setText(String.valueOf(unreadCount));
                }
            } else {
                holder.subtitle.setVisibility(View.INVISIBLE);
            }
            holder.icon.setOnClickListener(new MainMenuNoticeListener(this));
            break;

        case 6:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_flag);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_compete));
            holder.icon.setOnClickListener(new MyCompeteClickListener(this));
            break;

        case 7:
            holder.icon.setBackgroundResource(R.drawable.sel_ranking);
            holder.title.setText(menuView.getResources().getString(
                    R.string.rank));
            holder.icon.setOnClickListener(new MainMenuRankListener(this));
            break;
        case 8:
            holder.icon.setBackgroundResource(R.drawable.sel_orange_icon_set);
            holder.title.setText(menuView.getResources().getString(
                    R.string.str_setting));
            holder.icon.setOnClickListener(new MySettingClickListener(this));
            break;

        // Positions outside 0..8 only log, keeping whatever icon, title and listener the row
        // already had.
        default:
            Logger.error(this, "Simon MainMenuView Invalid Position: "
                    + position);
            break;
        }
        return convertView;
    }

    /**
     * Placeholder: rows are identified only by position.
     */
    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Must match the cases in getView; a larger count would reach the default branch.
     */
    public int getCount() {
        return 9;
    }
}
