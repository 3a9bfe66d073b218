/*
 * One frame of a picture. A picture n times as wide as it is high (n > 1) holds n square frames
 * side by side, chained through next() from the last back to the first; any other picture is one
 * frame whose next() is itself. An animation made from a name alone has no image yet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animation {
    private Image image;
    private String name;
    private int frame;
    private int width;
    private int anchor = Graphics.TOP | Graphics.LEFT;
    private Animation next = this;

    public Animation(Image image) {
        this(image, null);
    }

    /**
     * Loader names the pictures it loads; every frame carries the name.
     */
    Animation(Image image, String name) {
        this.image = image;
        this.name = name;
        this.width = image.getWidth();
        int height = image.getHeight();
        int count = this.width / height;
        if (count > 1 && count * height == this.width) {
            this.width = height;
            Animation last = this;
            for (int i = 1; i < count; i++) {
                Animation frame = new Animation(name);
                frame.image = image;
                frame.width = height;
                frame.frame = i;
                last.next = frame;
                last = frame;
            }
            last.next = this;
        }
    }

    public Animation(String name) {
        this.name = name;
    }

    /**
     * Sets the anchor of every frame in the chain.
     */
    public final void setAnchor(int anchor) {
        Animation animation = this;
        do {
            animation.anchor = anchor;
            animation = animation.next;
        } while (animation != this);
    }

    public final Animation next() {
        return this.next;
    }

    public final boolean isPlaying() {
        return this.image != null;
    }

    /**
     * A negative anchor draws with the one set.
     */
    public final void draw(Graphics g, int x, int y, int anchor) {
        if (this.image != null) {
            g.drawRegion(this.image, this.frame * this.width, 0, this.width, this.image.getHeight(), 0, x, y, anchor < 0 ? this.anchor : anchor);
        }
    }

    public final int getWidth() {
        return this.image != null ? this.width : 0;
    }

    public final int getHeight() {
        return this.image != null ? this.image.getHeight() : 0;
    }

    public final String getName() {
        return this.name;
    }

    public final int getFrame() {
        return this.frame;
    }
}
