/*
 * Public data holder for one spinner option: the option's key and its label.
 */
package unnamed;

/**
 * One spinner option of a head to head statistics section: the key of its data (0 all matches, 1
 * team A, 2 team B) and its label.
 */
public class StatsOption {
    public int optionIndex;
    public String label;

    public StatsOption(int optionIndex, String label) {
        this.optionIndex = optionIndex;
        this.label = label;
    }
}
