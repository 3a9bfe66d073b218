/*
 * One cell of a Menu: its title, its key and an optional icon.
 */
package unnamed;

public final class MenuCell {
    String title;
    String key;
    Animation icon;

    public MenuCell(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public final void setIcon(Animation icon) {
        this.icon = icon;
    }

    public final void clearIcon() {
        this.icon = null;
    }
}
