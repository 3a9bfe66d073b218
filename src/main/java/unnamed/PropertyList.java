/*
 * Parses text made of key=value; lines into an ordered list of Property pairs and answers lookups
 * by key. The whole text is lowercased before parsing, and lookups lowercase the requested key as
 * well.
 */
package unnamed;

import java.util.Vector;

import galaxy.StringUtil;

import multime.MultiME;

public final class PropertyList
{
	private Vector pairs = new Vector();
	
	public PropertyList() { }
	
	// Parses "key=value;" lines separated by CRLF; parsing stops silently on malformed input.
	public PropertyList(String pText)
	{
		int i = 0;
		// Because the whole text is lowercased, values come out lowercase as well as keys.
		pText = pText.trim().toLowerCase();
		try
		{
			while (i < pText.length())
			{
				int tmpNewLine;
				if ((tmpNewLine = (pText = pText.substring(i)).indexOf("\r\n")) == 0)
				{
					// A leading CRLF is skipped by cutting two characters on the next pass.
					i = 2;
					continue;
				}
				int tmpLen = tmpNewLine;
				if (tmpNewLine == -1)
				{
					tmpLen = pText.length();
				}
				String tmpLine;
				if (!(tmpLine = pText.substring(0, tmpLen).trim()).equals(""))
				{
					int tmpEq = tmpLine.indexOf("=");
					int tmpKeyEnd = tmpLine.length() - 1;
					// The last character of the trimmed line, normally the semicolon, is dropped
					// from the value. A line without '=' throws, and the catch ends parsing with
					// the pairs read so far.
					Property tmpProp = new Property(this, tmpLine.substring(0, tmpEq).trim(), tmpLine.substring(tmpEq + 1, tmpKeyEnd));
					pairs.addElement(tmpProp);
				}
				i = tmpLen + 2;
			}
		}
		catch (Exception tmpEx) { }
	}
	
	public final String getValue(String pKey)
	{
		String tmpLower = pKey.toLowerCase();
		int i = 0;
		while (i < pairs.size())
		{
			Property tmpP;
			// When a key repeats, the first match wins.
			if (Property.nameOf(tmpP = (Property)pairs.elementAt(i)).equals(tmpLower))
			{
				return Property.valueOf(tmpP);
			}
			i++;
		}
		return null;
	}
	
	public final int getInt(String pKey)
	{
		String tmpStr;
		if ((tmpStr = getValue(pKey)) != null)
		{
			return StringUtil.parseInt(tmpStr);
		}
		// -1 marks a missing key and cannot be told apart from a stored -1.
		return -1;
	}
	
	public static int[] parseIntArray(String pStr)
	{
		if (pStr == null)
		{
			return null;
		}
		return StringUtil.splitInts(pStr, ',');
	}

    public static void staticClinitSuperClone() { MultiME.classLoaded("t"); }
    public static void staticSuperCleaningRoutine() { }
    static { MultiME.classLoaded("t"); }
}
