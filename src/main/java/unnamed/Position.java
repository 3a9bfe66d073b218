/*
 * A rectangle: x, y, width and height, with the edges, a hit test and the fills and frames that
 * fields and text boxes are drawn with.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Position {
    private int x;
    private int y;
    private int width;
    private int height;

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setBounds(int x, int y, int width, int height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public final void offset(int dx, int dy) {
        this.x += dx;
        this.y += dy;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRight() {
        return this.x + this.width;
    }

    public final int getBottom() {
        return this.y + this.height;
    }

    /**
     * The left and top edges are inside, the right and bottom ones outside.
     */
    public final boolean contains(int px, int py) {
        return px >= this.x && px < getRight() && py >= this.y && py < getBottom();
    }

    public final void fill(Graphics g, int color) {
        fillRect(g, this.x, this.y, this.width, this.height, color);
    }

    public final void drawOutline(Graphics g, int color) {
        g.setColor(color);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
    }

    /**
     * The top and left edges in the light colour, the bottom and right ones in the dark colour.
     */
    public static void drawFrame(Graphics g, Position r, int light, int dark) {
        int right = r.getRight() - 1;
        int bottom = r.getBottom() - 1;
        g.setColor(light);
        g.drawLine(r.x, r.y, right, r.y);
        g.drawLine(r.x, r.y, r.x, bottom);
        g.setColor(dark);
        g.drawLine(r.x, bottom, right, bottom);
        g.drawLine(right, r.y, right, bottom);
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, int color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
}
