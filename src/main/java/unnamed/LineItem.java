/*
 * One item of a TextLine: a run of text in a font, or a picture standing for a text, at x in the
 * line, with an optional underline colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LineItem {
    private String text;
    private int font;
    private InlineImage picture;
    private int x;
    private int style = -1;

    public LineItem(String text, int font, int x) {
        this.text = text;
        this.font = font;
        this.x = x;
    }

    public LineItem(InlineImage picture, String text, int x) {
        this.picture = picture;
        this.text = text;
        this.x = x;
    }

    /**
     * The underline colour; -1 draws none.
     */
    public final void setUnderline(int style) {
        this.style = style;
    }

    private int width() {
        return this.picture != null ? this.picture.getWidth() : FontManager.stringWidth(this.text, this.font);
    }

    private int height() {
        return this.picture != null ? this.picture.getHeight() : FontManager.getHeight(this.font);
    }

    /**
     * Drawn at x plus its own x, centred on row y, then underlined.
     */
    public final void paint(Graphics g, int x, int y) {
        int left = x + this.x;
        if (this.picture != null) {
            this.picture.paint(g, left, y);
        } else {
            FontManager.drawString(g, this.text, left, y, 2, this.font);
        }
        if (this.style != -1) {
            int bottom = y + height() / 2;
            g.setColor(this.style);
            g.drawLine(left, bottom, left + width() - 1, bottom);
        }
    }

    /**
     * Drawn with its top at y; a highlighted item gets its box filled with color first.
     */
    public final void paint(Graphics g, int x, int y, boolean highlight, int color) {
        int left = x + this.x;
        if (highlight) {
            Position.fillRect(g, left, y, width(), height(), color);
        }
        if (this.picture != null) {
            this.picture.paint(g, left, y + this.picture.getHeight() / 2);
        } else {
            FontManager.drawString(g, this.text, left, y, 0, this.font);
        }
    }

    public final String getText() {
        return this.text;
    }
}
