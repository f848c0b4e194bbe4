/*
 * Integer layout resource ids used by the interface, including one assigned in the static block.
 */
package app.ui.ids;

public final class LayoutIds
{
	public static final int
		img_spinner_drop = 2131427377,
		img_spinner_sel = 2131427378,
		text_dialog;

	static
	{
		text_dialog = 2131427401;
	}
}
