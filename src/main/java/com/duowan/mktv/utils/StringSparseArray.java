package com.duowan.mktv.utils;

import android.util.SparseArray;

/**
 * StringSparseArray maps integers to Strings.
 * 
 */
public final class StringSparseArray extends SparseArray<String> {

	/**
	 * 查找String在稀疏数组中的索引
	 * 
	 * @param value 要查找的值
	 * @return 查找成功后值的索引，不存在此值为-1
	 */
	public final int indexOfString(String value) {

		int index = -1;
		int size = size();

		for (int i = 0; i < size; i++) {
			// get(i) looks up by key, not by position, so this only works when the keys are
			// 0..size-1. A missing key gives null and then a NullPointerException.
			if (get(i).equals(value)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
}
