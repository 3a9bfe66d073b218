/*
 * One item of a TextLine: a run of text in a font, or a picture standing for a text, at x in the
 * line, with an optional underline colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class bp {
    private String text;
    private int font;
    private bm picture;
    private int x;
    private int style = -1;

    public bp(String text, int font, int x) {
        this.text = text;
        this.font = font;
        this.x = x;
    }

    public bp(bm picture, String text, int x) {
        this.picture = picture;
        this.text = text;
        this.x = x;
    }

    /**
     * The underline colour; -1 draws none.
     */
    public final void a(int style) {
        this.style = style;
    }

    private int width() {
        return this.picture != null ? this.picture.j() : FontManager.stringWidth(this.text, this.font);
    }

    private int height() {
        return this.picture != null ? this.picture.k() : FontManager.getHeight(this.font);
    }

    /**
     * Drawn at x plus its own x, centred on row y, then underlined.
     */
    public final void a(Graphics g, int x, int y) {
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
    public final void a(Graphics g, int x, int y, boolean highlight, int color) {
        int left = x + this.x;
        if (highlight) {
            Position.fillRect(g, left, y, width(), height(), color);
        }
        if (this.picture != null) {
            this.picture.paint(g, left, y + this.picture.k() / 2);
        } else {
            FontManager.drawString(g, this.text, left, y, 0, this.font);
        }
    }

    public final String a_3() {
        return this.text;
    }
}
