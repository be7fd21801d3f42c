/*
 * Holds a context and an OrmHelper opened with it, for subclasses.
 */
package cn.zendalia.data;

import android.content.Context;

public class DatabaseManager {
	public OrmHelper ormHelper;
	public Context context;
	
	public DatabaseManager(Context context) {
		this.context = context;
		ormHelper = new OrmHelper(context);
	}
}
