/*
 * Holds the title text and selection toggle of one title row, filled in by
 * DesignationAdapter.getView.
 */
package cn.zendalia.activity;

import android.widget.TextView;
import android.widget.ToggleButton;

final class DesignationViewHolder{
	final DesignationAdapter adapter;

	DesignationViewHolder(DesignationAdapter adapter) {
		this.adapter = adapter;
	}
	TextView titleView;
	ToggleButton checkBox;
}
