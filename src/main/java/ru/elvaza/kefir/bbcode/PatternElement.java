package ru.elvaza.kefir.bbcode;

/**
 * One part of a BBCode pattern: it parses itself from a {@link Source} and can serve as the
 * terminator of the element before it.
 */
public interface PatternElement {
	/**
	 * Parses from the source's offset up to the terminator (null: the end of the source), moving
	 * the offset past what was parsed. False when it does not match.
	 */
	boolean parse(Context context, PatternElement terminator);

	/** Whether the source continues, at its offset, with this element. */
	boolean isNextIn(Source source);

	/** Where this element next starts in the source at or after its offset, or -1. */
	int findIn(Source source);
}
