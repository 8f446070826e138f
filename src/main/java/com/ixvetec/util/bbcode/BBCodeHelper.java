package com.ixvetec.util.bbcode;

import org.kefirsf.bb.BBProcessorFactory;
import org.kefirsf.bb.TextProcessor;

/**
 * Converts the forum's BBCode to the HTML that {@link CustomHtml} and the tag handlers read, with
 * kefirbb and the app's configuration bbcode.xml (next to this class among the resources).
 */
public class BBCodeHelper {
	/**
	 * A class-path resource path, so it must follow the package if this class or bbcode.xml moves.
	 */
	private static final String CONFIGURATION = "com/ixvetec/util/bbcode/bbcode.xml";

	private static TextProcessor processor;

	/**
	 * Null gives an empty string.
	 */
	public static String toHtml(String bbcode) {
		if (bbcode == null) {
			return "";
		}
		return getProcessor().process(bbcode);
	}

	// Reading the configuration is costly, so it is read once on first use.
	private static synchronized TextProcessor getProcessor() {
		// The lock makes concurrent first calls build a single processor.
		if (processor == null) {
			processor = BBProcessorFactory.getInstance().createFromResource(CONFIGURATION);
		}
		return processor;
	}
}
