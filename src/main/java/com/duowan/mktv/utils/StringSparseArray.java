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
			if (valueAt(i).equals(value)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
}
