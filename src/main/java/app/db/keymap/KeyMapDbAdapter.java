/*
 * Stores key-mapping profiles, groups and functions in the SQLite file "data.db" and converts
 * between their rows and record objects. The nested helper creates the three tables on first use,
 * with each function row belonging to a profile and optionally naming a group, and upgrades older
 * files step by step to version 4. For each record type a to-values method feeds an insert that
 * writes the new row id back into the record, and a get method reads one row by id into a record
 * or returns null. The query methods return open cursors sorted by name, which the caller must
 * close.
 */
package app.db.keymap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.db.BaseDbAdapter;
import app.model.FunctionRecord;
import app.model.GroupRecord;
import app.model.ProfileRecord;

public class KeyMapDbAdapter extends BaseDbAdapter
{
	/**
	 * Set to true when the helper creates the tables, that is, when the file did not exist before;
	 * it stays false when an existing file is opened and nothing here resets it.
	 */
	public static boolean tablesCreated;

//-----------------------------------------------------------------------------------------------------------

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion)
		{
			super(context, dbName, factory, dbVersion);
		}

//-----------------------------------------------------------------------------------------------------------

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// The three device columns hold integer ids; image is nullable text.
			db.execSQL("CREATE TABLE Profile (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT, device_1 INTEGER, device_2 INTEGER, device_3 INTEGER)");
			// Group is bracketed because GROUP is an SQL keyword; every query on this table must
			// quote it the same way.
			db.execSQL("CREATE TABLE [Group] (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
			db.execSQL("CREATE TABLE Function (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, profile_id INTEGER " +
				"REFERENCES Profile(_id) ON DELETE CASCADE, group_id INTEGER REFERENCES [Group](_id) ON DELETE SET NULL, " +
				"key_1 TEXT, key_2 TEXT, key_3 TEXT)");
			tablesCreated = true;
		}

//-----------------------------------------------------------------------------------------------------------

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer)
		{
			Log.w("KeyboardMap", "Upgrading database from version " + oldVer + " to " + newVer);
			// The steps are cumulative: a version 2 file gets the Group table and column and then
			// the image column, while a version 3 file gets only the image column. Each step has
			// its own try, so an exception such as an already existing table does not stop the
			// later step.
			if (oldVer < 3)
			{
				try
				{
					db.execSQL("CREATE TABLE [Group] (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
					db.execSQL("ALTER TABLE Function ADD COLUMN group_id INTEGER REFERENCES [Group](_id) ON DELETE SET NULL");
				}
				catch (Exception e) { e.getMessage(); }
			}
			if (oldVer < 4) try { db.execSQL("ALTER TABLE Profile ADD COLUMN image TEXT"); }
				catch (Exception e) { e.getMessage(); }
		}
	}

//-----------------------------------------------------------------------------------------------------------

	public KeyMapDbAdapter(Context context) { super(context, new DatabaseHelper(context, "data.db", null, 4)); }

//-----------------------------------------------------------------------------------------------------------

	public ProfileRecord getProfile(int profileId)
	{
		ProfileRecord profile;
		// The id is concatenated into the where clause; the name ordering has no effect on a
		// single-row result.
		Cursor cursor = database.query("Profile", new String[]{"_id", "name", "image", "device_1", "device_2", "device_3"},
			"_id = " + profileId, null, null, null, "name", null);
		// No matching row leaves profile null, so callers must check the result.
		if (cursor.moveToFirst())
		{
			profile = new ProfileRecord();
			profile.id = getIntColumn(cursor, "_id");
			profile.name = getStringColumn(cursor, "name");
			profile.image = getStringColumn(cursor, "image");
			profile.device1Id = getIntColumn(cursor, "device_1");
			profile.device2Id = getIntColumn(cursor, "device_2");
			profile.device3Id = getIntColumn(cursor, "device_3");
		}
		else profile = null;
		cursor.close();
		return profile;
	}

//-----------------------------------------------------------------------------------------------------------

	public final ContentValues profileToValues(ProfileRecord profile)
	{
		// _id is left out so that SQLite assigns the row id on insert.
		ContentValues values = new ContentValues();
		values.put("name", profile.name);
		values.put("image", profile.image);
		values.put("device_1", profile.device1Id);
		values.put("device_2", profile.device2Id);
		values.put("device_3", profile.device3Id);
		return values;
	}

//-----------------------------------------------------------------------------------------------------------

	public void insertProfile(ProfileRecord profile)
	{
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, which then becomes the
		// record's id.
		profile.id = (int)database.insert("Profile", null, profileToValues(profile));
	}

//-----------------------------------------------------------------------------------------------------------

	public final GroupRecord cursorToGroup(Cursor cursor)
	{
		GroupRecord group = new GroupRecord();
		group.id = getIntColumn(cursor, "_id");
		group.name = getStringColumn(cursor, "name");
		return group;
	}

