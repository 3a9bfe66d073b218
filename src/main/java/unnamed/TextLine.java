/*
 * Builds one laid-out line of text runs and inline images, placing each item left to right and
 * tracking the tallest one. Each item's x offset is the width used so far, and the caller supplies
 * text widths instead of having them measured here. getText rebuilds the line's plain text, and
 * paint draws every item. The currentItem field is static scratch shared by all lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class TextLine {
    private Vector items;
    private int usedWidth;
    private int width;
    private int maxHeight;
    private static LineItem currentItem;
    private int top;
    private int left;
    private boolean hyphenated;
    private int indent;
    private String tag;

    static {
        MultiME.classLoaded("bq");
    }

    public TextLine(int left, int width, int top) {
        this.left = left;
        this.width = width;
        this.top = top;
        this.items = new Vector();
    }

    public final LineItem addText(String text, int fontId, int width) {
        return this.addStyledText(text, fontId, width, -1);
    }

    /**
     * The width is added as given and not measured. For example, adding widths 30 then 20 places
     * the items at 0 and 30 and leaves usedWidth at 50.
     */
    public final LineItem addStyledText(String text, int fontId, int width, int style) {
        currentItem = new LineItem(text, fontId, this.usedWidth);
        currentItem.setUnderline(style);
        this.items.addElement(currentItem);
        this.usedWidth += width;
        // An empty font slot reports height 0, so it never raises the line height.
        this.maxHeight = Math.max(this.maxHeight, FontManager.getHeight(fontId));
        return currentItem;
    }

    public final LineItem addEntry(InlineImage entry, String text) {
        if (entry == null) {
            return null;
        }
        currentItem = new LineItem(entry, text, this.usedWidth);
        this.items.addElement(currentItem);
        int width = entry.getWidth();
        this.usedWidth += width;
        this.maxHeight = Math.max(this.maxHeight, entry.getHeight());
        return currentItem;
    }

    public final void paint(Graphics g, int x, int y) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            currentItem = (LineItem)this.items.elementAt(i);
            // Each item gets y plus half the tallest item's height, whereas paintWithFlags passes
            // y unchanged.
            currentItem.paint(g, x, y + this.maxHeight / 2);
        }
        currentItem = null;
    }

    public final void paintWithFlags(Graphics g, int x, int y, boolean highlight, int color) {
        for (int i = 0; i < this.items.size(); i++) {
            currentItem = (LineItem)this.items.elementAt(i);
            currentItem.paint(g, x, y, highlight, color);
        }
        currentItem = null;
    }

    /**
     * Becomes negative once the items added are wider than the line.
     */
    public final int getRemainingWidth() {
        int used = this.usedWidth;
        return this.width - used;
    }

    public final int getTop() {
        return this.top;
    }

    public final int getLeft() {
        return this.left;
    }

    public final String getText() {
        if (this.items.isEmpty()) {
            return "";
        }
        String result = "";
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            currentItem = (LineItem)this.items.elementAt(i);
            String text = currentItem.getText();
            // If the first item starts with a bracket and has a closing bracket at index 6, its
            // first eight characters are dropped; for example, "(abcde) word" gives "word".
            if (i == 0 && text.length() >= 8 && text.charAt(0) == '(' && text.charAt(6) == ')') {
                text = text.substring(8);
            }
            result = result + text;
        }
        currentItem = null;
        // A hyphenated line loses its final character, the hyphen added when a word was split.
        if (this.hyphenated) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public final void setHyphenated(boolean hyphenated) {
        this.hyphenated = hyphenated;
    }

    public final boolean isHyphenated() {
        return this.hyphenated;
    }

    public final int getIndent() {
        return this.indent;
    }

    public final void setIndent(int indent) {
        this.indent = indent;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("bq");
    }

    public static void staticSuperCleaningRoutine() {
        currentItem = null;
    }
}
