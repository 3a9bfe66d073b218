/*
 * A link on the page: text with a target. It splits only when it has a target, and a selected
 * link is drawn shifted and without its underline.
 */
package unnamed;

public final class LinkElement extends TextElement {
    private String href;
    private boolean selected;

    public LinkElement(String text, int fontIndex, StyleSet styles, String href) {
        super(text, fontIndex, styles);
        this.href = href;
        setAlign(1);
    }

    /**
     * A piece of a split link: same font, styles, target and layout manager.
     */
    public LinkElement(LinkElement source, String text) {
        this(text, source.getFontIndex(), source.styles, source.href);
        this.layoutManager = source.layoutManager;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static boolean isAnchored(TextElement e) {
        return e instanceof LinkElement && ((LinkElement) e).href != null;
    }

    public static boolean isSelected(TextElement e) {
        return e instanceof LinkElement && ((LinkElement) e).selected;
    }

    public static boolean isUnderlined(TextElement e) {
        return isAnchored(e) && !isSelected(e);
    }
}
