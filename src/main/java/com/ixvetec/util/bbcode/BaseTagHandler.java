package com.ixvetec.util.bbcode;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;

/**
 * Base of the tag handlers registered in {@link CompositeHtmlTagHandler}: each names the tag it
 * takes and shares the block and marker helpers.
 */
public abstract class BaseTagHandler implements CustomHtml.TagHandler {

	/**
	 * The tag name this handler is registered under (or a reserved key of CompositeHtmlTagHandler).
	 */
	public abstract String getHandledTag();

	/**
	 * Starts a new line unless the output is empty or already at the start of a line, so a block
	 * stands in lines of its own.
	 */
	protected static void handleP(Editable output) {
		int len = output.length();
		// Example: "ab" becomes "ab\n"; "" and "ab\n" stay as they are.
		if (len > 0 && output.charAt(len - 1) != '\n') {
			output.append('\n');
		}
	}

	/**
	 * The last zero-width marker of the kind (a span set with SPAN_MARK_MARK at an opening tag), or
	 * null. Finished spans of the same kind, like an earlier smiley or a nested block, are skipped.
	 */
	protected static <T> T getLast(Editable output, Class<T> kind) {
		T[] spans = output.getSpans(0, output.length(), kind);
		for (int i = spans.length - 1; i >= 0; i--) {
			// Markers carry SPAN_MARK_MARK; finished spans are set EXCLUSIVE_EXCLUSIVE and fail
			// this test.
			if ((output.getSpanFlags(spans[i]) & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_MARK_MARK) {
				return spans[i];
			}
		}
		return null;
	}

	/**
	 * The block tags' common work, as CenterTagHandler does it: the opening tag marks the start with
	 * the span, the closing tag spans the block with it.
	 */
	protected static void handleBlock(boolean opening, Editable output, Object span) {
		// Runs at both tags, so the block starts and ends on line boundaries.
		handleP(output);
		int len = output.length();
		if (opening) {
			output.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
		} else {
			// The closing call has a new span instance, so the opening's marker is found by class;
			// with nesting the latest marker pairs first.
			Object mark = getLast(output, span.getClass());
			int where = output.getSpanStart(mark);
			output.removeSpan(mark);
			// A missing marker gives -1, and an empty block (start equals end) gets no span.
			if (where >= 0 && where != len) {
				output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
