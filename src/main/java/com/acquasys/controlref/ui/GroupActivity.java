/*
 * Lists every group by name, using a cursor adapter over the group query. A single dialog adds,
 * renames or deletes a group. The list, the scroll listener and the add button's listener each get
 * this activity. They reach its list cursor and floating button through the static helpers. After
 * a change, refreshCursor swaps in a fresh group query.
 */
package com.acquasys.controlref.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import app.listeners.GroupAddClickListener;
import app.listeners.GroupCancelListener;
import app.listeners.GroupDeleteClickListener;
import app.listeners.GroupItemClickListener;
import app.listeners.GroupSaveListener;
import app.listeners.GroupScrollListener;
import app.model.GroupRecord;

import com.acquasys.controlref.R;

/**
 * The groups screen: lists the groups by name and edits them in a dialog.
 */
public class GroupActivity extends Activity
{
	private ListView listView;
	private View fab;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		listView = findViewById(R.id.list);
		fab = findViewById(R.id.add);
		// The adapter owns the group cursor from here on. It maps the "name" column to the single
		// text line.
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, Program.dbAdapter.queryGroups(),
			new String[] {"name"}, new int[] {android.R.id.text1}, 0));
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnScrollListener(new GroupScrollListener(this));
		fab.setOnClickListener(new GroupAddClickListener(this));
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Opens the group dialog: id 0 adds a group, any other id renames or deletes that one.
	 */
	public static void showGroupDialog(GroupActivity activity, int groupId)
	{
		EditText nameInput = new EditText(activity);
		nameInput.setHint("Name");
		nameInput.setSingleLine();
		// Nothing is looked up for a new group. The name field also stays empty if the lookup
		// gives null.
		GroupRecord group = (groupId == 0) ? null : Program.dbAdapter.getGroup(groupId);
		if (group != null) nameInput.setText(group.name);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle((groupId == 0) ? "Add Group" : "Edit Group")
			.setView(nameInput).setPositiveButton("Save", new GroupSaveListener(activity, groupId, nameInput))
			.setNegativeButton("Cancel", new GroupCancelListener(activity));
		// Delete is offered only for an existing group. A new one only gets Save and Cancel.
		if (groupId != 0) builder.setNeutralButton("Delete", new GroupDeleteClickListener(activity, groupId));
		builder.show();
	}

	/**
	 * changeCursor closes the previous cursor, so each refresh leaves only the newest query open.
	 */
	public static void refreshCursor(GroupActivity activity)
	{
		((CursorAdapter)activity.listView.getAdapter()).changeCursor(Program.dbAdapter.queryGroups());
	}

	public static View getFab(GroupActivity activity) { return activity.fab; }
}
