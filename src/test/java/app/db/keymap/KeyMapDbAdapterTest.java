/*
 * Checks that a version-2 database opens upgraded to version 4. The old rows survive, profiles
 * gain an image column that reads null, and functions gain a group reference that starts at 0 and
 * can be set to a real group.
 */
package app.db.keymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.model.FunctionRecord;
import app.model.GroupRecord;

import com.acquasys.controlref.ui.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyMapDbAdapterTest
{
	@Test
	public void versionTwoDatabaseOpensUpgradedToVersionFour()
	{
		Context context = RuntimeEnvironment.getApplication();
		// The app's open helper holds data.db, so it is closed before the file is deleted and
		// rebuilt.
		Program.dbAdapter.helper.close();
		context.deleteDatabase("data.db");
		SQLiteDatabase old = context.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null);
		// The version-2 schema has no image column on Profile and no group column on Function.
		old.execSQL("CREATE TABLE Profile (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, device_1 INTEGER, device_2 INTEGER, device_3 INTEGER)");
		old.execSQL("CREATE TABLE Function (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, profile_id INTEGER, key_1 TEXT, key_2 TEXT, key_3 TEXT)");
		old.execSQL("INSERT INTO Profile (name, device_1) VALUES ('Racer', 1)");
		old.execSQL("INSERT INTO Function (name, profile_id, key_1) VALUES ('Brake', 1, 'S')");
		old.setVersion(2);
		old.close();

		KeyMapDbAdapter adapter = new KeyMapDbAdapter(context);
		// Opening a new adapter runs the upgrade from version 2 to 4.
		assertEquals(4, adapter.database.getVersion());
		assertNull(adapter.getProfile(1).image);
		GroupRecord group = new GroupRecord();
		group.name = "Moves";
		adapter.insertGroup(group);
		FunctionRecord brake = adapter.getFunction(1);
		// The old function has no group, which reads back as 0.
		assertEquals(0, brake.groupId);
		brake.groupId = group.id;
		// Writes the group link through the adapter's own value mapping, then reads it back to
		// prove the new column round-trips.
		adapter.database.update("Function", adapter.functionToValues(brake), "_id = 1", null);
		assertEquals(group.id, adapter.getFunction(1).groupId);
	}
}
