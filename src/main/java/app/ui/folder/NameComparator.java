/*
 * Orders picker entries by case-sensitive String comparison, so "Zoo" sorts before "apple".
 */
package app.ui.folder;

import java.util.Comparator;

public class NameComparator implements Comparator<Object>
{
	public NameComparator(FolderBrowser browser) {}

	@Override
	public int compare(Object o1, Object o2)
	{
		return ((String)o1).compareTo((String)o2);
	}
}