//-----------------------------------------------------------------------------------------------------------

	public GroupRecord getGroup(int groupId)
	{
		GroupRecord group;
		// The table name keeps its brackets here too, or the keyword would break the statement.
		Cursor cursor = database.query("[Group]", new String[] {"_id", "name"}, "_id = " + groupId, null, null, null, "name", null);
		if (cursor.moveToFirst()) group = cursorToGroup(cursor); else group = null;
		cursor.close();
		return group;
	}

//-----------------------------------------------------------------------------------------------------------

	public GroupRecord findGroupByName(String groupName)
	{
		GroupRecord group;
		// The name is bound as an argument, not concatenated; String.valueOf turns a null name
		// into the text "null", which is then looked up as a name. If names repeat, the first row
		// returned is used.
		Cursor cursor = database.query("[Group]", new String[] {"_id", "name"}, "name = ?", new String[] {String.valueOf(groupName)}, null, null, "name", null);
		if (cursor.moveToFirst()) group = cursorToGroup(cursor); else group = null;
		cursor.close();
		return group;
	}

//-----------------------------------------------------------------------------------------------------------
	
	public final ContentValues groupToValues(GroupRecord group)
	{
		// Holds only the name column, the same single value insertGroup builds on its own.
		ContentValues values = new ContentValues();
		values.put("name", group.name);
		return values;
	}

//-----------------------------------------------------------------------------------------------------------

	public void insertGroup(GroupRecord group)
	{
		ContentValues values = new ContentValues();
		values.put("name", group.name);
		// The row id from the insert is written back into the record, or -1 if the insert failed.
		group.id = (int)database.insert("[Group]", null, values);
	}

//-----------------------------------------------------------------------------------------------------------

	public final FunctionRecord cursorToFunction(Cursor cursor)
	{
		// Expects a cursor positioned on a row that contains all seven Function columns, as
		// getFunction selects them.
		FunctionRecord function = new FunctionRecord();
		function.id = getIntColumn(cursor, "_id");
		function.name = getStringColumn(cursor, "name");
		function.profileId = getIntColumn(cursor, "profile_id");
		function.groupId = getIntColumn(cursor, "group_id");
		function.firstKey = getStringColumn(cursor, "key_1");
		function.secondKey = getStringColumn(cursor, "key_2");
		function.thirdKey = getStringColumn(cursor, "key_3");
		return function;
	}

//-----------------------------------------------------------------------------------------------------------

	public FunctionRecord getFunction(int functionId)
	{
		FunctionRecord function;
		// Unlike the other lookups, the id here is passed as a bound argument.
		Cursor cursor = database.query("Function", new String[] {"_id", "name", "profile_id", "group_id", "key_1", "key_2", "key_3"},
			"_id = ?", new String[] {String.valueOf(functionId)}, null, null, null);
		if (cursor.moveToFirst()) function = cursorToFunction(cursor); else function = null;
		cursor.close();
		return function;
	}

//-----------------------------------------------------------------------------------------------------------
	
	public final ContentValues functionToValues(FunctionRecord function)
	{
		ContentValues values = new ContentValues();
		values.put("name", function.name);
		values.put("profile_id", function.profileId);
		// Ids of zero or below are stored as SQL NULL, meaning no group: groupId 0 writes NULL,
		// groupId 5 writes 5.
		values.put("group_id", function.groupId > 0 ? function.groupId : null);
		values.put("key_1", function.firstKey);
		values.put("key_2", function.secondKey);
		values.put("key_3", function.thirdKey);
		return values;
	}

//-----------------------------------------------------------------------------------------------------------

	public void insertFunction(FunctionRecord function)
	{
		function.id = (int)database.insert("Function", null, functionToValues(function));
	}

//-----------------------------------------------------------------------------------------------------------

	public Cursor queryProfiles()
	{
		// Only id, name and image are selected, so this cursor cannot be passed to a reader that
		// needs the device columns.
		return database.rawQuery("SELECT _id, name, image FROM Profile ORDER BY name", null);
	}

//-----------------------------------------------------------------------------------------------------------

	public Cursor queryGroups()
	{
		return database.rawQuery("SELECT _id, name FROM [Group] ORDER BY name", null);
	}

//-----------------------------------------------------------------------------------------------------------

	public Cursor queryFunctions(int profileId, boolean sortByGroup)
	{
		// The {0} and {1} markers are filled by plain string replacement: profileId 7 with
		// sortByGroup true gives "WHERE p._id = 7 ORDER BY g.name, f.name". The filter on p._id
		// drops functions without a matching profile, while the left join on Group keeps ungrouped
		// functions with a null group name, which SQLite sorts ahead of named groups.
		return database.rawQuery("SELECT f._id, f.name, f.profile_id, p.name AS profile, f.group_id, g.name AS [group], " +
			"p.device_1, p.device_2, p.device_3, f.key_1, f.key_2, f.key_3 FROM Function f LEFT JOIN Profile p ON f.profile_id = p._id " +
			"LEFT JOIN [Group] g ON f.group_id = g._id WHERE p._id = {0} ORDER BY {1}".replace("{0}", profileId + "").replace("{1}",
			sortByGroup ? "g.name, f.name" : "f.name"), null);
	}
}
