/*
 * A line break in the page: it takes no room and draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spacer extends Widget {

    private Spacer(StyleSet styles) {
        super(styles);
    }

    public static Widget create(StyleSet styles) {
        return new Spacer(styles);
    }

    protected void layout(int x, int y, int width) {
        this.position.setBounds(x, y, 0, 0);
    }

    protected void paint(Graphics g) {
    }
}
