/*
 * Draws one single-line, framed text field within its screen and passes a selection back to the
 * screen. layout fixes the bounds from the preferred width or a percentage of the available width,
 * and then rewraps the text to fit. paint draws the field, the highlight outline and the first
 * wrapped line, nudging the text by one pixel as the blinker toggles. select reports the text,
 * index and an action code to the screen's handleSelect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import galaxy.Config;
import multime.MultiME;

public final class MenuItem extends BaseItem implements Renderable {
    private String caption;
    private String text;
    private boolean highlighted;
	private int index;
    private String styleCode;
    private String displayText;
    private Font textRenderer;
    private boolean enabled;
    /**
     * One rectangle shared by every instance and reused for each shape drawn, so drawing can't run
     * on two threads at once.
     */
    private static Position rect;

    public MenuItem(String caption, String text, String styleCode, boolean enabled, Screen screen) {
        super(screen);
        this.caption = caption;
        this.text = Font.normalize(text);
        this.styleCode = styleCode;
        this.enabled = enabled;
        this.textRenderer = FontManager.getFont(2);
    }

    /**
     * The text is wrapped again at the end because setText reads the width just set.
     */
    public final void layout(int x, int y, int width) {
        this.bounds.setPosition(x + 2, y);
        int lineHeight = FontManager.getFont(2).getHeight() + 2;
        int fieldWidth = this.getPreferredWidth();
        int widthPercent = this.getWidthPercent();
        // With a percent of 100 and a width of 200, the width becomes 200, then 197 after the
        // reduction, and the bounds become 195 wide.
        if (widthPercent > 0) {
            fieldWidth = (width * widthPercent) / 100;
            if (fieldWidth >= width) {
                fieldWidth -= 3;
            }
        }
        this.bounds.setSize(fieldWidth - 2, lineHeight);
        // Must come after setSize, or the text would be wrapped to the old width.
        setText(this.text);
    }

    /**
     * The field fills color 16777215, inset 2 pixels from the top, and gets a two-tone frame; the
     * highlight outline extends 2 pixels beyond it on each side.
     */
    public final void paint(Graphics graphics) {
		int y = this.bounds.getY();
		int x = this.bounds.getX();
		int width = this.bounds.getWidth();
		int height = this.bounds.getHeight();
		
        rect.setBounds(x, y + 2, width, height - 2);
        rect.fill(graphics, 16777215);
        Position.drawFrame(graphics, rect, Theme.frameLight, Theme.frameDark);
        
        if (this.highlighted) {
            rect.setBounds(x - 2, y, width + 4, height + 2);
            rect.drawOutline(graphics, Theme.highlight);
        }
        
        Config.tick();
        int textYOffset;
        // The text sits 2 pixels down while the blinker is on and 1 pixel down while it is off.
        if (Config.isOn()) {
            textYOffset = y + 2;
        } else {
            textYOffset = y + 1;
        }

        int textX = x + 2;
        this.textRenderer.drawString(graphics, this.displayText, textX, textYOffset, 0);
    }

    public final void highlight() {
        this.highlighted = true;
    }

    public final void unhighlight() {
        this.highlighted = false;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Only the first wrapped line is kept for display; null or empty text displays nothing.
     */
    public final void setText(String str) {
        this.text = str;
        if (this.text == null || this.text.length() <= 0) {
            this.displayText = "";
        } else {
            this.displayText = this.textRenderer.wrap(this.text, this.bounds.getWidth(), 1, false)[0];
        }
    }

    /**
     * A style code of "1" forces action 3 and marks the item active whatever enabled says;
     * otherwise action 0 is sent with the enabled flag.
     */
    public final void select() {
        int action = 0;
        boolean active = this.enabled;
        if (this.styleCode != null && this.styleCode.equals("1")) {
            action = 3;
            active = true;
        }
        this.screen.handleSelect(this.text, this.index, action, active);
    }

    /**
     * Passed to the screen on select; it stays 0 until this is called.
     */
    public final void setIndex(int no) {
        this.index = no;
    }

    static {
        MultiME.classLoaded("f");
        rect = new Position();
    }

    public static void staticClinitSuperClone() {
		MultiME.classLoaded("f");
        rect = new Position();
	}

    public static void staticSuperCleaningRoutine() {
		rect = null;
	}
}
