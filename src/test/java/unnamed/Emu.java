/*
 * Sets MicroEmulator's device up once, headless, and loads the app's fonts as the MIDlet does;
 * helpers read the pixels of what a test painted.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import galaxy.Config;

public abstract class Emu {
    private static boolean ready;

    @BeforeClass
    public static void device() throws Exception {
        if (ready) {
            return;
        }
        // The flag is set before any work, so if setup throws, later test classes return at once
        // and do not run setup again.
        ready = true;
        // A minimal emulator context: J2SE display, input and fonts, a display component with no
        // window, and resources read from the test classpath.
        EmulatorContext context = new EmulatorContext() {
            DisplayComponent component = new NoUiDisplayComponent();
            InputMethod input = new J2SEInputMethod();
            DeviceDisplay display = new J2SEDeviceDisplay(this);
            FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                // Class.getResourceAsStream resolves names without a leading '/' against this
                // class's package, so resource paths such as the font folder start with '/'.
                return Emu.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                // Every platform request is refused.
                return false;
            }
        };
        // Installs the emulated device for the whole JVM before Config and the font manager are
        // made.
        DeviceFactory.setDevice(DeviceImpl.create(context, Emu.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        new Config();
        new unnamed.FontManager();
        // Loads font ids 1 and 2 from resources named "1" and "2" under /res/fonts/. FontTest
        // shows that slot 0 stays the phone font and slots 3 and 6 stay empty.
        unnamed.FontManager.loadFonts(new int[] {1, 2}, new String[] {"1", "2"}, "/res/fonts/");
    }

    /** A white mutable image to paint into. */
    static Image canvas(int width, int height) {
        return Image.createImage(width, height);
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so that colours compare as plain 0xRRGGBB.
        return pixel[0] & 0xFFFFFF;
    }

    /** Whether any pixel of the image has exactly this colour. */
    static boolean has(Image image, int color) {
        // Scans column by column and returns at the first match, making one getRGB call per pixel.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (rgb(image, x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether any pixel in the box is not white. */
    static boolean inked(Image image, int x, int y, int width, int height) {
        // The box must lie inside the image, because MIDP's getRGB throws IllegalArgumentException
        // for an area past its edges.
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (rgb(image, i, j) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
