/*
 * Local SQLite cache of categories and news, using the table and column names from
 * NewsDetailSQLite. The SQLiteDatabase lives in a static field, so openDatabase, or isTableExists
 * with openDb, must run before any read or write method. All instances share that one handle and
 * replace it when they reopen it. addNews stores each newsId only once and keeps the details table
 * at about 250 rows by deleting the lowest id first. getListOfNews reads a category back with the
 * highest id first.
 */
package com.evreren.urdunews;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

public class NewsSoure 
{
	public NewsDetailSQLite newsDbHelper = null;	
	/**
	 * Static, so opening or closing it through one instance affects every other instance.
	 */
	public static SQLiteDatabase db = null;
	
	public NewsSoure(Context context){		
		newsDbHelper = new NewsDetailSQLite(context);
	}
	public void openDatabase(){
		db = newsDbHelper.getWritableDatabase();
	}
	public void closeDatabase(){
		newsDbHelper.close();	
	}		
	
	/**
	 * SQLiteDatabase.insert returns -1 when the row could not be written, for example on a
	 * constraint failure, and that becomes false here.
	 */
	public boolean addCategory(Category newsCat)
	{
		ContentValues values = new ContentValues();
		values.put(newsDbHelper.catName, newsCat.getCategoryName());
		if(db.insert(newsDbHelper.tableOfCategories, null, values) == -1){
			return false;
		}else{
			return true;
		}
	}			
	
	/**
	 * Returns false for placeholders from NewsService, for non-numeric ids, for ids already
	 * stored, and for failed inserts.
	 */
	public boolean addNews(News newsDetail, String category)
	{
		int totalRec = 0;
		boolean isSuccess = false;
		
		if (newsDetail.getExceptionInService() == "" && newsDetail.getNewsId() != null) {
			int _newsId;
			try 
			{
				// Parsing the id both rejects non-numeric ids and lets the number go straight into
				// the lookup query.
				_newsId = Integer.valueOf(newsDetail.getNewsId());
			}
			catch (Exception ex)
			{
				return isSuccess;
			}
				
			Cursor cursor = db.rawQuery("select " +
					NewsDetailSQLite.newsId + " from " + NewsDetailSQLite.tableOfDetails +
					" where " +
					NewsDetailSQLite.newsId + " = " + _newsId, null);

			if (cursor != null) {
				// An id that is already stored is skipped rather than updated, so counts such as
				// likes keep their first cached values.
				if (cursor.getCount() > 0) {
					cursor.close();
					return isSuccess;
				}
				cursor.close();
			}

			// keep the cache bounded by dropping the oldest news
			totalRec = checkDbRecords();
			// Once the table holds 250 rows, one row is removed before each insert. For example,
			// 250 rows minus one plus one stays at 250.
			if (totalRec >= 250) {
				removeLastRecord();
			}
			ContentValues values = new ContentValues();
			values.put(newsDbHelper.newsId, newsDetail.getNewsId());
			values.put(newsDbHelper.newsTitle, newsDetail.getNewsHeading());
			values.put(newsDbHelper.newsDesc, newsDetail.getNewsDetail());
			values.put(newsDbHelper.newsImage, newsDetail.getNewsImageURL());
			values.put(newsDbHelper.newsDate, newsDetail.getDate());
			values.put(newsDbHelper.newsSource, newsDetail.getSource());
			values.put(NewsDetailSQLite.totalLikes, newsDetail.getTotalLikes());
			values.put(NewsDetailSQLite.totalComments, newsDetail.getTotalComments());
			values.put(NewsDetailSQLite.isLike, newsDetail.getIsLiked());
			values.put(newsDbHelper.catName, category);

			if (db.insert(newsDbHelper.tableOfDetails, null, values) == -1) {
			} else {
				isSuccess = true;
			}
		}
		return isSuccess; 
	}		
	
	/**
	 * Deletes the row with the smallest newsId. It is only called when the count is at least 250,
	 * so the cursor always has a row to read.
	 */
	public void removeLastRecord()
	{
		int id = 0;		
		String rowId = "";
		Cursor cursor = db.rawQuery("SELECT " +
		newsDbHelper.newsId + " FROM "+ newsDbHelper.tableOfDetails +" ORDER BY " + newsDbHelper.newsId + " ASC limit 1", null);
		cursor.moveToFirst();	
		id = cursor.getColumnIndex(newsDbHelper.newsId);			
		rowId = cursor.getString(id);			
		cursor.close();
		
		db.delete(newsDbHelper.tableOfDetails, newsDbHelper.newsId + "=" + "'" + rowId + "'", null);
		
	}
	
	/**
	 * Returns every stored category in table order. Each has an empty exception message, the same
	 * marker used for valid server items.
	 */
	public ArrayList<Category> getListOfCategories()
	{
		ArrayList<Category> categories = new ArrayList<Category>();
		
		String[] strSelect = {newsDbHelper.COLUMN_ID, newsDbHelper.catName} ;
		
		 Cursor cursorForCat = db.query(newsDbHelper.tableOfCategories, strSelect, 
		                null, 
		                null, 
		                null, 
		                null, 
		                null);
		
		 int catNameIndex = cursorForCat.getColumnIndex(newsDbHelper.catName);
		 
		cursorForCat.moveToFirst();
		
		while(!cursorForCat.isAfterLast())
		{
			Category cat = new Category();
			cat.setCategoryName(cursorForCat.getString(catNameIndex));
			cat.setExceptionInService("");
			categories.add(cat);
			cursorForCat.moveToNext();
		}
		cursorForCat.close();
		return categories;
	}
	
