/*
 * Keeps six font slots in a static array and forwards measuring, drawing and wrapping calls to the
 * font in the requested slot. The constructor must run before any loading, because it creates the
 * slots and loads the shared charset that image fonts index their glyphs by. setSystemFonts and
 * setPacked must be called before loadFont, since loadFont reads them to choose the font type.
 * applyColors later tints slots 1 to 5 using the colour triples from setColors. Calls to an empty
 * or out-of-range slot return 0 or null instead of throwing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class FontManager {
    private static Font[] fonts;
    private static int[] colorsSpecial;
    private static int[] colorsPrimary;
    private static int[] colorsDefault;
    private static boolean systemFonts;
    private static boolean packedMode;

    static {
        MultiME.classLoaded("bu");
        colorsSpecial = new int[]{0, 0, 0};
        colorsPrimary = new int[]{0, 0, 0};
        colorsDefault = new int[]{0, 0, 0};
    }

    /**
     * Discards any fonts loaded earlier. loadMetadata returns at once if the charset is already
     * loaded, so the metadata is read only once per run.
     */
    public FontManager() {
        fonts = new Font[6];
        Font.loadMetadata(this.getClass());
    }

    private static boolean hasFont(int idx) {
        return idx >= 0 && idx < 6 && fonts != null && fonts[idx] != null;
    }

    public static Font getFont(int idx) {
        if (!hasFont(idx)) {
            return null;
        }
        return fonts[idx];
    }

    /**
     * Slot 0 always gets a SystemFont. types[i] pairs with files[i], so files must be at least as
     * long as types, and each type must be 0 to 5.
     */
    public static void loadFonts(int[] types, String[] files, String prefix) {
        fonts[0] = new SystemFont();
        for (int i = 0; i < types.length; i++) {
            loadFont(types[i], prefix, files[i]);
        }
    }

    /**
     * The type is the slot index itself, so a value outside 0 to 5 throws. An image font is set to
     * that kind, which applyColors uses to pick its colours.
     */
    public static Font loadFont(int type, String prefix, String file) {
        if (systemFonts) {
            fonts[type] = new SystemFont(type, packedMode);
        } else {
            ImageFont font = new ImageFont();
            font.loadGlyphs(prefix, file);
            font.setKind(type);
            fonts[type] = font;
        }
        return fonts[type];
    }

    /**
     * Kinds 2 and 5 use the special colours, kind 1 the primary colours and any other kind the
     * defaults. Reloading first re-reads the glyph images, so the tint is applied to the images as
     * loaded and not to an earlier tint. An all-zero triple leaves that font untinted, and slot 0
     * is never touched.
     */
    public static void applyColors(boolean reload) {
        for (int i = 1; i < 6; i++) {
            Font font;
            if ((font = fonts[i]) == null) continue;
            int[] colors = (font.kind == 2 || font.kind == 5) ? colorsSpecial : (font.kind == 1 ? colorsPrimary : colorsDefault);
            if (reload && font instanceof ImageFont) {
                ((ImageFont) font).reload();
            }
            if (colors[0] == 0 && colors[1] == 0 && colors[2] == 0) continue;
            font.scale(colors[0], colors[1], colors[2]);
        }
    }

    /**
     * The arrays are kept by reference, and applyColors reads entries 0 to 2 of each.
     */
    public static void setColors(int[] special, int[] primary, int[] defaults) {
        colorsSpecial = special;
        colorsPrimary = primary;
        colorsDefault = defaults;
    }

    public static void setSystemFonts(boolean on) {
        systemFonts = on;
    }

    public static boolean isSystemFonts() {
        return systemFonts;
    }

    public static void setPacked(boolean packed) {
        packedMode = packed;
    }

    /**
     * Overwrites slot 4 whether or not a font was loaded there.
     */
    public static void setAltFont(Font font) {
        fonts[4] = font;
    }

    public static int drawString(Graphics g, String str, int x, int y, int align, int type) {
        if (!hasFont(type)) {
            return 0;
        }
        return fonts[type].drawString(g, str, x, y, align);
    }

    public static int charWidth(char ch, int type) {
        if (!hasFont(type)) {
            return 0;
        }
        return fonts[type].charWidth(ch);
    }

    public static int stringWidth(String str, int type) {
        if (!hasFont(type)) {
            return 0;
        }
        return fonts[type].stringWidth(str);
    }

    public static int getHeight(int type) {
        if (!hasFont(type)) {
            return 0;
        }
        return fonts[type].getHeight();
    }

    /**
     * Hyphenation is always on. A lines value of 0 or less means no limit on the number of lines.
     */
    public static String[] wrap(String str, int width, int lines, int type) {
        boolean hyphenate = true;
        if (!hasFont(type)) {
            return null;
        }
        return fonts[type].wrap(str, width, lines, hyphenate);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("bu");
        colorsSpecial = new int[]{0, 0, 0};
        colorsPrimary = new int[]{0, 0, 0};
        colorsDefault = new int[]{0, 0, 0};
    }

    public static void staticSuperCleaningRoutine() {
        fonts = null;
        colorsSpecial = null;
        colorsPrimary = null;
        colorsDefault = null;
        systemFonts = false;
        packedMode = false;
    }
}
