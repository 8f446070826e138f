/*
 * Centres the text between a center element's tags: the opening call leaves a zero-width
 * AlignmentSpan marker at the end of the output, and the closing call swaps that marker for a
 * centred span over the enclosed text.
 */
package com.ixvetec.util.bbcode;

import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

public class CenterTagHandler extends BaseTagHandler {

	private static final String CUSTOM_TAG = "center";

	@Override
	public void handleTag(final boolean opening, final String tag, final Editable output,
			final XMLReader xmlReader) {
		handleP(output);
		final int len = output.length();
		if (opening) {
			output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), len, len,
					Spannable.SPAN_MARK_MARK);

		} else {
			// Get last AlignmentSpan and remove it
			final Object c = getLast(output, AlignmentSpan.Standard.class);
			final int where = output.getSpanStart(c);
			output.removeSpan(c);

			// If nothing was written between the tags, the marker is just removed and no alignment
			// is applied.
			if (where != len) {
				output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), where, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public String getHandledTag() {
		return CUSTOM_TAG;
	}

}
