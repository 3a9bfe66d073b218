/*
 * Represents one parsed markup element as a tag name, optional text, string attributes and an
 * array of child nodes, forming a tree that callers build by setting children. Static tables
 * decide which tag names are recognised and which of those hold nested content.
 */
package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class HtmlNode
{
	/**
	 * Tag names accepted by isKnownTag; the comparisons are exact and case-sensitive.
	 */
	private static String[] knownTags;
	/**
	 * Tags that isStructureTag treats as containers; every entry also appears in knownTags.
	 */
	private static String[] structureTags;
	protected final String tag;
	private String text;
	private Hashtable attributes;
	private HtmlNode[] children;
	
	static
	{
		MultiME.classLoaded("r");
		knownTags = new String[]
		{
			"p", "a", "hlink", "hidden", "scrollbox", "pers", "hr", "space", 
			"portal", "table", "tr", "td", "body", "br", "select", "option", 
			"input", "img", "chbox", "rait", "refresh"
		};
		structureTags = new String[]
		{
			"body", "table", "tr", "td", "select", "scrollbox"
		};
	}
	
	public HtmlNode(String pTag)
	{
		tag = pTag;
		attributes = new Hashtable();
	}
	
	public static boolean isKnownTag(String pTag)
	{
		if (pTag == null) return false;
		// The self-closing spellings of br are matched here because the table does not list them.
		if (pTag.equals("br/") || pTag.equals("br;")) return true;
		for (int i = 0; i < knownTags.length; i++) 
		{
			if (pTag.equals(knownTags[i])) 
			{
				return true;
			}
		}
		return false;
	}
	
	public static boolean isStructureTag(String pTag)
	{
		if (pTag == null) return false;
		for (int i = 0; i < structureTags.length; i++) 
		{
			if (pTag.equals(structureTags[i])) 
			{
				return true;
			}
		}
		return false;
	}
	
	public final void setAttribute(String pKey, String pValue)
	{
		// Hashtable throws a NullPointerException on a null key or value, so both must be set.
		attributes.put(pKey, pValue);
	}
	
	public final String getAttribute(String pKey)
	{
		return (String)attributes.get(pKey);
	}
	
	public final void setText(String pText)
	{
		text = pText;
	}
	
	public final String getText()
	{
		return text;
	}
	
	public final void setChildren(HtmlNode[] pChildren)
	{
		// Stores the caller's array itself, so later changes to that array show through
		// getChildren.
		children = pChildren;
	}
	
	public final HtmlNode[] getChildren()
	{
		return children;
	}

    /**
     * Rebuilds both tag tables exactly as the static initializer does, for reuse after the class
     * state has been reset.
     */
    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("r");
        knownTags = new String[]
        {
            "p", "a", "hlink", "hidden", "scrollbox", "pers", "hr", "space", 
            "portal", "table", "tr", "td", "body", "br", "select", "option", 
            "input", "img", "chbox", "rait", "refresh"
        };
        structureTags = new String[]
        {
            "body", "table", "tr", "td", "select", "scrollbox"
        };
    }

    public static void staticSuperCleaningRoutine() { }
}