	/**
	 * Filters by category through a bound argument, so the name needs no escaping. Rows come back
	 * with the highest newsId first.
	 */
	public ArrayList<News> getListOfNews(String category) throws SQLException
	{											
		String[] strCategory = new String[1];
		strCategory[0] = category;
		
		ArrayList<News> news = new ArrayList<News>(); 
		
		
		String[] strSelect = { newsDbHelper.COLUMN_ID,
				NewsDetailSQLite.newsId,
				NewsDetailSQLite.newsTitle,
				NewsDetailSQLite.newsDesc,
				NewsDetailSQLite.newsImage,
				NewsDetailSQLite.newsDate,
				NewsDetailSQLite.newsSource, 
				NewsDetailSQLite.totalLikes, 
				NewsDetailSQLite.totalComments,
				NewsDetailSQLite.isLike,
				newsDbHelper.catName
		} ;		
		
		Cursor cursorForNews = db.query(newsDbHelper.tableOfDetails, strSelect, 
		        NewsDetailSQLite.catName + "=?", 
		        strCategory, 
		        null, 
		        null, 
		        NewsDetailSQLite.newsId + " DESC");						
		
		int id = cursorForNews.getColumnIndex(NewsDetailSQLite.newsId);
		int heading = cursorForNews.getColumnIndex(NewsDetailSQLite.newsTitle);
		int newsDetail = cursorForNews.getColumnIndex(NewsDetailSQLite.newsDesc);
		int newsImageURL = cursorForNews.getColumnIndex(NewsDetailSQLite.newsImage);
		int newsDate =cursorForNews.getColumnIndex(NewsDetailSQLite.newsDate);
		int newsSource =cursorForNews.getColumnIndex(NewsDetailSQLite.newsSource);
		int totalLikes =cursorForNews.getColumnIndex(NewsDetailSQLite.totalLikes);			
		int totalComments =cursorForNews.getColumnIndex(NewsDetailSQLite.totalComments);
		int isLike = cursorForNews.getColumnIndex(NewsDetailSQLite.isLike);
		
		cursorForNews.moveToFirst();
				
		while(!cursorForNews.isAfterLast()){
			News newsDet = new News();
			
			newsDet.setNewsId(cursorForNews.getString(id));
			try {

				if (cursorForNews.getString(heading) != null) {
					newsDet.setNewsHeading(cursorForNews.getString(heading));
				} else {
					newsDet.setNewsHeading("");
				}
			} catch (Exception ex) {

			}
			
			newsDet.setNewsHeading(cursorForNews.getString(heading));
			newsDet.setNewsDetail(cursorForNews.getString(newsDetail));
			newsDet.setNewsImageURL(cursorForNews.getString(newsImageURL));
			newsDet.setSource(cursorForNews.getString(newsSource));
			newsDet.setDate(cursorForNews.getString(newsDate));
			newsDet.setTotalLikes(cursorForNews.getString(totalLikes));
			newsDet.setTotalComments(cursorForNews.getString(totalComments));
			newsDet.setIsLiked(cursorForNews.getString(isLike));
			newsDet.setExceptionInService("");
			news.add(newsDet);
			
			cursorForNews.moveToNext();			
		}
		cursorForNews.close();
		
		return news;
	}
	
	/**
	 * Checks only that the database file exists in the app's database directory, without opening
	 * it.
	 */
	public boolean doesDatabaseExist(ContextWrapper context, String dbName) 
	{
	    File dbFile = context.getDatabasePath(dbName);
	    return dbFile.exists();
	}
	
	/**
	 * With openDb set, opens the shared handle if it is missing or closed. If the handle is
	 * writable, it closes it and reopens it through getReadableDatabase. Any table, including
	 * sqlite_master itself, is found by exact name.
	 */
	public boolean isTableExists(String tableName, boolean openDb) {
				
		if(openDb) {
			if(db == null || !db.isOpen()) {
				db = newsDbHelper.getReadableDatabase();
			}

			if(!db.isReadOnly()) {
				db.close();
				db = newsDbHelper.getReadableDatabase();
			}
		}

		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
		if(cursor!=null) {
			if(cursor.getCount()>0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	
	/**
	 * SQLite returns COUNT(*) as an integer, and here it is read as a string and parsed back into
	 * one.
	 */
	public int checkDbRecords()
	{
		int count = 0;
		String strTotalRec = "";
		Cursor cursor = db.rawQuery("SELECT COUNT(*) AS TOTAL FROM " + newsDbHelper.tableOfDetails, null);
		cursor.moveToFirst();		
		int totalRec= cursor.getColumnIndex("TOTAL");
		strTotalRec = cursor.getString(totalRec);
		cursor.close();
		count = Integer.parseInt(strTotalRec);
		return count;
	}
	
	
	/**
	 * Whatever name is passed, this always recreates the categories table, so it should only be
	 * called with that table's name.
	 */
	public void dropTable(String tblName){
		String dropTable;
		dropTable="DROP TABLE IF EXISTS "+tblName;
		db.execSQL(dropTable);
		db.execSQL(newsDbHelper.tableOfCategoriesCreate);
	}
	/**
	 * Like dropTable, but always recreates the details table.
	 */
	public void dropTableOfDetails(String tblName){
		String dropTable;
		dropTable="DROP TABLE IF EXISTS "+tblName;
		db.execSQL(dropTable);
		db.execSQL(NewsDetailSQLite.tableOfDetailCreate);
	}

}
