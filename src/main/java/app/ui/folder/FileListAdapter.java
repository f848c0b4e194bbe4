/*
 * List adapter for the folder picker rows that lets a long file or folder name wrap over several
 * lines instead of being cut off with an ellipsis.
 */
package app.ui.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<String>
{

//-----------------------------------------------------------------------------------------------------------
	
	public FileListAdapter(FolderBrowser browser, Context context, int resource, int id, List<String> strings) { super(context, resource, id, strings); }

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView)
		{
			TextView tv = (TextView)view;
			// Rows get a wrapping height and no ellipsis; views that are not a TextView are
			// returned unchanged.
			tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			tv.setEllipsize(null);
		}
		return view;
	}
}
