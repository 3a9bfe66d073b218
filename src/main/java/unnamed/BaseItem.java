/*
 * A form item of a Screen: the screen it belongs to and its bounds.
 */
package unnamed;

public class BaseItem {
    protected Screen screen;
    protected Position bounds = new Position();
    private int preferredWidth;
    private int widthPercent = 100;

    public BaseItem(Screen screen) {
        this.screen = screen;
    }

    public int getPreferredWidth() {
        return this.preferredWidth;
    }

    public int getWidthPercent() {
        return this.widthPercent;
    }
}
