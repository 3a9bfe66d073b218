/*
 * The app's string and drawing helpers: numbers and tokens read from text, runs of characters,
 * recoloured images, and the dotted line and box that text decorations use.
 */
package galaxy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StringUtil {

    /**
     * Text that is no number gives 0.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A run of spaces is one gap, so "" and "  " give no tokens.
     */
    public static String[] split(String text) {
        Vector tokens = tokens(text, ' ');
        String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }

    public static int[] splitInts(String text, char sep) {
        Vector tokens = tokens(text, sep);
        int[] result = new int[tokens.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = parseInt((String) tokens.elementAt(i));
        }
        return result;
    }

    private static Vector tokens(String text, char sep) {
        Vector tokens = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == sep) {
                if (i > start) {
                    tokens.addElement(text.substring(start, i));
                }
                start = i + 1;
            }
        }
        return tokens;
    }

    /**
     * Drops the leading spaces only, so a cut in the result maps back by the number removed.
     */
    public static String collapseSpaces(String text) {
        int start = 0;
        while (start < text.length() && text.charAt(start) == ' ') {
            start++;
        }
        return text.substring(start);
    }

    public static String readString(DataInputStream in) throws IOException {
        return in.readUTF();
    }

    public static void appendChars(StringBuffer buffer, char c, int count) {
        for (int i = 0; i < count; i++) {
            buffer.append(c);
        }
    }

    /**
     * Every pixel of the copy takes the colour (r, g, b) and keeps its own alpha.
     */
    public static Image tint(Image image, float r, float g, float b) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        int color = ((int) r << 16) | ((int) g << 8) | (int) b;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | color;
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * A dotted line, every other pixel from x to x + width, in the current colour.
     */
    public static void drawMarker(Graphics g, int x, int y, int width) {
        for (int i = 0; i <= width; i += 2) {
            g.drawLine(x + i, y, x + i, y);
        }
    }

    public static void drawBox(Graphics g, int x, int y, int width, int height, int color) {
        g.setColor(color);
        g.drawRect(x, y, width, height);
    }
}
