package ru.elvaza.kefir.bbcode;

/**
 * A pattern element with a name, under which it binds what it parses in a {@link Context}.
 */
public abstract class NamedElement {
	private final String name;

	protected NamedElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Binds the value under this element's name. It is stored as a String so that a later parse of
	 * the same name can compare text with equals.
	 */
	protected void setAttribute(Context context, CharSequence value) {
		// value must not be null. toString takes the text as it is now, so later appends to a
		// builder don't change the bound value.
		context.setAttribute(name, value.toString());
	}
}
