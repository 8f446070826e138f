/*
 * Feeds JSON, category beans, HTML and a short source string straight to the parsing helpers and
 * checks what each one keeps. The album parser accepts a list or a lone object. The article
 * options keep one category per id, with the later one winning. The HTML helper returns the same
 * result for the same string. A Variable binds up to its terminator and must agree with an earlier
 * binding of its name.
 */
package com.ixvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ixvetec.model.beans.AlbumUserResponse;
import com.ixvetec.model.beans.ArticlePublishOptions;
import com.ixvetec.model.beans.CmsCategory;
import com.ixvetec.model.factories.AlbumUserResponseFactory;
import com.ixvetec.util.bbcode.HtmlHelper;

import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.elvaza.kefir.bbcode.Context;
import ru.elvaza.kefir.bbcode.Source;
import ru.elvaza.kefir.bbcode.Variable;

/** The parsers and helpers no screen calls. */
public class ParsersTest extends ForumTestCase {

	@Test
	public void albumUserAnswerGivesTheAlbumsAndTheNewAlbumOption() throws Exception {
		// org.json accepts unquoted keys and single-quoted strings, so the JSON needs no escapes;
		// the second album has no lastpicturedate.
		AlbumUserResponse two = AlbumUserResponseFactory.getFactory().create(new JSONObject("{response: {albumbits: ["
				+ "{albumid: 1, title_html: 'Coastal walk', picturecount: 3, lastpicturedate: 1718115200},"
				+ "{albumid: 5, title_html: 'Cats', picturecount: 0}]}, show: {add_album_option: 1}}"));
		assertEquals(2, two.getAlbums().size());
		assertEquals("Coastal walk", two.getAlbums().get(0).getTitleHtml());
		assertEquals(3, two.getAlbums().get(0).getPictureCount());
		assertEquals(5, two.getAlbums().get(1).getAlbumId());
		// canMakeNewAlbum follows show.add_album_option: 1 here gives true, and 0 below gives
		// false.
		assertTrue(two.canMakeNewAlbum());
		// one album comes as a lone object; without the option no album may be made
		AlbumUserResponse one = AlbumUserResponseFactory.getFactory().create(new JSONObject(
				"{response: {albumbits: {albumid: 1, title_html: 'Coastal walk'}}, show: {add_album_option: 0}}"));
		assertEquals(1, one.getAlbums().size());
		assertFalse(one.canMakeNewAlbum());
	}

	private static CmsCategory category(String id, String title) {
		CmsCategory category = new CmsCategory();
		category.setCmsCategoryid(id);
		category.setTitle(title);
		return category;
	}

	@Test
	public void articlePublishOptionsKeepOneCategoryPerId() {
		ArticlePublishOptions options = new ArticlePublishOptions();
		options.addCategory(category("3", "News"));
		options.addCategory(category("7", "Guides"));
		// A second category with id 3 replaces the first instead of adding one: the count stays 2,
		// and after 7 is removed the one left has the later title.
		options.addCategory(category("3", "Site news"));
		assertEquals(2, options.getCategories().size());
		// Removal matches on the id alone, so a probe with a null title still removes Guides.
		options.removeCategory(category("7", null));
		assertEquals(1, options.getCategories().size());
		assertEquals("Site news", options.getCategories().get(0).getTitle());
	}

	@Test
	public void htmlBecomesStyledTextOnceForEachString() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		Spanned spanned = HtmlHelper.htmlToSpanned(view, "<b>Bold</b> and <i>slanted</i>");
		assertEquals("Bold and slanted", spanned.toString());
		StyleSpan[] styles = spanned.getSpans(0, spanned.length(), StyleSpan.class);
		// Index 0 is the bold span, ending at 4, the length of Bold; index 1 is the italic one.
		assertEquals(Typeface.BOLD, styles[0].getStyle());
		assertEquals(4, spanned.getSpanEnd(styles[0]));
		assertEquals(Typeface.ITALIC, styles[1].getStyle());
		// An equal string with the same view gives back the very same Spanned object, so the
		// conversion is reused, not redone.
		assertSame(spanned, HtmlHelper.htmlToSpanned(view, "<b>Bold</b> and <i>slanted</i>"));
	}

	@Test
	public void variablesBindUpToTheirTerminatorAndANameBoundTwiceMustMatch() {
		// Offsets in this source: size covers 0 to 4, = is at 4, 12 covers 5 to 7, ; is at 7, size
		// covers 8 to 12, = is at 12, 13 covers 13 to 15 and ; is at 15.
		Context context = new Context(new Source("size=12;size=13;"));
		Variable name = new Variable("name", Pattern.compile("[a-z]+"));
		Variable equals = new Variable("equals", Pattern.compile("="));
		Variable value = new Variable("value");
		Variable end = new Variable("end", Pattern.compile(";"));
		assertTrue(name.parse(context, equals));
		// With a null terminator, equals is matched by its pattern alone; a terminator passed in
		// marks where the variable's text must stop.
		assertTrue(equals.parse(context, null));
		// the terminator lies further on than the offset: its position counts from the start
		assertTrue(value.parse(context, end));
		assertEquals("12", context.getLocalAttribute("value"));
		assertTrue(end.parse(context, null));
		assertTrue(name.parse(context, equals));
		assertTrue(equals.parse(context, null));
		// "13" is not the "12" bound before, so the offset stays
		assertFalse(value.parse(context, end));
		// 13 is the offset just after the second =, where the failed value parse left it.
		assertEquals(13, context.getSource().getOffset());
		// a variable without a pattern is never found, so it cannot end another
		assertFalse(new Variable("rest").parse(context, new Variable("other")));
		// With no terminator, the variable takes all that is left from offset 13.
		assertTrue(new Variable("rest").parse(context, null));
		assertEquals("13;", context.getLocalAttribute("rest"));
	}
}
