/*
 * hidden is worked out once in the constructor: a null or empty value hides the value part, and
 * later edits to value leave hidden as it was.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A title row inside a team statistics section, with an optional value; without a value the value
 * part is hidden.
 */
public class SectionTitleItem {
	public String title;
	public String value;
	public boolean hidden;

	public SectionTitleItem(String title, String value) {
		this.title = title;
		this.value = value;
		this.hidden = TextUtils.isEmpty(value);
	}
}
