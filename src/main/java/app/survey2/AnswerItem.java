package app.survey2;

/**
 * One selectable answer; selected starts false and is toggled by the adapter.
 */
public final class AnswerItem {
	public int iconId;
	public String text;
	public boolean selected;
	public String hint;

	public AnswerItem(String text, int iconId, String hint) {
		this.iconId = iconId;
		this.text = text;
		this.selected = false;
		this.hint = hint;
	}
}
