/*
 * Data for one fan; FanInfoResult wraps a page of fans, and its data list starts empty rather than
 * null.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝。
 */
public class FanInfo {

	public static class FanInfoResult {
		public int result;

		public List<FanInfo> data = new ArrayList<FanInfo>();
	}

	public String singer_id;
	public String nick;
	public String icon;
	/** M 男 */
	public String sex;
	public String grade;
	public String title;
}
