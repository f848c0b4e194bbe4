/*
 * Drives the groups screen under Robolectric against the app's database in Program.dbAdapter.
 * Tests seed rows through the adapter and build the activity with start(). They then act through
 * the list, the add button and the dialogs returned by Ui.dialog(), and check both the list and
 * the stored records. Reading a label depends on the list's adapter returning Cursor rows with a
 * "name" column. Deleting depends on the group dialog asking on its neutral button and confirming
 * on its positive one.
 */
package com.acquasys.controlref.ui;

import static com.acquasys.controlref.ui.Ui.dialog;
import static com.acquasys.controlref.ui.Ui.function;
import static com.acquasys.controlref.ui.Ui.press;
import static com.acquasys.controlref.ui.Ui.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.model.GroupRecord;

import com.acquasys.controlref.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest
{
	/**
	 * setup() runs the whole create, start and resume lifecycle, so the list is already filled
	 * when a test reads it.
	 */
	GroupActivity start() { return Robolectric.buildActivity(GroupActivity.class).setup().get(); }

	/**
	 * Works only while the adapter hands out Cursor rows; getColumnIndexOrThrow fails the test if
	 * the query no longer returns a "name" column.
	 */
	String name(ListView list, int position)
	{
		Cursor row = (Cursor)list.getAdapter().getItem(position);
		return row.getString(row.getColumnIndexOrThrow("name"));
	}

	@Test
	public void listsGroupsByNameAndHidesTheAddButtonPastTheFirstRow()
	{
		// Inserts 30 groups in reverse order: i = 10 gives "Group 60" and i = 39 gives "Group 31".
		// The asserted first and last rows therefore show the list is sorted by name, not by
		// insertion order.
		for (int i = 10; i < 40; i++)
		{
			GroupRecord group = new GroupRecord();
			group.name = "Group " + (70 - i);
			Program.dbAdapter.insertGroup(group);
		}
		GroupActivity activity = start();
		ListView list = activity.findViewById(R.id.list);
		assertEquals(30, list.getCount());
		assertEquals("Group 31", name(list, 0));
		assertEquals("Group 60", name(list, 29));
		assertEquals(View.VISIBLE, GroupActivity.getFab(activity).getVisibility());
		// After scrolling to row 20, Ui.idle() runs the queued scroll callbacks; the button must
		// then be INVISIBLE, not GONE.
		list.setSelection(20);
		Ui.idle();
		assertEquals(View.INVISIBLE, GroupActivity.getFab(activity).getVisibility());
	}

	@Test
	public void addThenRenameAGroup()
	{
		GroupActivity activity = start();
		ListView list = activity.findViewById(R.id.list);
		GroupActivity.getFab(activity).performClick();
		// Ui.find picks the name field by its type inside the new-group dialog's view tree.
		Ui.find(dialog().getWindow().getDecorView(), EditText.class).setText("Moves");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Moves", name(list, 0));

		// Passes the adapter's id for row 0, so the activity can look up the group it opens for
		// editing.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		EditText name = Ui.find(dialog().getWindow().getDecorView(), EditText.class);
		assertEquals("Moves", name.getText().toString());
		name.setText("Motion");
		press(DialogInterface.BUTTON_POSITIVE);
		// A count of 1 shows that saving the rename updated the existing row instead of inserting
		// a second one.
		assertEquals(1, list.getCount());
		assertEquals("Motion", name(list, 0));
		// The id is read back from the adapter because the group was created through the dialog,
		// not by the test.
		assertEquals("Motion", Program.dbAdapter.getGroup((int)list.getAdapter().getItemId(0)).name);
	}

	@Test
	public void deleteKeepsTheGroupsFunctionsWithNoGroup()
	{
		GroupRecord moves = new GroupRecord();
		moves.name = "Moves";
		// insertGroup fills moves.id, which the function below is linked to.
		Program.dbAdapter.insertGroup(moves);
		int racer = profile("Racer", 1, 0, 0).id;
		int jump = function("Jump", racer, moves.id, "Space", null, null).id;
		GroupActivity activity = start();
		// The neutral button asks to delete, and the positive button in the next dialog confirms.
		GroupActivity.showGroupDialog(activity, moves.id);
		press(DialogInterface.BUTTON_NEUTRAL);
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(Program.dbAdapter.getGroup(moves.id));
		assertEquals(0, ((ListView)activity.findViewById(R.id.list)).getCount());
		// The function outlives its group: groupId drops to 0, the value these tests use for no
		// group, and the name is kept.
		assertEquals(0, Program.dbAdapter.getFunction(jump).groupId);
		assertEquals("Jump", Program.dbAdapter.getFunction(jump).name);
	}
}
