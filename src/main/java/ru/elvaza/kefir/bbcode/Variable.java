/*
 * Matches a named value in the parsed source and stores it as an attribute. parse finds where the
 * value ends, from the terminator's findIn or the source length. With a regex, it keeps only the
 * prefix the regex matches. The value must equal any local attribute already bound to the same
 * name, and is bound otherwise. isNextIn and findIn use the regex so this element can serve as
 * another element's terminator.
 */
package ru.elvaza.kefir.bbcode;

import java.util.regex.Matcher;

public class Variable extends NamedElement implements PatternElement {
	private final java.util.regex.Pattern regex;
	
	public Variable(String name) {
		super(name);
		this.regex = null;
	}
	
	public Variable(String name, java.util.regex.Pattern regex) {
		super(name);
		this.regex = regex;
	}
	
	public boolean parse(Context context, PatternElement terminator) {
	    int end;
	    
	    if(terminator != null)
	    	end = terminator.findIn(context.getSource());
	    else
	        end = context.getSource().getLength();
	    
        // A negative end means the terminator was not found, so the match fails.
        if(end < 0)
            return false;
        
        Source source = context.getSource();
        CharSequence value = source.sub(end);
        
        if(regex != null) {
            Matcher m = regex.matcher(value);
            
            // keep only the matched prefix and move the end right after it
            if(m.lookingAt())
                end = source.getOffset() + (value = value.subSequence(0, m.end())).length();
            else
            	return false;
        }
        
    	Object expectedObj = context.getLocalAttribute(getName());

        // A name already bound in the local context must repeat the same text.
        if(expectedObj != null && !expectedObj.equals(value))
            return false;
        else if (expectedObj == null)
            setAttribute (context, value);
        
        // The offset moves only on success, since each failing path returns earlier.
        source.setOffset(end);
        
        return true;
	}
	
	public boolean isNextIn(Source source) {
		if(regex != null)
			return regex.matcher(source.subToEnd()).lookingAt();
		else
			return false;
	}	
	
	public int findIn(Source source) {
		// Without a regex, this element can never be found, so a variable placed before it fails
		// to parse.
		if(regex == null)
			return -1;
		
		Matcher matcher = regex.matcher(source.subToEnd());
		
		// an absolute position, as parse takes a terminator's
		return matcher.find() ? source.getOffset() + matcher.start() : -1;
	}
	
	public String toString() {
		return "variable:" + getName();
	}
}
