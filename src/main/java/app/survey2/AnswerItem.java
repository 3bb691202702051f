/*
 * Holds one answer choice: its display text, icon resource, submitted value and a selection flag
 * that starts false.
 */
package app.survey2;

public final class AnswerItem {
	public int iconId;
	public String text;
	public boolean selected;
	public String value;

	public AnswerItem(String text, int iconId, String value) {
		this.iconId = iconId;
		this.text = text;
		this.selected = false;
		this.value = value;
	}
}
