package ru.elvaza.kefir.bbcode;

/**
 * A text read from a moving offset. Every index is absolute, counted from the start of the text.
 */
public class Source {
	private final CharSequence text;
	private int offset = 0;

	public Source(CharSequence text) {
		this.text = text;
	}

	public int getLength() {
		return text.length();
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		// There is no bounds check; callers keep the offset between 0 and getLength().
		this.offset = offset;
	}

	/**
	 * The text from the offset up to end. A String, so that values bound from it compare by text.
	 */
	public CharSequence sub(int end) {
		// end is absolute and must lie between the offset and the length, or subSequence throws.
		return text.subSequence(offset, end).toString();
	}

	/** The text from the offset to the end. */
	public CharSequence subToEnd() {
		return sub(text.length());
	}
}
