/*
 * Integer view resource ids, two of them assigned in the static block.
 */
package app.ui.ids;

public final class ViewIds
{
	public static final int
		checkBox,
		icon = 2131296345,
		name = 2131296376,
		textView;

	static
	{
		checkBox = 2131296303;
		textView = 2131296448;
	}
}
