/*
 * Pairs a location type id with the label shown for it in a spinner.
 */
package unnamed;

/**
 * One location option of a team statistics section: its location type and label.
 */
public class HeaderOption {
	public int id;
	public String text;

	public HeaderOption(int id, String text) {
		this.id = id;
		this.text = text;
	}
}
