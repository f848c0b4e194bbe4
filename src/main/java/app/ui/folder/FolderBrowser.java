package app.ui.folder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State for a folder picker; the listeners in this package read and mutate currentPath directly.
 */
public class FolderBrowser
{
	public final Context context;
	public TextView pathView;
	public boolean showAllFiles = true, folderMode = true;
	public String rootPath = "", currentPath = "", extFilter = null;
	public List<String> entries = null;
	public OnFolderSelectedListener listener = null;
	public ArrayAdapter<String> adapter = null;

	/**
	 * Empty marker interface; the listeners cast it to FolderCallback before calling it.
	 */
	public interface OnFolderSelectedListener {}

//-----------------------------------------------------------------------------------------------------------

	public FolderBrowser(Context context, OnFolderSelectedListener listener)
	{
		this.context = context;
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		this.listener = listener;
		// If canonicalization fails, the absolute path is kept as it is.
		try { rootPath = new File(rootPath).getCanonicalPath(); }
		catch (IOException e) {}
	}
	
//-----------------------------------------------------------------------------------------------------------
	
	public final boolean createDirectory(String dirName)
	{
		File newDir = new File(dirName);
		// Returns false when the path already exists, so an existing folder counts as a failure.
		// mkdir creates only the last level.
		return (!newDir.exists()) && newDir.mkdir();
	}
	
//-----------------------------------------------------------------------------------------------------------
	
	public final List<String> listEntries(String dirPath)
	{
		List<String> entries = new ArrayList<String>();
		// "../" is left out at "/" so position 0 is a real entry there, which
		// FolderItemClickListener relies on.
		if (!dirPath.equals("/")) entries.add("../");
		try
		{
			File root = new File(dirPath);
			if (root.exists() && root.isDirectory()) for (File entry : root.listFiles())
			{
				// In folder mode only directories are listed; otherwise files matching the extension filter too
				if (entry.isDirectory() || !folderMode && (extFilter == null || entry.getAbsolutePath().toLowerCase().endsWith(extFilter)))
					entries.add(entry.getName());
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		// "../" stays at position 0: only the real entries are sorted, as a name such as "-a" sorts ahead of it.
		Collections.sort(entries.subList(dirPath.equals("/") ? 0 : 1, entries.size()), new NameComparator(this));
		return entries;
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Opens the picker at startPath, or at rootPath when it is null. Its buttons are wired after
	 * show, so that a refused folder keeps the picker up with its message.
	 */
	public final AlertDialog show(String startPath)
	{
		currentPath = (startPath != null) ? startPath : rootPath;
		pathView = new TextView(context);
		pathView.setText(currentPath);
		entries = listEntries(currentPath);
		adapter = new FileListAdapter(this, context, android.R.layout.select_dialog_item, android.R.id.text1, entries);
		// A single-choice list, so that a click on a folder does not close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setCustomTitle(pathView)
			.setSingleChoiceItems(adapter, -1, new FolderItemClickListener(this)).setOnKeyListener(new BackKeyListener(this))
			.setNeutralButton("New folder", null);
		if (folderMode) builder.setPositiveButton("Select", null);
		AlertDialog dialog = builder.show();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new NewFolderClickListener(this));
		SelectFolderClickListener selectListener = new SelectFolderClickListener(this);
		if (folderMode) dialog.getButton(DialogInterface.BUTTON_POSITIVE)
			.setOnClickListener(v -> selectListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
		return dialog;
	}

//-----------------------------------------------------------------------------------------------------------
	
	public static void refresh(FolderBrowser browser)
	{
		// The list is changed in place because the adapter keeps a reference to this list object.
		browser.entries.clear();
		browser.entries.addAll(browser.listEntries(browser.currentPath));
		browser.pathView.setText(browser.currentPath);
		browser.adapter.notifyDataSetChanged();
	}
}
