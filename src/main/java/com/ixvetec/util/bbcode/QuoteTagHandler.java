package com.ixvetec.util.bbcode;

import android.text.Editable;
import android.text.style.QuoteSpan;

import org.xml.sax.XMLReader;

/**
 * A "quote" block (BBCode [quote]) in lines of its own, with a stripe of the given colour.
 */
public class QuoteTagHandler extends BaseTagHandler {
	private static final String CUSTOM_TAG = "quote";

	private final int color;

	public QuoteTagHandler(int color) {
		this.color = color;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// color is an ARGB colour value, not a resource id.
		handleBlock(opening, output, new QuoteSpan(color));
	}

	@Override
	public String getHandledTag() {
		return CUSTOM_TAG;
	}
}
