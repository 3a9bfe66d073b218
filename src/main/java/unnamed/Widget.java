/*
 * A laid-out piece of a page: its styles, its box, the screen that lays it out, and children.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    protected StyleSet styles;
    protected Position position = new Position();
    protected Screen layoutManager;
    protected Widget[] children = new Widget[0];
    protected int childCount;

    public Widget(StyleSet styles) {
        this.styles = styles;
    }

    protected abstract void layout(int x, int y, int width);

    protected abstract void paint(Graphics g);

    public void add(Widget child) {
        Widget[] grown = new Widget[this.childCount + 1];
        System.arraycopy(this.children, 0, grown, 0, this.childCount);
        grown[this.childCount++] = child;
        this.children = grown;
    }

    public int getMinWidth() {
        return this.styles.minWidth;
    }
}
