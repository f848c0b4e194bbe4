/*
 * Pairs a display name with an integer id; toString returns the name, so list adapters show the
 * name while the id stays available.
 */
package app.ui.folder;

public class NamedValue
{
	public int id;
	public String name;
	
//-------------------------------------------------------------------------------------------------
	
	public NamedValue() {}
	
//-------------------------------------------------------------------------------------------------
	
	public NamedValue(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

//-------------------------------------------------------------------------------------------------
	
	@Override
	public String toString() { return name; }
}
