/*
 * Holds a label and a value bound to a screen through the BaseItem constructor.
 */
package unnamed;

import multime.MultiME;

public final class TextEntry extends BaseItem {
    String label;
    String value;

    public TextEntry(Screen screen, String label, String value) {
        super(screen);
        this.label = label;
        this.value = value;
    }

    public static void staticClinitSuperClone() {
		MultiME.classLoaded("e");
	}

    public static void staticSuperCleaningRoutine() {
	}

    static {
        MultiME.classLoaded("e");
    }
}
