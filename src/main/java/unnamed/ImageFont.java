/*
 * Draws text from bitmap glyph sheets read from a resource, one sheet image for each group in the
 * shared font metadata. loadGlyphs reads five metric bytes, then one block per sheet, filling
 * per-character width, source-x and sheet arrays indexed by position in Font.charset. drawString
 * and charWidth look a character up in that charset. A character that is found is drawn from its
 * sheet or measured by its glyph width; any other character advances by spaceWidth. Pen position
 * and lookup indices live in static fields shared by all instances.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ImageFont extends Font {
    private int height;
    private int spaceWidth;
    private int letterSpacing;
    private int count;
    private Image[] glyphImages;
    private int[] glyphYOffsets;
    private int[] glyphHeights;
    private int baseOffset;
    /**
     * These three arrays are indexed by a character's position in Font.charset and give its glyph
     * width, the sheet image that holds it and its x offset within that sheet.
     */
    private int[] glyphWidths;
    private int[] glyphSheet;
    private int[] glyphSourceX;
    /**
     * Scratch values shared by all instances; drawString and charWidth overwrite them on every
     * call.
     */
    private static int penX;
    private static int charIndex;
    private static int sheetIndex;
    private static byte[] imageBytes;
    private String resourcePrefix;
    private String resourceSuffix;

    static {
        MultiME.classLoaded("bt");
    }

    public ImageFont() {
        this.letterSpacing = 0;
    }

    /**
     * Re-reads glyphs from the same resource, replacing any images that scale has tinted.
     */
    public final void reload() {
        this.loadGlyphs(this.resourcePrefix, this.resourceSuffix);
    }

    public final void loadGlyphs(String prefix, String suffix) {
        this.resourcePrefix = prefix;
        this.resourceSuffix = suffix;
        prefix = prefix + suffix;
        InputStream input = MultiME.getResourceAsStream(this.getClass(), prefix, "bt");
        DataInputStream data = new DataInputStream(input);
        try {
            // charPos keeps counting across sheets, so the nth character read from the stream
            // fills charset position n. This matches because Font.charset is the sheet strings
            // joined in the same order.
            int charPos = 0;
            data.readInt();
            int totalChars = Font.charset.length();
            this.glyphSheet = new int[totalChars];
            this.glyphWidths = new int[totalChars];
            this.glyphSourceX = new int[totalChars];
            this.height = data.readByte();
            this.spaceWidth = data.readByte();
            this.letterSpacing = data.readByte();
            this.baseOffset = data.readByte();
            this.count = data.readByte();
            // The sheet count comes from the shared metadata, and the byte read just above is only
            // consumed to keep the stream in step.
            this.count = Font.glyphCount;
            this.glyphImages = new Image[this.count];
            this.glyphYOffsets = new int[this.count];
            this.glyphHeights = new int[this.count];
            for (int i = 0; i < this.count; ++i) {
                charPos = this.readGlyph(data, i, charPos, false);
            }
            data.close();
        } catch (Exception ignored) {
        }
        try {
            data.close();
            input.close();
        } catch (IOException ignored) {
        }
        // Drops the last image buffer so its bytes can be reclaimed.
        imageBytes = null;
        System.gc();
    }

    /**
     * Lays a sheet's characters side by side from x 0. For example, a sequence of three characters
     * with widths 5, 4 and 6 gets source offsets 0, 5 and 9, and charPos advances by 3.
     */
    private int readGlyph(DataInputStream data, int sheetIndex, int charPos, boolean verbose) throws IOException {
        String seq = galaxy.StringUtil.readString(data);
        int seqLen = seq.length();
        int i = 0;
        int sourceX = 0;
        while (i < seqLen) {
            this.glyphWidths[charPos] = data.readByte();
            this.glyphSourceX[charPos] = sourceX;
            this.glyphSheet[charPos] = sheetIndex;
            sourceX += this.glyphWidths[charPos];
            ++charPos;
            ++i;
        }
        this.glyphYOffsets[sheetIndex] = data.readByte();
        int imageSize = data.readInt();
        imageBytes = new byte[imageSize];
        data.readFully(imageBytes, 0, imageSize);
        this.glyphImages[sheetIndex] = Image.createImage(imageBytes, 0, imageSize);
        this.glyphHeights[sheetIndex] = this.glyphImages[sheetIndex].getHeight();
        return charPos;
    }

    public final void scale(float r, float g, float b) {
        for (int i = 0; i < this.count; i++) {
            this.glyphImages[i] = galaxy.StringUtil.tint(this.glyphImages[i], r, g, b);
        }
    }

    public final int drawString(Graphics g, String str, int xOffset, int y, int align) {
        int startPos;
        int endPos;
        int length;
        if (str == null) {
            return 0;
        } else if ((length = str.length()) == 0) {
            return 0;
        } else {
            // Bit 4 shifts the start left by the whole string width and bit 1 by half of it. For
            // example, width 40 with bit 1 set and xOffset 100 starts drawing at 80. Vertical
            // alignment uses the font height in the same way.
            int sx = xOffset - Font.alignX(align, this.stringWidth(str));
            int sy = y - Font.alignY(align, this.height);
            penX = sx;
            int i = endPos = startPos = 0;
            while (i < length) {
                char ch = str.charAt(i);
                startPos = endPos = i;
                // endPos equals startPos on entry, so this inner loop runs exactly once for each
                // character.
                while (endPos <= startPos) {
                    ch = str.charAt(endPos);
                    if ((charIndex = Font.charset.indexOf(ch)) >= 0) {
                        sheetIndex = this.glyphSheet[charIndex];
                        // Copies the glyph's column of its sheet, at the sheet's full height,
                        // lowering it by the font's base offset plus that sheet's own y offset.
                        g.drawRegion(this.glyphImages[sheetIndex], this.glyphSourceX[charIndex], 0, this.glyphWidths[charIndex], this.glyphHeights[sheetIndex], 0, penX, sy + this.baseOffset + this.glyphYOffsets[sheetIndex], 0);
                        penX += this.glyphWidths[charIndex];
                    } else {
                        penX += this.spaceWidth;
                    }
                    penX += this.letterSpacing;
                    endPos++;
                }
                i++;
            }
            // The returned advance includes letterSpacing after the last character, the same total
            // that stringWidth gives.
            return penX - sx;
        }
    }

    /**
     * For example, a glyph 6 wide with letterSpacing 1 measures 7.
     */
    public final int charWidth(char ch) {
        if ((charIndex = Font.charset.indexOf(ch)) != -1) {
            return this.glyphWidths[charIndex] + this.letterSpacing;
        }
        return this.spaceWidth + this.letterSpacing;
    }

    public final int stringWidth(String str) {
        if (str == null) {
            return 0;
        }
        int length;
        if ((length = str.length()) == 0) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < length; i++) {
            width += this.charWidth(str.charAt(i));
        }
        return width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setSize(int size) {
    }

    public final int getAscent() {
        return this.height;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("bt");
    }

    public static void staticSuperCleaningRoutine() {
        penX = 0;
        charIndex = 0;
        sheetIndex = 0;
        imageBytes = null;
    }
}
