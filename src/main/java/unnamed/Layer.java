/*
 * One layer of a sprite: pictures placed by their bottom-centre points and drawn at the layer's
 * offset. Once started it steps every picture to its next frame on each refresh; reset puts each
 * back on the animation it was made with.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Builds one sprite layer from an attribute definition: one ImageView per listed picture, with
 * each view's starting drawable remembered. A new layer is hidden and stopped, so paint draws
 * nothing until setVisible(true) is called. refreshLayout advances frames only after markClean has
 * set playing, and reset stops playback and restores the starting drawables. paint and getBounds
 * can shift the views by the offset from setOffset.
 */
public final class Layer {
    private ImageView[] elements;
    private Animation[] initial;
    private int sortKey;
    private int priority;
    private int offsetX;
    private int offsetY;
    private int index;
    private boolean visible;
    private boolean playing;

    /**
     * images lists the picture numbers, x and y each picture's point, sort and priority the
     * layer's order.
     */
    Layer(AttributeList definition) {
        int[] images = AttributeList.parseIntArray(definition.getValue("images"));
        int[] x = AttributeList.parseIntArray(definition.getValue("x"));
        int[] y = AttributeList.parseIntArray(definition.getValue("y"));
        // The x and y lists must have at least as many entries as images, or the loop throws
        // ArrayIndexOutOfBoundsException.
        this.elements = new ImageView[images.length];
        this.initial = new Animation[images.length];
        for (int i = 0; i < images.length; i++) {
            this.elements[i] = new ImageView(String.valueOf(images[i]), true);
            this.elements[i].setPosition(x[i], y[i]);
            // The starting drawable is kept here so that reset can restore each view after
            // nextFrame has moved it on.
            this.initial[i] = this.elements[i].getDrawable();
        }
        this.sortKey = definition.getIntValue("sort");
        this.priority = definition.getIntValue("priority");
    }

    public final ImageView getElement(int i) {
        return this.elements[i];
    }

    public final int getElementCount() {
        return this.elements.length;
    }

    public final int getSortKey() {
        return this.sortKey;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * True as soon as one view reports that it is not playing; a layer with no pictures gives
     * false.
     */
    public final boolean isDirty() {
        for (int i = 0; i < this.elements.length; i++) {
            if (!this.elements[i].isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This only turns playback on; frames move one step per later refreshLayout call.
     */
    public final void markClean() {
        this.playing = true;
    }

    public final void reset() {
        this.playing = false;
        for (int i = 0; i < this.elements.length; i++) {
            this.elements[i].setDrawable(this.initial[i]);
        }
    }

    public final void refreshLayout() {
        if (this.playing) {
            for (int i = 0; i < this.elements.length; i++) {
                this.elements[i].nextFrame();
            }
        }
    }

    /**
     * The union of the pictures' boxes, moved by the layer's offset when asked.
     */
    public final Position getBounds(boolean withOffset) {
        Position bounds = new Position();
        // A layer with no pictures gives a zero-sized rectangle at 0,0, which is still moved by
        // the offset if asked.
        if (this.elements.length > 0) {
            int left = this.elements[0].getLeft();
            int top = this.elements[0].getTop();
            int right = this.elements[0].getRight();
            int bottom = this.elements[0].getY();
            // The bottom edge comes from each view's y. For example, views spanning 0..10 and
            // 5..20 across, with tops 3 and 1 and y values 12 and 15, give x 0, y 1, width 20 and
            // height 14.
            for (int i = 1; i < this.elements.length; i++) {
                left = Math.min(left, this.elements[i].getLeft());
                top = Math.min(top, this.elements[i].getTop());
                right = Math.max(right, this.elements[i].getRight());
                bottom = Math.max(bottom, this.elements[i].getY());
            }
            bounds.setBounds(left, top, right - left, bottom - top);
        }
        if (withOffset) {
            bounds.offset(this.offsetX, this.offsetY);
        }
        return bounds;
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.visible) {
            for (int i = 0; i < this.elements.length; i++) {
                // Each view is drawn relative to the caller's point plus the layer's offset.
                this.elements[i].paint(g, x + this.offsetX, y + this.offsetY);
            }
        }
    }
}
