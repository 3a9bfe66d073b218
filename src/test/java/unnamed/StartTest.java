/*
 * Boots the app headlessly once for the whole class, waits for its Screen to be shown, then drives
 * that screen with key presses and command actions while checking its fields, its painted pixels
 * and the TextBox editors it opens. Both tests share one running app and the static screen, so
 * field text and highlight position left by one test remain for any test run after it.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest extends Emu {
    private static Screen screen;

    @BeforeClass
    public static void start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "galaxy.Midlet"});
        screen = (Screen) current(Screen.class);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), for the current MIDlet's displayed
     * Displayable to be an instance of type, and fails the test if it never is; the trailing
     * return is only reached if fail returns.
     */
    private static Displayable current(Class type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (MIDletBridge.getCurrentMIDlet() != null) {
                Displayable shown = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
                if (type.isInstance(shown)) {
                    return shown;
                }
            }
            Thread.sleep(50);
        }
        fail("no " + type.getName() + " shown");
        return null;
    }

    /**
     * Only FIRE is expected to open an editor, so only then does this wait for and return the
     * TextBox; other actions return null without waiting.
     */
    private static TextBox press(int action) throws InterruptedException {
        screen.keyPressed(screen.getKeyCode(action));
        return action == Canvas.FIRE ? (TextBox) current(TextBox.class) : null;
    }

    private static MenuItem field(int index) {
        return (MenuItem) screen.fields.elementAt(index);
    }

    @Test
    public void midletShowsHeadingWrappedParagraphAndFields() throws InterruptedException {
        assertEquals("Name", field(0).getCaption());
        assertEquals("Phone", field(1).getCaption());
        // The heading and wrapped paragraph appear after startup, so this waits up to about 5
        // seconds for more than six widgets.
        for (int i = 0; i < 100 && screen.widgets.size() <= 6; i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.widgets.size() > 6);
        Image image = canvas(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        assertEquals("New contact", ((TextElement) screen.widgets.elementAt(0)).getText());
        Widget last = (Widget) screen.widgets.elementAt(screen.widgets.size() - 2);
        // The inked area spans from a 2-pixel margin down to the bottom of the second-to-last
        // widget.
        assertTrue(inked(image, 2, 2, screen.getWidth() - 4, last.position.getBottom()));
        // The highlight colour shows that a field is drawn as selected.
        assertTrue(has(image, Theme.highlight));
    }

    @Test
    public void fireEditsTheHighlightedFieldAndOkKeepsTheText() throws Exception {
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        // The test expects two DOWN presses to land on the Phone field, so FIRE opens an editor
        // titled Phone with phone-number constraints.
        TextBox box = press(Canvas.FIRE);
        assertEquals("Phone", box.getTitle());
        assertEquals(TextField.PHONENUMBER, box.getConstraints());
        box.setString("5551234");
        // OK copies the box text into the field and returns to the screen.
        screen.commandAction(new Command("OK", Command.OK, 1), box);
        assertSame(screen, current(Screen.class));
        assertEquals("5551234", field(1).getText());

        box = press(Canvas.FIRE);
        assertEquals("5551234", box.getString());
        box.setString("999");
        // Back discards the typed 999, so the field keeps the text saved by OK.
        screen.commandAction(new Command("Back", Command.BACK, 1), box);
        current(Screen.class);
        assertEquals("5551234", field(1).getText());

        press(Canvas.UP);
        press(Canvas.UP);
        box = press(Canvas.FIRE);
        assertEquals("Name", box.getTitle());
        assertEquals(TextField.ANY, box.getConstraints());
        screen.commandAction(new Command("Back", Command.BACK, 1), box);
        current(Screen.class);

        Screen other = new Screen(Display.getDisplay(MIDletBridge.getCurrentMIDlet()));
        // This item is built with false as its fourth argument, and its editor is expected to
        // carry UNEDITABLE.
        MenuItem info = new MenuItem("Info", "read only", null, false, other);
        other.add(info);
        info.select();
        box = (TextBox) current(TextBox.class);
        assertEquals(TextField.ANY | TextField.UNEDITABLE, box.getConstraints());
        // Puts the main screen back so any later test finds it shown.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(screen);
        current(Screen.class);
    }
}
