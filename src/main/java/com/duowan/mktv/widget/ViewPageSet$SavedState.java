/*
 * Saved view state that appends the displayed child index after the parent state and reads it back
 * in the same order.
 */
package com.duowan.mktv.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

//分页的自定义保存状态对应类
public class ViewPageSet$SavedState extends View.BaseSavedState {
	int displayedChild;

	public ViewPageSet$SavedState(Parcelable superState) {
		super(superState);
	}

	/**
	 * Byte argument is ignored; it gives package code the private Parcel constructor.
	 */
	ViewPageSet$SavedState(Parcel in, byte marker) {
		this(in);
	}

	private ViewPageSet$SavedState(Parcel in) {
		super(in);
		this.displayedChild = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(this.displayedChild);
	}

	public static final Parcelable.Creator<ViewPageSet$SavedState> CREATOR = new SavedStateCreator();
}
