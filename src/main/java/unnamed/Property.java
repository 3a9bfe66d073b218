/*
 * Immutable name and value pair built by PropertyList; the list reference is accepted but not
 * stored, and both fields are read through the static accessors.
 */
package unnamed;

import multime.MultiME;

public final class Property
{
	private String name;
	private String value;
	
	public Property(PropertyList mref, String pName, String pValue)
	{
		name = pName;
		value = pValue;
	}

    static String nameOf(Property mref) { return mref.name; }
    static String valueOf (Property mref) { return mref.value; }
    public static void staticClinitSuperClone() { MultiME.classLoaded("u"); }
    public static void staticSuperCleaningRoutine() { }
    static { MultiME.classLoaded("u"); }
}
