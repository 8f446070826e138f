/*
 * Sends each tag met during CustomHtml parsing to registered handlers. A tag with an explicit
 * handler goes to that handler; any other tag goes to every handler in the unhandled list. Every
 * tag then also goes to each handler in the all-tags list. Handlers are registered through
 * alternating tag and handler constructor arguments or through addHandler, and getDefault builds
 * one shared instance with the quote, smiley and alignment handlers.
 */
package com.ixvetec.util.bbcode;

import android.content.Context;
import android.text.Editable;

import com.ixvetec.util.bbcode.CustomHtml.TagHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class CompositeHtmlTagHandler implements TagHandler {
    @SuppressWarnings("unused")
	private static final String TAG = CompositeHtmlTagHandler.class.getSimpleName();

    private static CompositeHtmlTagHandler defaultHandler = null;

    /**
     * The two special keys are built from the class's canonical name, so they differ from plain
     * tag names such as center and serve only to pick a handler list.
     */
    public static final String ALLTAGS_TAG = CompositeHtmlTagHandler.class.getCanonicalName() + "alltags_tag";
    public static final String UNHANDLEDTAGS_TAG = CompositeHtmlTagHandler.class.getCanonicalName()
	    + "unhandledtags_tag";

	private HashMap<String, TagHandler> explicitHandlers = new HashMap<String, TagHandler>();
    private ArrayList<TagHandler> allTagsHandlers = new ArrayList<TagHandler>();
    private ArrayList<TagHandler> unhandledTagsHandlers = new ArrayList<TagHandler>();
    
    public CompositeHtmlTagHandler(Object... objs) {
    	String tag = null;
    	for (Object obj : objs) {
    		
    		// A string sets the key for the handlers after it and stays in force, so "x", h1, h2
    		// registers both. For a plain name the second replaces the first; for the special keys
    		// both are added to the list.
    		if (obj instanceof String) {
    			tag = (String) obj;
    			
    		} else if (obj instanceof TagHandler) {
    			// A handler with no string before it, or after an argument that is neither string
    			// nor handler (which resets the key), is ignored.
    			if (tag != null) {
    				if (tag.equals(ALLTAGS_TAG)) {
    					allTagsHandlers.add((TagHandler) obj);
    					
    				} else if (tag.equals(UNHANDLEDTAGS_TAG)) {
    					unhandledTagsHandlers.add((TagHandler) obj);
    					
    				} else {
	    				explicitHandlers.put(tag, (TagHandler) obj);
    				}
    			}
    		} else {
    			tag = null;
    		}
    	}
	}

	/**
	 * Built lazily once and then shared. The Context is used only on the first call, for the quote
	 * colour and the smiley handler; its application context is kept, so no Activity is held.
	 */
	public static CompositeHtmlTagHandler getDefault(Context context) {
	    if (defaultHandler == null) {
	    	context = context.getApplicationContext();
			QuoteTagHandler quoteHandler = new QuoteTagHandler(context.getResources()
					.getColor(android.R.color.darker_gray));
			SmileyTagHandler smilieTagHandler = new SmileyTagHandler(context);
			CenterTagHandler centerTagHandler = new CenterTagHandler();
			RightTagHandler rightTagHandler = new RightTagHandler();
			LeftTagHandler leftTagHandler = new LeftTagHandler();
			// Each handler is registered under what its getHandledTag returns; the smiley handler
			// returns UNHANDLEDTAGS_TAG, so it sees every tag that has no explicit handler.
			defaultHandler = new CompositeHtmlTagHandler(
					quoteHandler.getHandledTag(), quoteHandler, 
					smilieTagHandler.getHandledTag(), smilieTagHandler, 
					centerTagHandler.getHandledTag(), centerTagHandler, 
					rightTagHandler.getHandledTag(), rightTagHandler, 
					leftTagHandler.getHandledTag(), leftTagHandler
					);
	    }
	    return defaultHandler;
	}

	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (explicitHandlers.get(tag) != null) {			
			explicitHandlers.get(tag).handleTag(opening, tag, output, xmlReader);
		} else {
			for (TagHandler handler: unhandledTagsHandlers) {
				handler.handleTag(opening, tag, output, xmlReader);
			}
		}
		
		// All-tags handlers run after whichever branch above ran, explicit or fallback.
		for (TagHandler handler: allTagsHandlers) {
			handler.handleTag(opening, tag, output, xmlReader);
		}
	}
	
	public void addHandler(String tag, TagHandler handler) {
		if (tag.equals(ALLTAGS_TAG)) {
			allTagsHandlers.add(handler);

		} else if (tag.equals(UNHANDLEDTAGS_TAG)) {
			unhandledTagsHandlers.add(handler);
			
		} else {
			explicitHandlers.put(tag, handler);
		}
	}
	
	public void removeHandler(String tag, TagHandler handler) {
		if (tag.equals(ALLTAGS_TAG)) {
			allTagsHandlers.remove(handler);

		} else if (tag.equals(UNHANDLEDTAGS_TAG)) {
			unhandledTagsHandlers.remove(handler);
			
		} else {
			// Explicit handlers are removed by tag alone; the handler argument is not compared.
			explicitHandlers.remove(tag);
		}
		
	}
}
