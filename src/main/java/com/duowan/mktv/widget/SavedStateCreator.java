/*
 * Parcelable.Creator for ViewPageSet$SavedState: createFromParcel hands the Parcel to that state's
 * constructor, and newArray allocates an array of the requested size.
 */
package com.duowan.mktv.widget;

import android.os.Parcel;
import android.os.Parcelable;

//分页保存状态的创建器
final class SavedStateCreator implements Parcelable.Creator<ViewPageSet$SavedState> {

	@Override
	public final ViewPageSet$SavedState createFromParcel(Parcel in) {
		return new ViewPageSet$SavedState(in, (byte) 0);
	}

	@Override
	public final ViewPageSet$SavedState[] newArray(int size) {
		return new ViewPageSet$SavedState[size];
	}
}
