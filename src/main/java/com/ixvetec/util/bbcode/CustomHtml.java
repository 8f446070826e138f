package com.ixvetec.util.bbcode;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.xml.sax.XMLReader;

/**
 * {@link Html#fromHtml} for the app's HTML: tags Html does not know go to a {@link TagHandler}, the
 * trailing line breaks of block tags are dropped, and links are made clickable in the TextView.
 */
public class CustomHtml {

	/**
	 * Receives each tag that Html does not handle itself, at its opening and at its closing.
	 */
	public interface TagHandler {
		/**
		 * opening is true at the start tag and false at the end tag; spans set now end at output's
		 * current length.
		 */
		void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
	}

	/**
	 * A null source gives an empty text; imageGetter and tagHandler may be null.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String source, TextView textView, Html.ImageGetter imageGetter,
			final TagHandler tagHandler) {
		// Html's interface has the same parameters, so a method reference adapts the handler.
		Html.TagHandler adapter = tagHandler == null ? null : tagHandler::handleTag;
		// Inside a body every tag closes where it ends; an unknown tag opening the text would
		// otherwise become TagSoup's root element and close only at the end of the text.
		Spanned spanned = Html.fromHtml("<body>" + (source == null ? "" : source) + "</body>", imageGetter, adapter);

		// A closing block (quote, center, list) leaves line breaks that would pad the text view.
		SpannableStringBuilder text = spanned instanceof SpannableStringBuilder
				? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);
		int end = text.length();
		// Example: "a\n\n" becomes "a"; a text of only line breaks becomes empty.
		while (end > 0 && text.charAt(end - 1) == '\n') {
			end--;
		}
		text.delete(end, text.length());

		// Links only answer touches through a movement method; set only where there are links, as
		// it makes the view take clicks.
		if (textView != null && text.getSpans(0, text.length(), URLSpan.class).length > 0) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return text;
	}
}
