/*
 * Registers the schema's DAO classes with greenDAO, creates sessions over one database, and
 * supplies an OpenHelper base whose onCreate builds the tables. ADDRESS is the only table in this
 * schema, so when a table is added, createAllTables, the registration in the constructor and
 * DaoSession must all change together.
 */
package com.brarafen.whatson;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database tables using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		AddressDao.createTable(db, ifNotExists);
	}
	
	/**
	 * Opens the named database at SCHEMA_VERSION; subclasses such as DatabaseHelper only choose
	 * the file name.
	 */
	public static abstract class OpenHelper extends DatabaseOpenHelper {

		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}
	
		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// Passes false because onCreate runs only for a newly created database, where the
			// table cannot exist yet.
			createAllTables(db, false);
		}
	}
	
	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		// Registration builds the DaoConfig that DaoSession later looks up by AddressDao.class;
		// for a DAO not registered here that lookup finds nothing.
		registerDaoClass(AddressDao.class);
	}

	public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
