package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public abstract class Font {
    protected static String charset;
    private static String[] glyphs;
    public static int glyphCount;
    private static String mapFrom;
    private static String mapTo;
    private static String foldFrom;
    private static String foldTo;
    protected int kind;
    private static int hyphenOffset;
    private static int[] hyphenPositions;
    private static String[] prefixes;
    private static String[] suffixes;
    private static String[] exceptions;
    private static char maskChar;

    static {
        MultiME.classLoaded("bs");
        mapFrom = "";
        mapTo = "";
        foldFrom = "";
        foldTo = "";
    }

    public abstract int getHeight();

    public abstract int getAscent();

    public abstract void setSize(int size);

    public abstract int charWidth(char c);

    public abstract int stringWidth(String string);

    public abstract int drawString(Graphics g, String string, int x, int y, int align);

    public abstract void scale(float r, float g, float b);

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public static int getHyphenOffset() {
        return hyphenOffset;
    }

    public static int[] getHyphenPositions() {
        return hyphenPositions;
    }

    public final String[] wrap(String text, int width, int maxLines, boolean hyphenate) {
        return this.wrapLines(text, width, maxLines, -1, hyphenate);
    }

    public final String[] wrapLines(String str, int width, int maxLines, int maxHyphen, boolean hyphenate) {
        hyphenOffset = 0;
        hyphenPositions = null;
        if (str == null) {
            return null;
        }
        int length = str.length();
        if (length == 0) {
            return null;
        }
        if (this.stringWidth(str) <= width) {
            return new String[]{str};
        }
        Vector lines = new Vector();
        Vector hyphenInfo = new Vector();
        int currentWidth = 0;
        int lastSpace = 0;
        // break kinds: 0 forced, 1 at a space, 2 hyphenated, 3 after punctuation
        int breakType = -1;
        String character = null;
        int charIndex = 0;
        int hyphenWidth = 0;
        if (hyphenate) {
            hyphenWidth = this.charWidth('-');
        }
        while (length > 0) {
            character = String.valueOf(str.charAt(charIndex));
            if (character.charAt(0) == ' ') {
                lastSpace = charIndex;
                breakType = 1;
            }
            currentWidth += this.charWidth(character.charAt(0));
            if (currentWidth >= width) {
                int breakIndex = lastSpace;
                int nextSpace;
                do {
                    nextSpace = breakIndex;
                } while ((breakIndex = findBreak(str, breakIndex + 1)) >= 0 && breakIndex < charIndex);
                if (nextSpace != lastSpace) {
                    breakType = 3;
                    lastSpace = nextSpace;
                }
                if (lastSpace == 0 || maxHyphen == 0) {
                    breakType = 0;
                    lastSpace = charIndex;
                }
                int endIndex = lastSpace;
                if (breakType == 2 || breakType == 3) {
                    endIndex++;
                }
                String line = str.substring(0, endIndex);
                if (breakType == 2 && hyphenate) {
                    line = line + "-";
                    hyphenOffset++;
                    hyphenInfo.addElement(lines.size() + "");
                }
                lines.addElement(line);
                if (breakType == 1) {
                    endIndex++;
                    hyphenOffset--;
                }
                String remaining = str.substring(endIndex);
                str = galaxy.StringUtil.collapseSpaces(remaining);
                lastSpace = 0;
                length = str.length();
                charIndex = 0;
                breakType = -1;
                currentWidth = 0;
                if (this.stringWidth(str) <= width) {
                    lines.addElement(str);
                    break;
                }
                if (maxLines <= 0 || lines.size() < maxLines) {
                    continue;
                }
                break;
            }
            int nextWidth = currentWidth + hyphenWidth;
            if (nextWidth <= width) {
                char curr = str.charAt(charIndex);
                char prev = '\u0000';
                if (charIndex - 1 > 0) {
                    prev = str.charAt(charIndex - 1);
                }
                int len = str.length();
                int hyphenAt = -1;
                if ("\u0410\u0430\u0415\u0435\u0401\u0451\u0418\u0438\u041e\u043e\u0423\u0443\u042b\u044b\u042d\u044d\u042e\u044e\u042f\u044fAaEeIiOoUuYy".indexOf(curr) >= 0 && prev != 0
                        && "\u0410\u0430\u0415\u0435\u0401\u0451\u0418\u0438\u041e\u043e\u0423\u0443\u042b\u044b\u042d\u044d\u042e\u044e\u042f\u044fAaEeIiOoUuYy".indexOf(prev) < 0
                        && charIndex - lastSpace >= 2) {
                    int breakPos = findBreak(str, charIndex);
                    int space = str.indexOf(" ", charIndex + 1);
                    if (breakPos < 0) {
                        breakPos = len;
                    }
                    if (space < 0) {
                        space = len;
                    }
                    if (breakPos - charIndex > 2 && space - charIndex > 2) {
                        hyphenAt = charIndex;
                    }
                }
                if (hyphenAt >= 0) {
                    breakType = 2;
                    lastSpace = hyphenAt;
                }
            }
            charIndex++;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        if (!hyphenInfo.isEmpty()) {
            hyphenPositions = new int[hyphenInfo.size()];
            for (int i = 0; i < hyphenPositions.length; i++) {
                hyphenPositions[i] = galaxy.StringUtil.parseInt((String)hyphenInfo.elementAt(i));
            }
        }
        return result;
    }

    public static int findBreak(String str, int startIndex) {
        int position = 1000000;
        String breakChars = ",.;:-!?+=_~*/\\()[]{}@#$%^&";
        for (int i = 0; i < breakChars.length(); i++) {
            int index = str.indexOf(breakChars.charAt(i), startIndex);
            if (index >= 0 && index < position) {
                position = index;
            }
        }
        if (position == 1000000) {
            position = -1;
        }
        return position;
    }

    public static String normalize(String str) {
        if (FontManager.isSystemFonts()) {
            return str;
        }
        if (str == null) {
            return null;
        }
        int length = str.length();
        if (length == 0) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            int idx;
            if ((idx = mapFrom.indexOf(ch)) >= 0) {
                ch = mapTo.charAt(idx);
            } else if (ch == 8211 || ch == 8212) {
                ch = '-';
            } else if (charset.indexOf(ch) < 0) {
                ch = ' ';
            }
            result.append(ch);
        }
        return result.toString();
    }

    public static void setWordFilter(String prefixesData, String suffixesData, String exceptionsData, char maskSymbol) {
        if (prefixesData == null) {
            prefixes = null;
        } else {
            prefixesData = prefixesData.trim();
            suffixesData = suffixesData.trim();
            exceptionsData = exceptionsData.trim();
            prefixes = galaxy.StringUtil.split(prefixesData);
            suffixes = galaxy.StringUtil.split(suffixesData);
            exceptions = galaxy.StringUtil.split(exceptionsData);
            maskChar = maskSymbol;
        }
    }

    private static String buildCharList(String str) {
        StringBuffer nodes = new StringBuffer();
        CharNode prev = null;
        String lower = str.toLowerCase();
        int length = str.length();
        CharNode.reset();
        for (int i = 0; i < length; i++) {
            char ch = lower.charAt(i);
            if (ch != ' ') {
                int idx = foldFrom.indexOf(ch);
                if (idx >= 0) {
                    ch = foldTo.charAt(idx);
                }
                for (int j = 0; j < glyphCount; j++) {
                    if (j != 4 && j != 5 && j != 8 && glyphs[j].indexOf(ch) >= 0) {
                        nodes.append(ch);
                        CharNode node = new CharNode(ch, i);
                        if (prev != null) {
                            prev.setNext(node);
                        }
                        prev = node;
                        break;
                    }
                }
            }
        }
        return nodes.toString();
    }

    private static CharNode matchException(CharNode node) {
        for (int i = 0; i < exceptions.length; i++) {
            CharNode res;
            if ((res = CharNode.find(node, exceptions[i])) != null) {
                return res;
            }
        }
        return null;
    }

    public static String filterWords(String str) {
        if (prefixes == null || FontManager.isSystemFonts()) {
            return str;
        }
        StringBuffer result = new StringBuffer();
        buildCharList(str);
        int offset = 0;
        int index = 0;
        CharNode curr = CharNode.getHead();
        while (curr != null) {
            CharNode exception = matchException(curr);
            if (exception != null) {
                curr = exception.getNext();
                continue;
            }
            outerLoop:
            for (int i = 0; i < prefixes.length; i++) {
                for (int j = 0; j < suffixes.length; j++) {
                    CharNode res = CharNode.find(curr, prefixes[i] + suffixes[j]);
                    if (res != null) {
                        index = curr.getIndex();
                        result.append(str.substring(offset, index));
                        offset = res.getIndex() + 1;
                        if (maskChar > 0) {
                            galaxy.StringUtil.appendChars(result, maskChar, offset - index);
                        }
                        curr = res;
                        break outerLoop;
                    }
                }
            }
            curr = curr.getNext();
        }
        if (str.length() > offset) {
            result.append(str.substring(offset));
        }
        if (result.length() > 0) {
            return result.toString();
        }
        return str;
    }

    public static void loadMetadata(Class context) {
        if (charset != null) {
            return;
        }
        InputStream stream = MultiME.getResourceAsStream(context, "/res/fonts/f", "bs");
        DataInputStream dis = new DataInputStream(stream);
        try {
            dis.readInt();
            glyphs = new String[glyphCount = galaxy.StringUtil.parseInt(galaxy.StringUtil.readString(dis))];
            charset = "";
            for (int i = 0; i < glyphCount; i++) {
                String tmp = galaxy.StringUtil.readString(dis);
                charset += tmp;
                glyphs[i] = tmp;
            }
            mapFrom = galaxy.StringUtil.readString(dis);
            mapTo = galaxy.StringUtil.readString(dis);
            foldFrom = galaxy.StringUtil.readString(dis);
            foldTo = galaxy.StringUtil.readString(dis);
        } catch (Exception ignored) {
        }
        try {
            dis.close();
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public static int alignX(int align, int width) {
        if ((align & 4) != 0) {
            return width;
        }
        if ((align & 1) != 0) {
            return width >> 1;
        }
        return 0;
    }

    public static int alignY(int align, int height) {
        if ((align & 8) != 0) {
            return height;
        }
        if ((align & 2) != 0) {
            return height >> 1;
        }
        return 0;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("bs");
        mapFrom = "";
        mapTo = "";
        foldFrom = "";
        foldTo = "";
    }

    public static void staticSuperCleaningRoutine() {
        charset = null;
        glyphs = null;
        glyphCount = 0;
        mapFrom = null;
        mapTo = null;
        hyphenOffset = 0;
        hyphenPositions = null;
        foldFrom = null;
        foldTo = null;
        prefixes = null;
        suffixes = null;
        exceptions = null;
        maskChar = 0;
    }
}
