/*
 * Pairs the placeholder's text with the section it stands in for, with the same fields as
 * FollowingAdapterHeaderItem.
 */
package unnamed;

/**
 * Row shown in place of the entries of an empty section of the following list.
 */
public class FollowingAdapterPlaceholderItem
{
    public String text;
    public FollowingAdapterEntryType type;

    public FollowingAdapterPlaceholderItem(String text, FollowingAdapterEntryType type)
    {
        this.text = text;
        this.type = type;
    }
}
