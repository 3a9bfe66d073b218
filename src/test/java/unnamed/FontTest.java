/*
 * Checks the font slots through FontManager's static calls on the emulated device. It covers
 * bitmap fonts 1 and 2 as loaded by Emu, slot 0 as the phone font, empty slots, phone-font mode,
 * text normalizing, the word filter and per-kind colours. Tests that change shared static settings
 * put them back in finally blocks, because every test runs against the same FontManager and Font
 * state.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FontTest extends Emu {

    @Test
    public void measuresAndDrawsLoadedBitmapFont() {
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            // The sum of the character widths must equal the string width, so a bitmap string adds
            // nothing between its letters.
            sum += FontManager.charWidth("Hello".charAt(i), 1);
        }
        assertEquals(sum, FontManager.stringWidth("Hello", 1));
        assertEquals(13, FontManager.getHeight(1));
        Image image = canvas(80, 20);
        int advance = FontManager.drawString(image.getGraphics(), "Hello", 2, 2, 0, 1);
        assertEquals(sum, advance);
        // Ink must fall inside the box that starts at (2,2), is the returned advance wide and 13
        // high, and nothing may lie to the right of it.
        assertTrue(inked(image, 2, 2, advance, 13));
        assertFalse(inked(image, 2 + advance, 0, 78 - advance, 20));
    }

    @Test
    public void unknownCharacterAdvancesBySpaceAndCentredTextMovesLeft() {
        assertEquals(4, FontManager.charWidth(' ', 1));
        int width = FontManager.stringWidth("Hi", 1);
        Image image = canvas(60, 30);
        // Align 1|2 centres on (30,15). The check box starts width/2 left of 30 and 7 rows above
        // 15, and nothing may be inked to the left of it.
        FontManager.drawString(image.getGraphics(), "Hi", 30, 15, 1 | 2, 1);
        assertTrue(inked(image, 30 - width / 2, 15 - 7, width, 13));
        assertFalse(inked(image, 0, 0, 30 - width / 2, 30));
    }

    @Test
    public void slotZeroIsThePhoneFontAndMissingSlotsAnswerNothing() {
        javax.microedition.lcdui.Font system = javax.microedition.lcdui.Font.getDefaultFont();
        assertEquals(system.stringWidth("Hello"), FontManager.stringWidth("Hello", 0));
        assertEquals(system.getHeight(), FontManager.getHeight(0));
        assertTrue(FontManager.getFont(0) instanceof SystemFont);
        // Slots 3 and 6 hold no font, so width, draw and wrap answer 0 or null instead of
        // throwing.
        assertEquals(0, FontManager.stringWidth("Hello", 3));
        assertEquals(0, FontManager.drawString(canvas(5, 5).getGraphics(), "Hello", 0, 0, 0, 6));
        assertNull(FontManager.wrap("Hello", 10, 1, 3));
        Font alt = new SystemFont(5, true);
        // setAltFont fills slot 4. getFont(0,1,8) is FACE_SYSTEM, STYLE_BOLD, SIZE_SMALL, matching
        // what SystemFont builds for kind 5 packed.
        FontManager.setAltFont(alt);
        assertSame(alt, FontManager.getFont(4));
        assertEquals(javax.microedition.lcdui.Font.getFont(0, 1, 8).getHeight(), FontManager.getHeight(4));
    }

    @Test
    public void phoneFontModeLoadsSystemFontsAndSkipsNormalizing() {
        try {
            FontManager.setSystemFonts(true);
            FontManager.setPacked(true);
            Font font = FontManager.loadFont(1, "/res/fonts/", "1");
            assertTrue(font instanceof SystemFont);
            // (0,0,8) is FACE_SYSTEM, STYLE_PLAIN, SIZE_SMALL: in phone-font packed mode, slot 1
            // loads as a plain small system font.
            assertEquals(javax.microedition.lcdui.Font.getFont(0, 0, 8).getHeight(), font.getHeight());
            // In this mode normalize leaves characters such as guillemets and é untouched.
            assertEquals("«café»", Font.normalize("«café»"));
        } finally {
            FontManager.setSystemFonts(false);
            FontManager.setPacked(false);
            // Reloading fonts 1 and 2 restores the bitmap fonts for the tests that run later.
            FontManager.loadFonts(new int[] {1, 2}, new String[] {"1", "2"}, "/res/fonts/");
        }
    }

    @Test
    public void normalizeMapsToTheCharset() {
        assertEquals("Hello, Привет 12!", Font.normalize("Hello, Привет 12!"));
        // Guillemets and curly quotes become ASCII quotes, and em and en dashes become '-'. Latin
        // and Cyrillic letters, digits and punctuation pass through.
        assertEquals("\"a\" 'b' c-d e-f", Font.normalize("«a» ‘b’ c\u2014d e\u2013f"));
        // A character with no mapping, here é, becomes a space.
        assertEquals("caf ", Font.normalize("caf\u00e9"));
        assertEquals("", Font.normalize(""));
        assertNull(Font.normalize(null));
    }

    @Test(timeout = 10000)
    public void wordFilterMasksPrefixSuffixWords() {
        try {
            // A word starting with "ab" and ending with "cd" is masked with one '*' per letter.
            // The Cyrillic а and с in the next check count as their Latin look-alikes. A third
            // argument equal to the word exempts it, and an unrelated one does not.
            Font.setWordFilter("ab", "cd", "", '*');
            assertEquals("xx **** yy", Font.filterWords("xx abcd yy"));
            assertEquals("xx **** yy", Font.filterWords("xx \u0430b\u0441d yy"));
            assertEquals("xx abce yy", Font.filterWords("xx abce yy"));
            Font.setWordFilter("ab", "cd", "abcd", '*');
            assertEquals("xx abcd yy", Font.filterWords("xx abcd yy"));
            Font.setWordFilter("ab", "cd", "x", '*');
            assertEquals("xx **** yy", Font.filterWords("xx abcd yy"));
        } finally {
            Font.setWordFilter(null, null, null, '*');
        }
        assertEquals("xx abcd yy", Font.filterWords("xx abcd yy"));
    }

    @Test
    public void colorsTintFontsByKindButNotSlotZero() {
        try {
            // Only the second RGB triple is red. After applyColors, font 1 draws red while font 2
            // and slot 0 stay black.
            FontManager.setColors(new int[] {0, 0, 0}, new int[] {255, 0, 0}, new int[] {0, 0, 0});
            FontManager.applyColors(true);
            Image image = canvas(60, 50);
            FontManager.drawString(image.getGraphics(), "WW", 0, 0, 0, 1);
            assertTrue(has(image, 0xFF0000));
            image = canvas(60, 50);
            FontManager.drawString(image.getGraphics(), "WW", 0, 0, 0, 2);
            FontManager.drawString(image.getGraphics(), "WW", 0, 20, 0, 0);
            assertTrue(has(image, 0x000000));
            assertFalse(has(image, 0xFF0000));
        } finally {
            // All triples go back to black and are applied again. The check after the block
            // confirms that font 1 no longer draws red.
            FontManager.setColors(new int[] {0, 0, 0}, new int[] {0, 0, 0}, new int[] {0, 0, 0});
            FontManager.applyColors(true);
        }
        Image image = canvas(60, 20);
        FontManager.drawString(image.getGraphics(), "WW", 0, 0, 0, 1);
        assertFalse(has(image, 0xFF0000));
    }
}
