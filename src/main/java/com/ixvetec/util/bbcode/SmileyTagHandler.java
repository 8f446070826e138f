/*
 * Turns smiley elements into ImageSpans whose drawable is chosen by tag name. Because it is
 * registered for all tags without an explicit handler, it also receives many unrelated tags; names
 * outside its list leave image null and change nothing.
 */
package com.ixvetec.util.bbcode;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.ixvetec.build_1723.R;

import org.xml.sax.XMLReader;

public class SmileyTagHandler extends BaseTagHandler {
	private Context context;

	public SmileyTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(final boolean opening, final String tag, final Editable output,
			final XMLReader xmlReader) {
		// The opening and the closing call each build a new ImageSpan for the name, but only the
		// one made on closing ends up in the text.
		ImageSpan image = null;
		if (tag.equals("happysmiley")) {
			image = new ImageSpan(context, R.drawable.smile);
		} else if (tag.equals("sadsmiley")) {
			image = new ImageSpan(context, R.drawable.frown);
		} else if (tag.equals("winksmiley")) {
			image = new ImageSpan(context, R.drawable.wink);
		} else if (tag.equals("grinsmiley")) {
			image = new ImageSpan(context, R.drawable.biggrin);
		} else if (tag.equals("embarrassedsmiley")) {
			image = new ImageSpan(context, R.drawable.redface);
		} else if (tag.equals("tonguesmiley")) {
			image = new ImageSpan(context, R.drawable.tongue);
		} else if (tag.equals("eeksmiley")) {
			image = new ImageSpan(context, R.drawable.eek);
		} else if (tag.equals("rolleyessmiley")) {
			image = new ImageSpan(context, R.drawable.rolleyes);
		} else if (tag.equals("confusedsmiley")) {
			image = new ImageSpan(context, R.drawable.confused);
		} else if (tag.equals("coolsmiley")) {
			image = new ImageSpan(context, R.drawable.cool);
		} else if (tag.equals("madsmiley")) {
			image = new ImageSpan(context, R.drawable.mad);
		}

		if (image != null) {
			final int len = output.length();
			// The opening span is a zero-width marker at the current end, found again on closing
			// as the last ImageSpan.
			if (opening) {
				output.setSpan(image, len, len, Spannable.SPAN_MARK_MARK);

			} else {
				final Object c = getLast(output, ImageSpan.class);
				final int where = output.getSpanStart(c);
				output.removeSpan(c);

				// When no text lies between the tags, the marker is removed and no image is
				// placed.
				if (where != len) {
					output.setSpan(image, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	@Override
	public String getHandledTag() {
		return CompositeHtmlTagHandler.UNHANDLEDTAGS_TAG;
	}

}
