/*
 * Checks AttributeList and PropertyList, two parsers of the same "key=value;" lines joined by
 * CRLF, on identical input, along with the tag tables and setters of HtmlElement and HtmlNode. The
 * parsers must agree on these rules: keys match without regard to case, a missing int gives -1,
 * values split into int arrays on commas, blank lines and padding are skipped, parsing stops at a
 * line with no '=', and the first of two duplicate keys wins.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParsingTest {
    /**
     * The blank line between x and sort checks that empty lines are skipped. The x value holds a
     * negative number.
     */
    private static final String TEXT = "Images=11,12;\r\nx=0,-16;\r\n\r\nsort=2;";

    @Test
    public void keyValueLinesAreParsedAndLookedUp() {
        AttributeList attributes = new AttributeList(TEXT);
        PropertyList properties = new PropertyList(TEXT);
        assertEquals("11,12", attributes.getValue("IMAGES"));
        assertEquals("11,12", properties.getValue("images"));
        assertEquals(2, attributes.getIntValue("sort"));
        assertEquals(2, properties.getInt("Sort"));
        assertEquals(-1, attributes.getIntValue("priority"));
        assertEquals(-1, properties.getInt("priority"));
        assertArrayEquals(new int[] {0, -16}, AttributeList.parseIntArray(attributes.getValue("x")));
        assertArrayEquals(new int[] {0, -16}, PropertyList.parseIntArray(properties.getValue("x")));
        assertNull(AttributeList.parseIntArray(null));
        assertNull(PropertyList.parseIntArray(null));
        // Trailing spaces, leading spaces and a whitespace-only line must neither end parsing nor
        // become part of a key.
        String spaced = "a=1;   \r\n  bc=2;\r\n  \r\nd=3;";
        assertEquals("2", new AttributeList(spaced).getValue("bc"));
        assertEquals("3", new AttributeList(spaced).getValue("d"));
        assertEquals("2", new PropertyList(spaced).getValue("bc"));
        assertEquals("3", new PropertyList(spaced).getValue("d"));
    }

    @Test
    public void aLineWithoutEqualsEndsParsingKeepingEarlierPairs() {
        String text = "a=1;\r\nbroken\r\nb=2;";
        assertEquals("1", new AttributeList(text).getValue("a"));
        // Parsing stops at "broken", so b is lost even though it comes later.
        assertNull(new AttributeList(text).getValue("b"));
        assertEquals("1", new PropertyList(text).getValue("a"));
        assertNull(new PropertyList(text).getValue("b"));
        assertEquals("first", new PropertyList("k=first;\r\nk=second;").getValue("k"));
    }

    @Test
    public void markupTagsAttributesAndChildren() {
        // Both tables accept the spellings "br/" and "br;". Names are case-sensitive, so "IMG" is
        // unknown, and null returns false without throwing.
        assertTrue(HtmlElement.isInlineTag("br/") && HtmlNode.isKnownTag("br;"));
        assertTrue(HtmlElement.isInlineTag("img") && HtmlNode.isKnownTag("img"));
        assertFalse(HtmlElement.isInlineTag("IMG") || HtmlNode.isKnownTag("IMG"));
        assertFalse(HtmlElement.isInlineTag(null) || HtmlNode.isKnownTag(null));
        assertTrue(HtmlElement.isBlockTag("td") && HtmlNode.isStructureTag("td"));
        assertFalse(HtmlElement.isBlockTag("p") || HtmlNode.isStructureTag("p"));
        assertFalse(HtmlElement.isBlockTag(null) || HtmlNode.isStructureTag(null));

        HtmlElement element = new HtmlElement("a");
        element.setAttribute("id", "1");
        // A second setAttribute on the same name replaces the value.
        element.setAttribute("id", "2");
        element.setHref("page2");
        HtmlElement[] children = {new HtmlElement("br/")};
        element.setChildren(children);
        assertEquals("2", element.getAttribute("id"));
        assertEquals("page2", element.getHref());
        // The children array that was set is returned as the same object.
        assertSame(children, element.getChildren());

        HtmlNode node = new HtmlNode("p");
        node.setAttribute("class", "x");
        node.setText("Hello");
        assertEquals("x", node.getAttribute("class"));
        assertEquals("Hello", node.getText());
        // A node with only text reports null children, not an empty array.
        assertNull(node.getChildren());
    }
}
