/*
 * The app's start: on its first startApp it loads the fonts and shows the page with a heading,
 * a paragraph and the Name and Phone fields.
 */
package galaxy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.FontManager;
import unnamed.MenuItem;
import unnamed.Screen;

public final class Midlet extends MIDlet {
    private Screen screen;

    protected void startApp() {
        if (this.screen != null) {
            return;
        }
        new Config();
        new FontManager();
        FontManager.loadFonts(new int[] {1, 2}, new String[] {"1", "2"}, "/res/fonts/");
        // Font 2 (kind 2) takes the special colours, font 1 the primary ones; both stay dark, for
        // the light text boxes and the white fields.
        FontManager.setColors(new int[] {0, 0, 112}, new int[] {24, 24, 40}, new int[] {0, 0, 0});
        FontManager.applyColors(false);
        this.screen = new Screen(Display.getDisplay(this));
        this.screen.addText("New contact", 2);
        this.screen.addText("Enter the name and the phone number of the contact below. UP and DOWN move between the fields, FIRE edits the one outlined; OK keeps the new text, Back leaves it as it was.", 1);
        this.screen.add(new MenuItem("Name", "", null, true, this.screen));
        this.screen.add(new MenuItem("Phone", "", "1", true, this.screen));
        Display.getDisplay(this).setCurrent(this.screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void sout(String line) {
        System.out.println(line);
    }
}
