/*
 * Opens a writable SQLite database through the helper a subclass supplies, with foreign-key
 * enforcement turned on, and offers static readers that fetch a cursor column by name; subclasses
 * run their queries on the public database field.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BaseDbAdapter
{
	public SQLiteDatabase database;
	public SQLiteOpenHelper helper;
	/**
	 * Shared by every adapter instance, so the strict-parsing setting below applies to all users
	 * of it; with leniency off, a value such as month 13 is rejected rather than rolled into the
	 * next year.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
//-----------------------------------------------------------------------------------------------------------
	
	public BaseDbAdapter(Context context, SQLiteOpenHelper helper)
	{
		dateFormat.setLenient(false);
		this.helper = helper;
		// On failure, the error is logged and thrown on, so no adapter is left with a null database.
		try
		{
			database = this.helper.getWritableDatabase();
			database.execSQL("PRAGMA foreign_keys=ON;");
		}
		catch (Exception exception) { Log.e("BasicDBAdapter", new StringBuilder("Error opening database: ").append(exception.getMessage()).toString()); throw exception; }
	}

//-----------------------------------------------------------------------------------------------------------
	
	public static int getIntColumn(Cursor cursor, String fieldName) { return cursor.getInt(cursor.getColumnIndexOrThrow(fieldName)); }
	
	public static String getStringColumn(Cursor cursor, String fieldName) { return cursor.getString(cursor.getColumnIndexOrThrow(fieldName)); }
}
