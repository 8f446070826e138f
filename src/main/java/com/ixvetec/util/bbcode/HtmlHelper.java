package com.ixvetec.util.bbcode;

import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

/**
 * A simple helper to convert BBCode to {@link Spanned} using ixveTec format.<br/>
 * It uses a simple cache of {@link SoftReference}s to cache converted
 * {@link Spanned}.<br/>
 * This cache is not persisted and it will be purged depending how garbage collector 
 * works.
 * 
 */
public class HtmlHelper {
	/**
	 * The BBCode conversions, keyed by the input string; the keys are weak, so an entry goes once
	 * its text is no longer used.
	 */
	private static WeakHashMap<String, SoftReference<Spanned>> cache = new WeakHashMap<String, SoftReference<Spanned>>(); 
	/** The HTML conversions, kept apart so that equal BBCode and HTML texts don't meet. */
	private static WeakHashMap<String, SoftReference<Spanned>> htmlCache = new WeakHashMap<String, SoftReference<Spanned>>();
	
	/**
	 * Uses a map of {@link SoftReference}s to cache resulting {@link Spanned} items.
	 */
	public static Spanned bbCodeToSpanned(TextView postData, String bbcode) {
		Spanned html = null;
		if ((cache.get(bbcode) != null) && 
				(cache.get(bbcode).get() != null)) {
			html = cache.get(bbcode).get();
		} else {
			html = CustomHtml.fromHtml(BBCodeHelper.toHtml(bbcode), postData, null, CompositeHtmlTagHandler.getDefault(postData.getContext()));
			cache.put(bbcode, new SoftReference<Spanned>(html));
		}
		
		return html;
	}
	
	/**
	 * Uses a map of {@link SoftReference}s to cache resulting {@link Spanned} items.
	 */
	public static Spanned htmlToSpanned(TextView postData, String htmlString) {
		Spanned html = null;
		if ((htmlCache.get(htmlString) != null) && 
				(htmlCache.get(htmlString).get() != null)) {
			html = htmlCache.get(htmlString).get();
		} else {
			html = CustomHtml.fromHtml(htmlString, postData, null, null);
			htmlCache.put(htmlString, new SoftReference<Spanned>(html));
		}
		
		return html;
	}
	
}
