/*
 * Pairs the header text with its section; type decides which screen
 * FollowingAdapterHeaderClickListener opens.
 */
package unnamed;

/**
 * Section header row of the following list: its title and the section it opens.
 */
public class FollowingAdapterHeaderItem
{
    public String text;
    public FollowingAdapterEntryType type;

    public FollowingAdapterHeaderItem(String text, FollowingAdapterEntryType type)
    {
        this.text = text;
        this.type = type;
    }
}
