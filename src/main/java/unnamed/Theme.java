/*
 * The colours of a field's frame and of the highlighted field's outline.
 */
package unnamed;

public final class Theme {
    public static final int frameLight = 0xA0A8B0;
    public static final int frameDark = 0x404850;
    public static final int highlight = 0xE05010;
}
