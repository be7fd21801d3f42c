/*
 * Gson result of the achievement call; the numbers arrive as strings, and titles starts empty so a
 * missing key leaves no null.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成就。
 */
public class MyAchievement {

	public static class MyAchievementResult {
		public int result;

		public MyAchievement data;
	}

	public String icon;
	public String total_score;
	public String score_rate;
	public String song_count;
	public String play_count;
	public String gift_count;
	public String fans_num;
	public List<MyTitle> titles = new ArrayList<MyTitle>();
}
