/*
 * The app's icons, loaded from resource set 2, and the colour of the page's text boxes.
 */
package unnamed;

public final class Labels {
    public static final int ICON_ACTIVE = 10002;
    public static final int ICON_INACTIVE = 10003;
    /**
     * TextElement fills behind its text and draws its lines in this colour.
     */
    public static final int textColor = 0xDCE6F0;

    public static Animation getIcon(int n) {
        Loader.setResourceSet(2);
        return Loader.loadAnimation(String.valueOf(n));
    }
}
