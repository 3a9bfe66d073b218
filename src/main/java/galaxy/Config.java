/*
 * The app's controller: it makes the menus, keeps the current mode and the blink that fields use.
 */
package galaxy;

import unnamed.Menu;

public final class Config {
    public static Config instance;
    private static int currentMode;
    private static boolean on;

    public Config() {
        instance = this;
    }

    public Menu getMenu(String title) {
        return new Menu(title);
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    /**
     * Reads the clock: the blink is on in even half-seconds.
     */
    public static void tick() {
        on = System.currentTimeMillis() / 500 % 2 == 0;
    }

    public static boolean isOn() {
        return on;
    }
}
