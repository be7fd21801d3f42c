/*
 * Holds id, singer_name, singer_name_jp and singer_type as strings, all printed by toString.
 */
package cn.zendalia.model;

public class StarInfo {
	public String id;

	public String singer_name;

	public String singer_name_jp;

	public String singer_type;

	@Override
	public String toString() {
		return "StarInfo [id=" + id + ", singer_name=" + singer_name
				+ ", singer_name_jp=" + singer_name_jp + ", singer_type="
				+ singer_type + "]";
	}

}
