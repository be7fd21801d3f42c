/*
 * Gson item of PersonFindResult; data starts empty and every field, grade too, is a string.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人（搜索、推荐）结果中的一个用户。
 */
public class PersonFind {

	public static class PersonFindResult {
		public int result;

		public List<PersonFind> data = new ArrayList<PersonFind>();
	}

	public String uid;
	public String nick;
	public String icon;
	/** M 男 */
	public String sex;
	public String grade;
	public String title;
}
