/*
 * Stores saved news items in a local SQLite database, in one table whose name is held in
 * SHOUCANG_TABLE. A single shared instance comes from getInstance, and open must be called on it
 * before any other method, because open sets both mDbHelper and mDb. Rows are added by copying the
 * fields of a NewsInfo into ContentValues. They are read back as cursors already moved to their
 * first row. The inner helper creates the table the first time the database file is made.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.NewsInfo;

public class DatabaseUtil {
	private final String TAG = "DatabaseUtil";//the tag for the logcat

	private final String DATABASE_NAME = "wapera";//the name of the database

	private final int DATABASE_VERSION = 1;//the version of the database

	private SQLiteDatabase mDb;//the opened database

	private DatabaseHelper mDbHelper;//create a databaseHelper

	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile DatabaseUtil instance = null;//to ensure only one DatabaseUtil object

	/**
	 * Double-checked locking: the unlocked null test skips synchronization once the object exists,
	 * and the second test inside the lock stops two threads that both saw null from each building
	 * one. The returned object has no open database until open is called.
	 */
	public static DatabaseUtil getInstance() {
		if (instance == null) {
			synchronized (DatabaseUtil.class) {
				if (instance == null) {
					instance = new DatabaseUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Closes the helper and the database it opened; before open has run, mDbHelper is null and
	 * this throws NullPointerException.
	 */
	public void close() {
		mDbHelper.close();
	}

	public void deleteAllShoucang() {//delete all rows of the table
		// A null where clause removes every row while keeping the table itself.
		mDb.delete("shoucang", null, null);
	}

	/**
	 * Each call builds a new helper and replaces mDbHelper and mDb. getWritableDatabase creates
	 * the file and runs onCreate on first use, or throws if the database cannot be opened for
	 * writing.
	 */
	public DatabaseUtil open(Context mContext) throws SQLException {
		//open the database for writing
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

    public Cursor queryallshoucang() throws  SQLException
    {
        Cursor mCursor =
                mDb.query("shoucang", null, null, null,null, null,null);
        // moveToFirst puts the cursor on the first row if there is one; on an empty table it stays
        // before the start, so callers should check getCount.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

	public void dropShoucang(){
		// Removes the table and its rows; onCreate runs only when the file is first created, so
		// later queries and inserts on this table fail until it exists again.
		mDb.execSQL("drop table shoucang");
	}

	public Cursor queryShoucang(String id) throws SQLException{
		Cursor mCursor =
				mDb.query(SHOUCANG_TABLE, null, DatabaseUtil.id + "=?", new String[] { id }, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns the new row's _id from insert, or -1 if the insert fails. The first seven getters
	 * are dereferenced with toString, so a null from any of them throws NullPointerException
	 * before anything is written.
	 */
	public long shoucang(NewsInfo news) {//插入一条收藏记录
		ContentValues initialValues = new ContentValues();
		initialValues.put(litpic, news.getLitpic().toString());
		initialValues.put(title, news.getTitle().toString());
		initialValues.put(id, news.getId().toString());
		initialValues.put(description, news.getDescription().toString());
		initialValues.put(body, news.getBody().toString());
		initialValues.put(price, news.getPrice().toString());
		initialValues.put(dtime, news.getDtime().toString());

		initialValues.put(number, news.getKucun());

		initialValues.put(jifen, news.getJifen());

		initialValues.put(shop_price, news.getShop_price());

		initialValues.put(goods_number, news.getKucun());

		initialValues.put(brandid, news.getBrandid());

		initialValues.put(brandname, news.getBrandname());

		initialValues.put(num, news.getNum());

		return mDb.insert(SHOUCANG_TABLE, null, initialValues);
	}
       
	// 字段名定义
	private static final String _id = "_id";//主键id
	private static final String id ="id";
	private static final String number ="number";
	private static final String title ="title";
	private static final String litpic ="litpic";
	private static final String litpicurl ="litpicurl";
	private static final String unit ="unit";
	private static final String typename ="typename";
	private static final String price ="price";
	private static final String body ="body";
	private static final String num = "num";
	private static final String dtime ="dtime";
	private static final String tel ="tel";
	private static final String goods_number ="goods_number";
	private static final String shop_price = "shop_price";
	private static final String jifen = "jifen";
	private static final String brandid ="brandid";
	private static final String c_jifen ="c_jifen";
	private static final String d_jifen ="d_jifen";
	private static final String dj_jifen ="dj_jifen";
	private static final String brandname ="brandname";
	private static final String description ="description";
	private static final String aid = "aid";
	private static final String address = "address";

	/**
	 * Used by the create statement, queryShoucang and shoucang, while other methods spell the
	 * table name literally, so a rename must change both.
	 */
	private static final String SHOUCANG_TABLE = "shoucang";//收藏表

	// 创建收藏表的sql语句
	private static final String CREATE_TBL_shoucangnews = " CREATE TABLE "+SHOUCANG_TABLE+"("
			+_id + " integer primary key autoincrement,"
			+id + " text,"
            +number + " text,"
			+title + " text,"
			+litpic + " text,"
            +unit + " text,"
			+typename + " text,"
			+price + " text,"
			+body + " text,"
			+num + " text,"
			+dtime + " text,"
			+tel + " text,"
			+goods_number + " text,"
			+shop_price + " text,"
			+jifen + " text,"
			+brandid +" text,"
			+c_jifen +" text,"
			+d_jifen +" text,"
			+dj_jifen +" text,"
			+brandname + " text,"
			+description + " text"
			+") ";

	/**
	 * SQLiteOpenHelper calls onCreate once for a new database file and onUpgrade when the stored
	 * version is lower than DATABASE_VERSION.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TBL_shoucangnews);//创建收藏表

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs, and the stored schema is left unchanged, so raising DATABASE_VERSION
			// alone adds no columns.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion);

		}
	}

}
