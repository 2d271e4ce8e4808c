/*
 * Defines the schema of the local user-profile database and creates it through SQLiteOpenHelper
 * the first time it is opened. The single User table has an integer primary key, which SQLite
 * fills with the rowid when it is null. It also has seven text columns: full name, email, image,
 * mobile, gender, login flag and server id. Any version increase drops and recreates the table,
 * discarding every stored profile.
 */
package com.evreren.urdunews;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySqliteHelper extends SQLiteOpenHelper {
	public static final String TABLE_USER = "User";
	public static final String COLUMN_UserID = "UserPrimarykey";
	public static final String COLUMN_UserImage = "Image";
	public static final String COLUMN_UserFullName = "FullName";
	public static final String COLUMN_UserEmail = "Email";
	public static final String COLUMN_UserGender = "gender";
	public static final String COLUMN_UserMoblie = "mobile";
	public static final String COLUMN_UserLogined = "login";
	public static final String COLUMN_UserServerid = "UserServerId";
	

	
	

	private static final String DATABASE_NAME = "UsersDb.db";
	/**
	 * Raising this value triggers onUpgrade, which deletes all rows.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table " + TABLE_USER + "(" + COLUMN_UserID
			+ " integer primary key " + " , " + COLUMN_UserFullName + " text" + " , " + COLUMN_UserEmail + " text" + " , " + COLUMN_UserImage + " text" + " , " +  COLUMN_UserMoblie + " text" + " , " +  COLUMN_UserGender+ " text" + " , " +  COLUMN_UserLogined+ " text" + " , " + COLUMN_UserServerid +" text" + " );";
	

	public MySqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// A creation failure is only logged, so later queries on User fail if the table is
		// missing.
		try{
		database.execSQL(DATABASE_CREATE);
		}catch (SQLiteException sqlex){
			Log.i("SQLiteException", ""+ sqlex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySqliteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);

		// Reuses onCreate so the schema is defined in one place.
		onCreate(db);
	}
}
