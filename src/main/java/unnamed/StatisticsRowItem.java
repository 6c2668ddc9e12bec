/*
 * Public data holder for one statistics row; the constructor sets all three fields.
 */
package unnamed;

/**
 * A team statistics row: label, formatted value and the percent its bar shows (-1 for none).
 */
public class StatisticsRowItem {
	public String label;
	public String value;
	public float percent;

	public StatisticsRowItem(String label, String value, float percent) {
		this.label = label;
		this.value = value;
		this.percent = percent;
	}
}
