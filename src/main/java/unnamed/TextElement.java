/*
 * Lays out and draws one run of styled text as a widget in a flowing layout. layout wraps the text
 * to the given width; if it does not fit on one line, the element keeps only the first line. It
 * then has its layout manager insert a copy holding that line, a spacer and a copy holding the
 * rest, and isSplit reports this. An optional first child is laid out before the text, and the
 * text wraps around it. paint reads the position set by layout, so layout must run first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import galaxy.StringUtil;
import multime.MultiME;

public class TextElement extends Widget {
  private String text;
  private String[] lines;
  private int fontIndex;
  private int lineCount;
  private int firstWidth;
  /**
   * doubleMargin (4) and indent (6) are derived from margin, and field initialisers run in order,
   * so margin must stay declared before them.
   */
  private int margin = 2;
  private int doubleMargin = margin << 1;
  private int indent = margin * 3;
  protected int align;
  private boolean split;

  static {
    MultiME.classLoaded("dk");
  }

  protected TextElement(String text, int fontIndex, StyleSet styles) {
    super(styles);
    setText(text);
    this.fontIndex = fontIndex;
    // Starts at 2, which paint draws as a filled background behind the text.
    setAlign(2);
  }

  private TextElement(TextElement source, String text) {
    // The split copies share styles, font and layout manager with the source, so the pieces render
    // and lay out alike.
    super(source.styles);
    setText(text);
    this.fontIndex = source.fontIndex;
    this.layoutManager = source.layoutManager;
    setAlign(2);
  }

  private void setText(String text) {
    this.text = Font.normalize(text);
  }

  public final void normalizeText() {
    if (this.text != null) {
      this.text = StringUtil.collapseSpaces(this.text);
    }
  }

  /**
   * Returns the pixel width of the text up to its first break, 0 for null or empty text; the break
   * is searched on a collapsed copy.
   */
  public final int measureFirstLine() {
    if (this.text == null || this.text.length() == 0) return 0;
    String stripped = StringUtil.collapseSpaces(this.text);
    int length = stripped.length();
    int cut = stripped.indexOf(' ');
    if (cut < 0) cut = length;
    int breakAt = Font.findBreak(stripped, 0);
    if (breakAt < 0) breakAt = length;
    // A break from Font.findBreak before the first space wins, and the cut goes one past it, so
    // the break character stays on the first piece.
    if (breakAt < cut) cut = breakAt + 1;
    // Adds back the characters that collapsing removed, mapping the cut onto the original text;
    // e.g. break at 5 with 2 characters removed measures the first 7 original characters.
    int splitAt = cut + (this.text.length() - length);
    String line = this.text.substring(0, splitAt);
    return measureText(line);
  }

  protected void layout(int x, int y, int width) {
    this.split = false;
    Font font = FontManager.getFont(this.fontIndex);
    boolean selected = LinkElement.isSelected(this);
    int leftOffset = 0;
    // A selected element is shifted 2 pixels right, and that offset is added back to its width at
    // the end.
    if (selected) {
      leftOffset = 2;
    }
    this.position.setPosition(x + leftOffset, y);
    boolean hasText = this.text != null && this.text.length() > 0;
    boolean allowPartial;
    if (this instanceof LinkElement) {
      // Links wrap and split only when anchored; plain text always may.
      allowPartial = LinkElement.isAnchored(this);
    } else {
      allowPartial = true;
    }
    int yOffset = selected ? this.doubleMargin : 0;
    boolean isHyperref = this instanceof LinkElement;
    if (this.childCount > 0) {
      children[0].layout(x + this.margin, y + yOffset, width);
      // firstWidth holds the child's width, so the text wraps in what remains; e.g. child height
      // 30 with getHeight 12 gives lineCount 1 + 2 = 3.
      this.firstWidth = children[0].position.getWidth();
      this.lineCount = 1 + children[0].position.getHeight() / font.getHeight();
      Vector wrapped = new Vector();
      int remaining = width - this.firstWidth;
      String[] lines = font.wrap(this.text, remaining, this.lineCount, true);
      this.lineCount = Math.min(this.lineCount, lines.length);
      for (int i = 0; i < this.lineCount; i++) {
        wrapped.addElement(lines[i]);
      }
      // The last wrapped entry is re-wrapped at full width and appended below the lines beside the
      // child.
      if (lines.length > this.lineCount) {
        int last = lines.length - 1;
        String[] extra = font.wrap(lines[last], width, -1, true);
        for (int j = 0; j < extra.length; j++) {
          wrapped.addElement(extra[j]);
        }
      }
      this.lines = new String[wrapped.size()];
      wrapped.copyInto(this.lines);
    } else {
      if (hasText && allowPartial) {
        Vector extra = new Vector();
        String text = this.text;
        if (text.length() > 0) {
          if (!isHyperref) {
            this.lines = font.wrap(text, width, 1, true);
          } else {
            this.lines = font.wrapLines(text, width, 1, 0, false);
          }
        } else {
          this.lines = new String[]{""};
        }
        // The element now holds only its first line; the local text still holds the full original,
        // which the split check compares against.
        this.text = this.lines[0];
        int pieceEnd = this.text.length();
        int endWithHyphen = pieceEnd - Font.getHyphenOffset();
        // the text did not fit on one line: the rest goes into a new element
        if (endWithHyphen < text.length()) {
          this.split = true;
          // The split pieces are new elements handed to addChildren; this element keeps only the
          // first line and isSplit reports true.
          TextElement part1 = withText(this, this.text);
          extra.addElement(part1);
          extra.addElement(Spacer.create(this.styles));
          extra.addElement(withText(this, StringUtil.collapseSpaces(text.substring(endWithHyphen))));
        }
        if (!extra.isEmpty()) {
          Widget[] children = new Widget[extra.size()];
          extra.copyInto(children);
          this.layoutManager.addChildren(this, children);
        }
      }
      if (hasText) {
        width = font.stringWidth(this.text);
      } else {
        width = 0;
      }
    }
    int marginX = selected ? (this.indent << 1) : 0;
    width = width + marginX;
    y = font.getHeight() + yOffset;
    int minWidth = this.getMinWidth();
    if (minWidth > width) {
      width = minWidth;
    }
    this.position.setSize(width + leftOffset, y);
  }

  public final boolean isSplit() {
    return this.split;
  }

  private static TextElement withText(TextElement source, String text) {
    // Keeps the subclass, so a split link stays a LinkElement; a null source yields null.
    TextElement result = null;
    if (source instanceof LinkElement) {
      result = new LinkElement((LinkElement)source, text);
    } else if (source instanceof TextElement) {
      result = new TextElement(source, text);
    }
    return result;
  }

  protected void paint(Graphics g) {
    if (this.childCount > 0) {
      children[0].paint(g);
    }
    if (this.text != null && this.text.length() != 0) {
      boolean selected = LinkElement.isSelected(this);
      Font font = FontManager.getFont(this.fontIndex);
      int height = font.getHeight();
      int ascent = font.getAscent();
      int y;
      // The baseline depends on whether the system fonts are in use: ascent plus top plus 2,
      // otherwise the element's bottom.
      if (FontManager.isSystemFonts()) {
        y = ascent + this.position.getY() + 2;
      } else {
        y = this.position.getBottom();
      }
      int lineHeight;
      if (FontManager.isSystemFonts()) {
        lineHeight = ascent + 4;
      } else {
        lineHeight = height - 2;
      }
      // The element's width is the length of every decoration.
      int width = this.position.getWidth();
      int textY = this.position.getY();
      int x = this.position.getX();
      int textAlign = 0;
      if (selected) {
        textY += this.margin;
        textAlign = 1;
      }
      boolean underlined = LinkElement.isUnderlined(this);
      int textColor = Labels.textColor;
      g.setColor(textColor);
      // decoration: 2 filled background, 1 line or marker, -1 marker, -2 box
      if (this.align == 2) {
        Position.fillRect(g, x, y - lineHeight, width, lineHeight + 1, textColor);
      }
      if (this.align == 1) {
        if (underlined) {
           StringUtil.drawMarker(g, x, y, width);
        } else {
          g.drawLine(x - 1, y, x + width, y);
        }
      } else if (this.align == -1) {
        StringUtil.drawMarker(g, x, y, width);
      }
      if (selected) {
        // A selected element's text starts at its horizontal middle and 2 pixels lower, and the
        // box for align -2 is drawn from that shifted x.
        x += this.position.getWidth() / 2;
      }
      font.drawString(g, this.text, x, textY, textAlign);
      if (this.align == -2) {
        StringUtil.drawBox(g, x, y - lineHeight, width, lineHeight, textColor);
      }
    }
  }

  public final String getText() {
    return this.text;
  }

  public final void setAlign(int align) {
    this.align = align;
  }

  public int getTextWidth() {
    return measureText(text);
  }

  private int measureText(String text) {
    Font font = FontManager.getFont(this.fontIndex);
    return font.stringWidth(text);
  }

  public final int getFontIndex() {
    return this.fontIndex;
  }

  public static void staticClinitSuperClone() {
    MultiME.classLoaded("dk");
  }

  public static void staticSuperCleaningRoutine() {}
}
