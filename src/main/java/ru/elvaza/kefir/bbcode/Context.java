package ru.elvaza.kefir.bbcode;

import java.util.HashMap;
import java.util.Map;

/**
 * State of one parse: the source being read and the values the named elements bound.
 */
public class Context {
	private final Source source;
	/**
	 * There is one map per parse. Binding a name again replaces its earlier value.
	 */
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public Context(Source source) {
		this.source = source;
	}

	public Source getSource() {
		return source;
	}

	/** The value bound under this name in this context, or null. */
	public Object getLocalAttribute(String name) {
		// Only this context's own map is consulted.
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
}
