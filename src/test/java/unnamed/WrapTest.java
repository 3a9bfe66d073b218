/*
 * Tests wrapping text into lines no wider than a pixel width: lines fit, the text survives apart
 * from spaces and inserted hyphens, punctuation is preferred to hyphenation, unbreakable words are
 * forced, a line limit truncates, and static state on Font reports where the last wrap hyphenated.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class WrapTest extends Emu {
    private static final String TEXT = "The extraordinary travellers, unexpectedly rested beside the enormous lighthouse.";

    /**
     * Strips the trailing hyphen from each line whose index is in hyphenated, then removes all
     * spaces, so spaces dropped at breaks don't affect the comparison.
     */
    private static String join(String[] lines, int[] hyphenated) {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            for (int j = 0; hyphenated != null && j < hyphenated.length; j++) {
                if (hyphenated[j] == i) {
                    assertTrue(line.endsWith("-"));
                    line = line.substring(0, line.length() - 1);
                }
            }
            joined.append(line);
        }
        return joined.toString().replace(" ", "");
    }

    @Test
    public void wrapsWithinWidthAtSpacesPunctuationAndHyphens() {
        // -1 means no line limit, unlike the limit of 2 used later; 1 picks the font.
        String[] lines = FontManager.wrap(TEXT, 60, -1, 1);
        assertTrue(lines.length > 3);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], FontManager.stringWidth(lines[i], 1) <= 60);
        }
        assertNotNull(Font.getHyphenPositions());
        assertEquals(TEXT.replace(" ", ""), join(lines, Font.getHyphenPositions()));
    }

    @Test
    public void breaksAfterPunctuationBeforeHyphenating() {
        String[] lines = FontManager.wrap("Thx,brrr,grr,shh,tsk,pfft", 60, -1, 1);
        // Each break falls after a comma, so no word is hyphenated.
        assertArrayEquals(new String[] {"Thx,brrr,", "grr,shh,", "tsk,pfft"}, lines);
    }

    @Test
    public void longWordWithoutVowelsIsForcedAndLineLimitDropsTheRest() {
        String word = "mmmmmmmmmmmmmmmmmmmmmmmmmmmm";
        String[] lines = FontManager.wrap(word, 40, -1, 1);
        assertTrue(lines.length > 2);
        // Splitting the vowel-less word inserts no hyphens, so no hyphen positions are recorded.
        assertNull(Font.getHyphenPositions());
        assertEquals(word, join(lines, null));
        assertEquals(2, FontManager.wrap(TEXT, 60, 2, 1).length);
    }

    @Test
    public void shortAndEmptyTextNeedNoWrap() {
        assertArrayEquals(new String[] {"Hi"}, FontManager.wrap("Hi", 60, -1, 1));
        // Empty text gives null and resets the hyphen offset to 0.
        assertNull(FontManager.wrap("", 60, -1, 1));
        assertEquals(0, Font.getHyphenOffset());
    }

    @Test
    public void aBreakAtASpaceDropsTheSpaceAndCountsBack() {
        // With at most one line, only the text before the first break that fits survives; the test
        // expects an offset of -1 after the break at a space.
        assertArrayEquals(new String[] {"Thx brrr"}, FontManager.getFont(1).wrapLines("Thx brrr grr shh tsk", 60, 1, -1, false));
        assertEquals(-1, Font.getHyphenOffset());
    }
}
