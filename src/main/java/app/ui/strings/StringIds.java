/*
 * Integer string resource ids for labels, dialog texts and purchase messages. Most are set where
 * they are declared; iab_unavailable and purchase_completed get their values in the static block
 * when the class loads, and are read the same way as the others.
 */
package app.ui.strings;

public final class StringIds
{
	public static final int
		_day = 2131558400,
		_days = 2131558401,
		_month = 2131558402,
		_months = 2131558403,
		_year = 2131558404,
		_years = 2131558405,
		ads_blocked = 2131558437,
		be_text = 2131558440,
		be_title = 2131558441,
		d = 2131558445,
		do_not_show_again = 2131558446,
		iab_unavailable,
		later = 2131558448,
		m = 2131558449,
		never = 2131558450,
		ok = 2131558453,
		purchase_completed,
		purchase_error = 2131558460,
		rating_text = 2131558461,
		rating_title = 2131558462,
		share = 2131558471,
		te_text = 2131558473,
		te_title = 2131558474,
		y = 2131558475;

	static
	{
		iab_unavailable = 2131558447;
		purchase_completed = 2131558459;
	}
}
