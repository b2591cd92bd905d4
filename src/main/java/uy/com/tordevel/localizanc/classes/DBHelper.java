/*
 * Opens the app's SQLite database through ORMLite. The first time it is built, it creates the
 * shop, vertex and edge tables. After that it hands out DAOs for shops and edges that report SQL
 * errors as unchecked exceptions.
 */
package uy.com.tordevel.localizanc.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens the app's database, with one table for the shops and two for the walking graph.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "localizanc.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		// The name and version go to SQLiteOpenHelper, which calls onCreate only when no database
		// of this name exists yet.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Local.class);
			TableUtils.createTable(connectionSource, Vertex.class);
			TableUtils.createTable(connectionSource, Edge.class);
		} catch (SQLException e) {
			// onCreate cannot throw the checked SQLException, so it is wrapped; a failure here
			// stops the database from opening.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public RuntimeExceptionDao<Local, String> getLocalDao() {
		return getRuntimeExceptionDao(Local.class);
	}

	public RuntimeExceptionDao<Edge, String> getCaminosDao() {
		return getRuntimeExceptionDao(Edge.class);
	}
}
