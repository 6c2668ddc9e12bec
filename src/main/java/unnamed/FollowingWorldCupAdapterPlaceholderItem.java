/*
 * Pairs the placeholder's text with the section it stands in for, with the same fields as
 * FollowingWorldCupAdapterHeaderItem.
 */
package unnamed;

/**
 * Row shown in place of the entries of an empty section of the World Cup following list.
 */
public class FollowingWorldCupAdapterPlaceholderItem
{
    public String text;
    public FollowingWorldCupAdapterEntryType type;

    public FollowingWorldCupAdapterPlaceholderItem(String text, FollowingWorldCupAdapterEntryType type)
    {
        this.text = text;
        this.type = type;
    }
}
