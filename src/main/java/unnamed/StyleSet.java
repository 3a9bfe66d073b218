/*
 * The styles a page's widgets share: the minimum width they take.
 */
package unnamed;

public final class StyleSet {
    int minWidth;

    public StyleSet(int minWidth) {
        this.minWidth = minWidth;
    }
}
