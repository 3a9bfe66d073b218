/*
 * Font slot 0: the phone's own font, drawn in one colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SystemFont extends Font {
    private javax.microedition.lcdui.Font font;
    private int color;

    public SystemFont() {
        // Leaves color at 0, so text draws black until scale is called, and it skips setKind,
        // unlike the two-argument constructor.
        this.font = javax.microedition.lcdui.Font.getDefaultFont();
    }

    /**
     * The system font, bold for kinds 2 and 5, small when packed and medium otherwise.
     */
    public SystemFont(int kind, boolean packed) {
        // Only kinds 2 and 5 are bold. For example, kind 5 packed gives a bold small system face,
        // which FontTest compares by height.
        int style = kind == 2 || kind == 5 ? javax.microedition.lcdui.Font.STYLE_BOLD : javax.microedition.lcdui.Font.STYLE_PLAIN;
        int size = packed ? javax.microedition.lcdui.Font.SIZE_SMALL : javax.microedition.lcdui.Font.SIZE_MEDIUM;
        this.font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
        setKind(kind);
    }

    public final int getHeight() {
        return this.font.getHeight();
    }

    public final int getAscent() {
        // MIDP's baseline position is measured from the top of the line, so it serves as the
        // ascent.
        return this.font.getBaselinePosition();
    }

    public final void setSize(int size) {
        // Face and style are kept and only the size changes. The size must be one of the MIDP
        // SIZE_ constants, or getFont throws IllegalArgumentException.
        this.font = javax.microedition.lcdui.Font.getFont(this.font.getFace(), this.font.getStyle(), size);
    }

    public final int charWidth(char c) {
        return this.font.charWidth(c);
    }

    public final int stringWidth(String string) {
        return this.font.stringWidth(string);
    }

    /**
     * Aligned as ImageFont aligns; returns the advance.
     */
    public final int drawString(Graphics g, String string, int x, int y, int align) {
        int width = this.font.stringWidth(string);
        g.setFont(this.font);
        g.setColor(this.color);
        // The point is shifted by offsets that Font.alignX and alignY compute from the align flags
        // and the measured box, so the real draw is always anchored top-left.
        g.drawString(string, x - Font.alignX(align, width), y - Font.alignY(align, getHeight()), Graphics.TOP | Graphics.LEFT);
        return width;
    }

    /**
     * Sets the colour it draws with.
     */
    public final void scale(float r, float g, float b) {
        // Each channel is truncated to int and packed as 0xRRGGBB, so values are expected in
        // 0..255. For example, (255, 0, 0) gives 0xFF0000.
        this.color = ((int) r << 16) | ((int) g << 8) | (int) b;
    }
}
