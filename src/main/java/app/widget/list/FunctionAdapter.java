/*
 * Turns the rows of a function query into one flat list for the main screen. When sorting by
 * group, a header entry goes in ahead of each run of rows that share a group. The functions and
 * keyTexts lists stay index-aligned, with null in both at each header position, and
 * headerPositions marks those positions. The adapter's query methods and getView answer from these
 * lists alone. The cursor is read once and closed in the constructor.
 */
package app.widget.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.db.BaseDbAdapter;
import app.db.keymap.KeyMapDbAdapter;
import app.model.FunctionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The main list: a row per function with its keys beside the profile's device names, and, when
 * sorted by group, a header row starting each group.
 */
public class FunctionAdapter extends BaseAdapter
{
	/**
	 * Header rows by position, with the group name each one shows.
	 */
	public final HashMap<Integer, String> headerPositions = new HashMap<Integer, String>();
	/**
	 * The function at each position; null at a header.
	 */
	public final List<FunctionRecord> functions = new ArrayList<FunctionRecord>();
	/**
	 * The key line shown under each function's name, such as "name: key" pairs for each device,
	 * joined by three spaces; null at a header.
	 */
	public final List<String> keyTexts = new ArrayList<String>();
	public final LayoutInflater inflater;

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Reads the rows of KeyMapDbAdapter.queryFunctions and closes the cursor; deviceNames is the
	 * device catalogue, where device id n stands at n - 1.
	 */
	public FunctionAdapter(Context context, KeyMapDbAdapter adapter, Cursor cursor, boolean sortByGroup, String[] deviceNames)
	{
		inflater = LayoutInflater.from(context);
		String lastGroup = null;
		while (cursor.moveToNext())
		{
			String group = BaseDbAdapter.getStringColumn(cursor, "group");
			// The first row always gets a header, even when its group is null. Objects.equals
			// copes with null groups. For example, rows in groups A, A, B give a header at 0,
			// functions at 1 and 2, a header at 3 and a function at 4.
			if (sortByGroup && (functions.isEmpty() || !Objects.equals(group, lastGroup)))
			{
				headerPositions.put(functions.size(), (group == null) ? "No group" : group);
				functions.add(null);
				keyTexts.add(null);
			}
			lastGroup = group;
			FunctionRecord function = adapter.cursorToFunction(cursor);
			String[] keys = {function.firstKey, function.secondKey, function.thirdKey};
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < keys.length; i++)
			{
				// The device_1..device_3 columns pair with the first, second and third keys.
				// Device ids 2, 0, 1 with keys "S", "", "X" give deviceNames[1] + ": S   " +
				// deviceNames[0] + ": X". The middle key is skipped because its device is 0.
				int device = BaseDbAdapter.getIntColumn(cursor, "device_" + (i + 1));
				if (device == 0 || keys[i] == null || keys[i].isEmpty()) continue;
				if (text.length() > 0) text.append("   ");
				text.append(deviceNames[device - 1]).append(": ").append(keys[i]);
			}
			functions.add(function);
			keyTexts.add(text.toString());
		}
		// Everything the list needs is now copied into the lists, so the cursor is no longer read.
		cursor.close();
	}

//-----------------------------------------------------------------------------------------------------------

	@Override
	public int getCount() { return functions.size(); }

	@Override
	public Object getItem(int position) { return functions.get(position); }

	@Override
	public long getItemId(int position) { return headerPositions.containsKey(position) ? -1 : functions.get(position).id; }

	@Override
	public int getViewTypeCount() { return 2; }

	/**
	 * Header rows are type 1 and function rows are type 0. With two view types the list only hands
	 * back a recycled view of the same type, so convertView already has the matching layout.
	 */
	@Override
	public int getItemViewType(int position) { return headerPositions.containsKey(position) ? 1 : 0; }

//-----------------------------------------------------------------------------------------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		boolean header = headerPositions.containsKey(position);
		View view = (convertView != null) ? convertView : inflater.inflate(header ? android.R.layout.simple_list_item_1
			: android.R.layout.simple_list_item_2, parent, false);
		// Both built-in layouts have text1; only the two-line one has text2, which is why it is
		// only looked up for function rows.
		TextView title = view.findViewById(android.R.id.text1);
		if (header)
		{
			title.setText(headerPositions.get(position));
			title.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else
		{
			title.setText(functions.get(position).name);
			((TextView)view.findViewById(android.R.id.text2)).setText(keyTexts.get(position));
		}
		return view;
	}
}
