/*
 * Defines the local SQLite schema for news categories and news details, and creates both tables
 * when the database is first opened. The column names are public static strings, so the create
 * statements and any code that builds queries share one spelling. On an upgrade only the details
 * table is dropped and rebuilt, so its rows are lost while the categories table and its rows stay.
 */
package com.evreren.urdunews;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDetailSQLite extends SQLiteOpenHelper {

	/**
	 * Name of the database file opened by the one-argument constructor.
	 */
	public static String DATABASE_NAME = "dailyService";
	/**
	 * Raising this value makes SQLiteOpenHelper run onUpgrade on devices that already have the
	 * database.
	 */
	public static int DATABASE_VERSION = 1;

	public static String tableOfCategories = "newsCategories";
	public static String COLUMN_ID = "id";
	public static String tableOfDetails = "newsDetail";

	public static String newsId = "newsId";
	public static String newsTitle = "newsTitle";
	public static String newsDesc = "newsDesc";
	public static String newsImage = "newsImage";
	public static String newsDate = "newsDate";
	public static String newsSource = "newsSource";
	public static String totalLikes = "totalLikes";
	public static String totalComments = "totalComments";
	public static String catName = "catName";
	public static String isLike = "isLike";

	public static final String tableOfCategoriesCreate = //
	"CREATE TABLE "
			+ tableOfCategories + " (" + COLUMN_ID + " integer primary key autoincrement, " + catName + " text);";

	/**
	 * newsId defaults to 50 when an insert leaves it out, and likes, comments and the isLike flag
	 * are stored as text rather than numbers.
	 */
	public static final String tableOfDetailCreate = //
	"CREATE TABLE " + tableOfDetails + " (" + COLUMN_ID + " integer primary key autoincrement, " + newsId
			+ " INTEGER DEFAULT 50 , " + newsTitle + " text, " + newsDesc 
			+ " text, "
			+ newsImage 
			+ " text, " + newsDate + " text, " + newsSource + " text, " + totalLikes 
					+ " text, " + totalComments + " text, " + isLike+ " text," + catName +" text);";

	public NewsDetailSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public NewsDetailSQLite(Context context) {
		// Uses DATABASE_NAME and DATABASE_VERSION with the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tableOfCategoriesCreate);
		db.execSQL(tableOfDetailCreate);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// "if exists" keeps the drop from failing when the details table is absent, and recreating
		// it right after leaves the schema usable.
		String newsDetailDrop = "drop table if exists " + tableOfDetails;
		db.execSQL(newsDetailDrop);
		db.execSQL(tableOfDetailCreate);

	}

}
