/*
 * Gson item of RankInfoResult; jump_page is the path getSongRanking or getSingerRanking append to
 * the host.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表中的一个榜。
 */
public class RankInfo {

	public static class RankInfoResult {
		public int result;

		public List<RankInfo> data = new ArrayList<RankInfo>();
	}

	public int type;
	public int category;
	public String rank_name;
	public String jump_page;
	public String cover_path;
}
