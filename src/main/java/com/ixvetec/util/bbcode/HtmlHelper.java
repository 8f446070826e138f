package com.ixvetec.util.bbcode;

import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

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
	 * Shared by both conversions and keyed only by the input string. BBCode and HTML inputs with
	 * equal text get the same entry.
	 */
	private static HashMap<String, SoftReference<Spanned>> cache = new HashMap<String, SoftReference<Spanned>>(); 
	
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
		if ((cache.get(htmlString) != null) && 
				(cache.get(htmlString).get() != null)) {
			html = cache.get(htmlString).get();
		} else {
			html = CustomHtml.fromHtml(htmlString, postData, null, null);
			cache.put(htmlString, new SoftReference<Spanned>(html));
		}
		
		return html;
	}
	
}
