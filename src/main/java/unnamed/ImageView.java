/*
 * Wraps one Animation and draws it at a caller point plus a stored relative position and vertical
 * offset. It gets its animation from a caller, from a raw image or by name through Loader, and
 * nextFrame replaces it with whatever the animation's next() returns. The bound getters treat the
 * position as the bottom-centre of the drawable, and a null drawable counts as zero size and draws
 * nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ImageView {
    private Animation drawable;
    /**
     * Used by paint unless the caller passes a non-negative anchor.
     */
    private int anchor = Graphics.HCENTER | Graphics.BOTTOM;
    private int offsetY;
    /**
     * Relative to the point handed to paint, not absolute.
     */
    private Position position = new Position();

    public ImageView(Animation animation) {
        this.drawable = animation;
    }

    public ImageView(Image image, int anchor) {
        Animation animation = new Animation(image);
        animation.setAnchor(anchor);
        this.drawable = animation;
    }

    /**
     * With retry the name goes straight to Loader.loadAnimation; otherwise a lookup through
     * findAnimation is tried, and a new Animation is built from the name only if that gives null.
     */
    public ImageView(String name, boolean retry) {
        if (retry) {
            this.drawable = Loader.loadAnimation(name);
        } else {
            Animation animation = Loader.findAnimation(name, true, false);
            if (animation == null) {
                animation = new Animation(name);
            }
            this.drawable = animation;
        }
    }

    /**
     * The drawable may become null here, and every getter then falls back to 0, null or false.
     */
    public final void nextFrame() {
        if (this.drawable != null) {
            this.drawable = this.drawable.next();
        }
    }

    public final void setDrawable(Animation animation) {
        this.drawable = animation;
    }

    public final Animation getDrawable() {
        return this.drawable;
    }

    public final boolean isPlaying() {
        return this.drawable != null ? this.drawable.isPlaying() : false;
    }

    public final void paint(Graphics graphics, int x, int y) {
        paint(graphics, x, y, -1);
    }

    /**
     * An anchor of -1 or any other negative value selects the stored anchor; the final point is x
     * + position x and y + position y + offsetY.
     */
    public final void paint(Graphics graphics, int x, int y, int anchor) {
        if (this.drawable != null) {
            int drawAnchor;
            Animation animation = this.drawable;
            int x2 = x + this.position.getX();
            int y2 = y + this.position.getY();
            int offset = this.offsetY;
            if (anchor >= 0) {
                drawAnchor = anchor;
            } else {
                drawAnchor = this.anchor;
            }
            animation.draw(graphics, x2, offset + y2, drawAnchor);
        }
    }

    public final void clear() {
        this.drawable = null;
    }

    /**
     * For position x 100 and width 40, left is 80 and right is 120.
     */
    public final int getLeft() {
        return this.position.getX() - (getWidth() / 2);
    }

    public final int getRight() {
        return this.position.getX() + (getWidth() / 2);
    }

    /**
     * Top is the position y minus the full height, so the position is taken as the bottom edge.
     */
    public final int getTop() {
        return this.position.getY() - getHeight();
    }

    public final int getY() {
        return this.position.getY();
    }

    private int getWidth() {
        return this.drawable != null ? this.drawable.getWidth() : 0;
    }

    public final int getHeight() {
        return this.drawable != null ? this.drawable.getHeight() : 0;
    }

    public final void setPosition(int x, int y) {
        this.position.setPosition(x, y);
    }

    /**
     * Adds y to the current vertical position instead of setting it, and ignores the first
     * argument.
     */
    public final void setPositionY(int unused, int y) {
        this.position.offset(0, y);
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final String getSourceName() {
        return this.drawable != null ? this.drawable.getName() : null;
    }

    public final int getFrame() {
        return this.drawable != null ? this.drawable.getFrame() : 0;
    }

    static {
        MultiME.classLoaded("ds");
    }

    public static void staticClinitSuperClone() {
		MultiME.classLoaded("ds");
	}

    public static void staticSuperCleaningRoutine() {
	}
}
