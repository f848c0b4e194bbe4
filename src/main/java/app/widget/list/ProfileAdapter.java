package app.widget.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import app.ui.ids.ViewIds;

import com.acquasys.controlref.R;

/**
 * Shows each profile's image, or a placeholder when it has none, beside its name.
 */
public class ProfileAdapter extends SimpleCursorAdapter
{
	public ProfileAdapter(Context context, int layout, Cursor cursor)
	{
		// "image" goes to the icon through setViewImage, and "name" to the name view. Flag 0
		// registers no content observer, so new data arrives only through changeCursor.
		super(context, layout, cursor, new String[] {"image", "name"}, new int[] {ViewIds.icon, ViewIds.name}, 0);
	}

//-----------------------------------------------------------------------------------------------------------

	@Override
	public void setViewImage(ImageView view, String path) { showImage(view, path); }

	/**
	 * Shows the image file at path, or the placeholder when there is none (null, or "" from the
	 * cursor's NULL) or it can't be read.
	 */
	public static void showImage(ImageView view, String path)
	{
		// decodeFile gives null for a missing or undecodable file, which also falls through to the
		// placeholder.
		Bitmap bitmap = (path == null || path.isEmpty()) ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) view.setImageResource(R.drawable.no_image);
		else view.setImageBitmap(bitmap);
	}
}
