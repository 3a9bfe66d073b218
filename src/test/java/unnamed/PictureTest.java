/*
 * Loads pictures by name through Loader and checks ImageView and Cell in pairs, expecting them to
 * agree on loading, caching, frame stepping, bounds and painting. Loader.setResourceSet picks the
 * set that names resolve against. In set 1, names 11 and 14 load and 99 does not, while set 2 does
 * not find 11.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PictureTest extends Emu {

    @Test
    public void picturesByNameLoadCacheOrStayNamed() {
        Loader.setResourceSet(1);
        // With true the picture loads, and the later objects made with false end up with that same
        // cached content.
        ImageView loaded = new ImageView("11", true);
        Cell cell = new Cell("11", true);
        assertTrue(loaded.isPlaying() && cell.isReady());
        assertEquals("11", loaded.getSourceName());
        assertSame(cell.getContent(), new ImageView("11", false).getDrawable());
        assertSame(cell.getContent(), new Cell("11", false).getContent());
        // findAnimation with (false, true) gives a different object from the cached one, and a
        // (true, true) lookup afterwards returns that newer object. Its next returns itself.
        Animation fresh = Loader.findAnimation("11", false, true);
        assertNotSame(cell.getContent(), fresh);
        assertSame(fresh, Loader.findAnimation("11", true, true));
        assertSame(fresh, fresh.next());

        ImageView named = new ImageView("99", false);
        Cell namedCell = new Cell("99", false);
        // A missing picture with false keeps its name and has height 0. With true, getSourceName
        // gives null.
        assertFalse(named.isPlaying() || namedCell.isReady());
        assertEquals("99", named.getSourceName());
        assertEquals("99", namedCell.getLink());
        assertEquals(0, named.getHeight());
        assertNull(new ImageView("99", true).getSourceName());
        assertNull(Loader.findAnimation("99", true, false));
        Loader.setResourceSet(2);
        assertNull(Loader.findAnimation("11", true, false));
    }

    @Test
    public void stripsStepThroughTheirFrames() {
        Loader.setResourceSet(1);
        ImageView view = new ImageView("14", true);
        Cell cell = new Cell("14", true);
        // Picture 14 has three frames, each 16 high. Four steps read 0, 1, 2 and then wrap to 0,
        // and Cell's index follows ImageView's frame.
        int[] frames = new int[4];
        for (int i = 0; i < 4; i++) {
            frames[i] = view.getFrame();
            assertEquals(frames[i], cell.getContentIndex());
            assertEquals(16, view.getHeight());
            view.nextFrame();
            cell.advanceFrame();
        }
        assertArrayEquals(new int[] {0, 1, 2, 0}, frames);

        Layer layer = Loader.createLayer(3);
        // A layer's first refresh leaves frame 0. After markClean, two refreshes reach frame 2,
        // and reset returns it to 0.
        layer.refreshLayout();
        assertEquals(0, layer.getElement(0).getFrame());
        layer.markClean();
        layer.refreshLayout();
        layer.refreshLayout();
        assertEquals(2, layer.getElement(0).getFrame());
        layer.reset();
        layer.refreshLayout();
        assertEquals(0, layer.getElement(0).getFrame());
    }

    @Test
    public void boundsAndPaintUseTheBottomCentrePoint() {
        Loader.setResourceSet(1);
        ImageView view = new ImageView("11", true);
        Cell cell = new Cell("11", true);
        // The position is the bottom-centre point. At (50,40), picture 11 spans x 42..58 with its
        // top at 16.
        view.setPosition(50, 40);
        cell.setPosition(50, 40);
        assertTrue(view.getLeft() == 42 && view.getRight() == 58 && view.getTop() == 16);
        assertTrue(cell.getLeft() == 42 && cell.getRight() == 58 && cell.getTop() == 16);
        // The expected result is y 45, which is 40 plus 5, with the left edge unchanged.
        view.setPositionY(99, 5);
        assertTrue(view.getY() == 45 && view.getLeft() == 42);

        Image image = canvas(100, 100);
        view.setOffsetY(10);
        // With a top-left anchor and offsetY 10, the view's ink reaches x 65 and starts at y 55,
        // not 53. The cell, painted 20 to the right with baseline 10, starts at y 50 and reaches x
        // 85.
        view.paint(image.getGraphics(), 0, 0, Graphics.TOP | Graphics.LEFT);
        cell.setBaseline(10);
        cell.setAnchor(Graphics.TOP | Graphics.LEFT);
        cell.paint(image.getGraphics(), 20, 0);
        assertTrue(inked(image, 50, 55, 1, 1) && inked(image, 65, 78, 1, 1));
        assertFalse(inked(image, 50, 53, 1, 1) || inked(image, 67, 78, 1, 1));
        assertTrue(inked(image, 70, 50, 1, 1) && inked(image, 85, 73, 1, 1));
        assertFalse(inked(image, 70, 48, 1, 1) || inked(image, 87, 73, 1, 1));

        image = canvas(100, 100);
        // The two-argument paint goes back to the bottom-centre rule: ink covers (44,34) and
        // (56,52) but not x 40 or y 58.
        view.paint(image.getGraphics(), 0, 0);
        assertTrue(inked(image, 44, 34, 1, 1) && inked(image, 56, 52, 1, 1));
        assertFalse(inked(image, 40, 34, 1, 1) || inked(image, 50, 58, 1, 1));
        // clear collapses the bounds to zero width.
        view.clear();
        assertEquals(0, view.getLeft() - view.getRight());
    }
}
