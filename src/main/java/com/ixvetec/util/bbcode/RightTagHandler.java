package com.ixvetec.util.bbcode;

import android.text.Editable;
import android.text.Layout;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * Aligns the text between an opening and closing "right" tag to the right.
 */
public class RightTagHandler extends BaseTagHandler {
	private static final String CUSTOM_TAG = "right";

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// ALIGN_OPPOSITE is the end side: right in left-to-right text, left in right-to-left text.
		handleBlock(opening, output, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE));
	}

	@Override
	public String getHandledTag() {
		return CUSTOM_TAG;
	}
}
