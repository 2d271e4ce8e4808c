/*
 * Reads and writes rows of the user table through MySqliteHelper. Call open before any other
 * method, because createProfile and both queries use the database field that open sets, and call
 * close when done. Reads turn each row into a Profile that keeps only the full name and server id,
 * though createProfile stores seven columns.
 */
package com.evreren.urdunews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ProfileDataSource {
	private MySqliteHelper dbHelper;
	private SQLiteDatabase database;

	public ProfileDataSource(Context context) {
		dbHelper = new MySqliteHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void createProfile(String fullName, String email, String image, String mobile, String gender, String login, String serverId) {
		ContentValues values = new ContentValues();
		values.put(MySqliteHelper.COLUMN_UserFullName, fullName);
		values.put(MySqliteHelper.COLUMN_UserEmail, email);
		values.put(MySqliteHelper.COLUMN_UserImage, image);
		values.put(MySqliteHelper.COLUMN_UserMoblie, mobile);
		values.put(MySqliteHelper.COLUMN_UserGender, gender);
		values.put(MySqliteHelper.COLUMN_UserLogined, login);
		values.put(MySqliteHelper.COLUMN_UserServerid, serverId);
		database.insert(MySqliteHelper.TABLE_USER, null, values);
	}

	public Profile getProfilebyEmail(String email) {
		// A null projection returns every column, and the email is bound as a parameter rather
		// than joined into the SQL.
		Cursor cursor = database.query(MySqliteHelper.TABLE_USER, null, MySqliteHelper.COLUMN_UserEmail + " = ?", new String[] { email }, null, null, null);
		Profile profile = null;
		// If several rows share the email, only the first is used; if none match, the result is
		// null.
		if (cursor.moveToFirst()) {
			profile = cursorToProfile(cursor);
		}
		cursor.close();
		return profile;
	}

	public ArrayList<Profile> getAllProfiles() {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		Cursor cursor = database.query(MySqliteHelper.TABLE_USER, null, null, null, null, null, null);
		// The cursor starts before the first row, so moveToNext visits every row. An empty table
		// gives an empty list, never null.
		while (cursor.moveToNext()) {
			profiles.add(cursorToProfile(cursor));
		}
		cursor.close();
		return profiles;
	}

	private Profile cursorToProfile(Cursor cursor) {
		Profile profile = new Profile();
		// Columns are looked up by name, so their order in the table does not matter here.
		profile.fullName = cursor.getString(cursor.getColumnIndex(MySqliteHelper.COLUMN_UserFullName));
		profile.serverId = cursor.getString(cursor.getColumnIndex(MySqliteHelper.COLUMN_UserServerid));
		return profile;
	}
}
