/*
 * Groups the title, subtitle and button views of one audio list row.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import cn.zendalia.views.LocalAccButton;

final class AudioItemViewHolder {
	public TextView title;
	public TextView subtitle;
	public LocalAccButton accButton;
}
