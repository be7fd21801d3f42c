/*
 * ORMLite table mapping: cid is generated by the database on insert, and LONG_STRING lets value
 * hold text longer than a plain string column.
 */
package cn.zendalia.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 业务数据缓存表 biz_cache，按 key 存放一段内容。
 */
@DatabaseTable(tableName = "biz_cache")
public class BizCache {
	@DatabaseField(generatedId = true)
	public int cid;
	@DatabaseField
	public String key;
	@DatabaseField(dataType = DataType.LONG_STRING)
	public String value;
}
