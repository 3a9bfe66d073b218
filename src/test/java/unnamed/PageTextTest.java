/*
 * Lays out and paints page text through Screen, TextElement and LinkElement on the emulated
 * device. It checks how long text breaks into lines, when links split, how anchored and selected
 * links and two marker aligns are drawn, how the first line is measured, and where a first child
 * is placed. Widgets built directly get a StyleSet with zero minimum width. A link splits into the
 * screen's widget list only when it has a layoutManager.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PageTextTest extends Emu {
    private static final String TEXT = "The extraordinary travellers rested beside the enormous lighthouse for the whole evening.";
    private final StyleSet styles = new StyleSet(0);

    @Test
    public void tooWideTextSplitsIntoLinesOnTheScreen() {
        Screen screen = new Screen(null);
        screen.addText(TEXT, 1);
        Image image = canvas(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        StringBuffer joined = new StringBuffer();
        int lines = 0;
        int lastY = -1;
        for (int i = 0; i < screen.widgets.size(); i++) {
            Widget widget = (Widget) screen.widgets.elementAt(i);
            // Lines alternate with Spacer widgets: even indices hold text and odd indices hold
            // spacers.
            assertEquals(i % 2 == 1, widget instanceof Spacer);
            if (widget instanceof TextElement) {
                String text = ((TextElement) widget).getText();
                // A trailing '-' marks a break inside a word. Dropping it, and every space, lets
                // the joined pieces equal the original text.
                joined.append(text.endsWith("-") ? text.substring(0, text.length() - 1) : text);
                // Each line must fit the screen width and sit strictly below the line before it.
                assertTrue(widget.position.getRight() <= screen.getWidth());
                assertTrue(widget.position.getY() > lastY);
                lastY = widget.position.getY();
                lines++;
            }
        }
        assertTrue(lines > 2);
        assertEquals(TEXT.replace(" ", ""), joined.toString().replace(" ", ""));
        assertTrue(has(image, Labels.textColor));
    }

    @Test
    public void linksSplitOnlyWhenAnchored() {
        // With a null target the link is not anchored, so it stays whole even at a width of 60.
        LinkElement plain = new LinkElement(TEXT, 1, this.styles, null);
        plain.layout(0, 0, 60);
        assertFalse(plain.isSplit());
        assertEquals(TEXT, plain.getText());

        Screen screen = new Screen(null);
        LinkElement link = new LinkElement(TEXT, 1, this.styles, "page2");
        // The split-off remainder is inserted into the layoutManager's widget list, so the manager
        // must be set and the link must already be in that list.
        link.layoutManager = screen;
        screen.widgets.addElement(link);
        link.layout(0, 0, 60);
        assertTrue(link.isSplit());
        // Splitting gives three widgets: the shortened link, a spacer, and a new anchored link
        // that holds the rest. Their text lengths add up to the original.
        assertEquals(3, screen.widgets.size());
        assertTrue(screen.widgets.elementAt(0) instanceof LinkElement);
        assertTrue(screen.widgets.elementAt(1) instanceof Spacer);
        LinkElement rest = (LinkElement) screen.widgets.elementAt(2);
        assertTrue(LinkElement.isAnchored(rest));
        assertEquals(link.getText().length() + rest.getText().length(), TEXT.length());
    }

    @Test
    public void anchoredLinkIsDottedAndSelectedLinkShiftsWithALine() {
        LinkElement link = new LinkElement("Go", 1, this.styles, "page2");
        link.layout(10, 0, 200);
        int row = link.position.getBottom();
        Image image = canvas(60, 40);
        link.paint(image.getGraphics());
        // An anchored link is dotted along its bottom row, so x=10 is inked and x=11 is not.
        assertEquals(Labels.textColor, rgb(image, 10, row));
        assertEquals(0xFFFFFF, rgb(image, 11, row));

        link.setSelected(true);
        assertFalse(LinkElement.isUnderlined(link));
        link.layout(10, 0, 200);
        // Selecting moves the box 2 right, from 10 to 12, and makes it the text width plus 14
        // wide. The bottom row then draws solid, so both 12 and 13 are inked.
        assertEquals(12, link.position.getX());
        assertEquals(link.getTextWidth() + 12 + 2, link.position.getWidth());
        row = link.position.getBottom();
        image = canvas(60, 40);
        link.paint(image.getGraphics());
        assertEquals(Labels.textColor, rgb(image, 12, row));
        assertEquals(Labels.textColor, rgb(image, 13, row));
    }

    @Test
    public void otherAlignsDrawMarkerOrBox() {
        TextElement marked = new TextElement("Hi", 1, this.styles);
        // Align -1 marks only the bottom-left pixel, leaving its neighbour and the top row white.
        marked.setAlign(-1);
        marked.layout(4, 0, 100);
        Image image = canvas(40, 30);
        marked.paint(image.getGraphics());
        int row = marked.position.getBottom();
        assertEquals(Labels.textColor, rgb(image, 4, row));
        assertEquals(0xFFFFFF, rgb(image, 5, row));
        assertEquals(0xFFFFFF, rgb(image, 4, 1));

        // Align -2 inks the left column from 11 rows above the bottom down to 1 row above it.
        marked.setAlign(-2);
        image = canvas(40, 30);
        marked.paint(image.getGraphics());
        assertEquals(Labels.textColor, rgb(image, 4, row - 11));
        assertEquals(Labels.textColor, rgb(image, 4, row - 1));
    }

    @Test
    public void measuresFirstLineOnTheOriginalText() {
        TextElement element = new TextElement("  ab,cd ef", 1, this.styles);
        // Measures the untrimmed text, leading spaces included, and the expected width is that of
        // "  ab,".
        assertEquals(FontManager.stringWidth("  ab,", 1), element.measureFirstLine());
        // After normalizing, leading spaces are gone and getTextWidth follows the trimmed text.
        element.normalizeText();
        assertEquals("ab,cd ef", element.getText());
        assertEquals(FontManager.stringWidth("ab,cd ef", 1), element.getTextWidth());
        assertEquals(0, new TextElement("", 1, this.styles).measureFirstLine());
    }

    @Test
    public void firstChildIsLaidOutBeforeTheText() {
        TextElement element = new TextElement("Hello there", 1, this.styles);
        TextElement child = new TextElement("Hi", 2, this.styles);
        element.add(child);
        element.layout(10, 5, 200);
        // The child is placed 2 pixels right of the element's x and at its y. At width 200, "Hello
        // there" does not split.
        assertEquals(12, child.position.getX());
        assertEquals(5, child.position.getY());
        assertFalse(element.isSplit());
    }
}
