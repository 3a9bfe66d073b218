/*
 * What a Screen calls on its fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Renderable {
    void layout(int x, int y, int width);

    void paint(Graphics g);

    void highlight();

    void unhighlight();

    void select();
}
