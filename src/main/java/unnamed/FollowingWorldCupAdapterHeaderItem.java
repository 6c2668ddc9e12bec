/*
 * Pairs the header's text with the section it opens; both fields are public and can change after
 * construction.
 */
package unnamed;

/**
 * Section header row of the World Cup following list.
 */
public class FollowingWorldCupAdapterHeaderItem
{
    public String text;
    public FollowingWorldCupAdapterEntryType type;

    public FollowingWorldCupAdapterHeaderItem(String text, FollowingWorldCupAdapterEntryType type)
    {
        this.text = text;
        this.type = type;
    }
}
