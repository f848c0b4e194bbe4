package a.b.g.g;

/**
 * Stand-in for a support-library class that no reachable registry serves: ProfileViewHolder
 * implements its callback b, and nothing calls a member of it.
 */
public class wa
{
	public interface b {}
}
