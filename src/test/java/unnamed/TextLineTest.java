/*
 * Checks TextLine, a row of measured text runs and inline images laid out against a fixed width,
 * by reading back its text and remaining width and by painting it onto Emu's offscreen canvas to
 * test pixels.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextLineTest extends Emu {

    private static InlineImage picture() {
        // A solid 6x6 blue square, so its pixels can be told apart from text ink.
        Image image = Image.createImage(6, 6);
        Position.fillRect(image.getGraphics(), 0, 0, 6, 6, 0x0000FF);
        return new InlineImage(image);
    }

    @Test
    public void paintsTextAndPictureSideBySide() {
        TextLine line = new TextLine(0, 100, 0);
        int width = FontManager.stringWidth("Hi", 1);
        line.addText("Hi", 1, width);
        line.addEntry(picture(), "[x]");
        assertEquals("Hi[x]", line.getText());
        // Remaining width is the 100-pixel width minus each run and picture; if "Hi" measured 11,
        // it would be 100 - 11 - 6 = 83.
        assertEquals(100 - width - 6, line.getRemainingWidth());
        Image image = canvas(100, 20);
        line.paint(image.getGraphics(), 0, 0);
        assertTrue(inked(image, 0, 0, width, 20));
        // The picture starts right where the text ends, so pixel (width, 4) lies inside it.
        assertEquals(0x0000FF, rgb(image, width, 4));
        assertFalse(inked(image, width + 6, 0, 94 - width, 20));
        // A null image is rejected with null and takes no width.
        assertNull(line.addEntry(null, "none"));
        assertEquals(100 - width - 6, line.getRemainingWidth());
    }

    @Test
    public void underlinesStyledRunsAndHighlightsBoxes() {
        TextLine line = new TextLine(0, 100, 0);
        line.addStyledText("Hi", 1, FontManager.stringWidth("Hi", 1), 0x00FF00);
        Image image = canvas(100, 20);
        line.paint(image.getGraphics(), 0, 0);
        assertTrue(has(image, 0x00FF00));
        image = canvas(100, 20);
        // With true and red, paintWithFlags draws red and leaves out the green underline; rows 13
        // to 19 stay blank.
        line.paintWithFlags(image.getGraphics(), 0, 0, true, 0xFF0000);
        assertTrue(has(image, 0xFF0000));
        assertFalse(has(image, 0x00FF00));
        assertFalse(inked(image, 0, 13, 100, 7));
    }

    @Test
    public void getTextDropsBracketedPrefixAndHyphen() {
        TextLine line = new TextLine(0, 100, 0);
        assertEquals("", line.getText());
        // Widths are passed in as 10 each, so no measuring is involved here.
        line.addText("(abcde) wor", 1, 10);
        line.addText("d-", 1, 10);
        line.setHyphenated(true);
        // "(abcde) wor" + "d-" reads as "word": the bracketed prefix with its space is dropped,
        // and the hyphen only while the line is marked hyphenated.
        assertEquals("word", line.getText());
        line.setHyphenated(false);
        assertEquals("word-", line.getText());
    }
}
