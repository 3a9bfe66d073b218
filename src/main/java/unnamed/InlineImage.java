/*
 * A picture inside a line of text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InlineImage {
    private Image image;

    public InlineImage(Image image) {
        this.image = image;
    }

    public final int getWidth() {
        return this.image.getWidth();
    }

    public final int getHeight() {
        return this.image.getHeight();
    }

    /**
     * Its left edge at x, centred on row y.
     */
    public final void paint(Graphics g, int x, int y) {
        g.drawImage(this.image, x, y, Graphics.LEFT | Graphics.VCENTER);
    }
}
