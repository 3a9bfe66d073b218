/*
 * Runs MovingSprite and Sprite, two classes whose methods have different names, through the same
 * cases and expects the same outcome from each. The cases are layered painting, loading and hit
 * bounds, timed and stepped moves, jumps, picture-name collection and menu records. The helpers
 * build both sprites at (50,80) with layers 1 to 3 at zero offset and paint them 100 pixels apart.
 * Reference colours come from painting the pictures themselves. Record tables are static, so the
 * menu test removes its key-7 records at the end.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import galaxy.Config;

public class SpriteTest extends Emu {
    private static final int[] IDS = {1, 2, 3};
    private static final int[][] AT = {{0, 0}, {0, 0}, {0, 0}};

    private static MovingSprite moving(int kind, int mode) {
        return new MovingSprite(0, "s", kind, mode, 50, 80, IDS, IDS, AT);
    }

    private static Sprite sprite(int group, int state) {
        return new Sprite(0, "s", group, state, 50, 80, IDS, IDS, AT);
    }

    /**
     * Draws the named picture into a 1x1 image and reads its pixel, so comparisons follow the
     * loaded resources rather than fixed colours.
     */
    private static int colour(String name) {
        Loader.setResourceSet(1);
        Image image = canvas(1, 1);
        Loader.loadAnimation(name).draw(image.getGraphics(), 0, 0, 0);
        return rgb(image, 0, 0);
    }

    private static Image paint(MovingSprite a, Sprite b) {
        Image image = canvas(200, 100);
        a.paint(image.getGraphics(), 0, 0);
        b.paint(image.getGraphics(), 100, 0);
        return image;
    }

    private static void sameAt(int colour, Image image, int x, int y) {
        assertEquals(colour, rgb(image, x, y));
        // The twin sprite is painted 100 pixels to the right, so the same point is checked there
        // too.
        assertEquals(colour, rgb(image, x + 100, y));
    }

    private static int finish(MovingSprite a, Sprite b, boolean twin) throws InterruptedException {
        int result = 0;
        // Polls up to 400 times with a 2 ms sleep, stopping at the first non-zero result. It
        // returns 0 if the move has not ended by then.
        for (int i = 0; i < 400 && result == 0; i++) {
            Thread.sleep(2);
            result = twin ? b.advance() : a.update();
        }
        return result;
    }

    private static String titles(Menu menu) {
        StringBuffer titles = new StringBuffer();
        for (int i = 0; i < menu.cells.size(); i++) {
            titles.append(((MenuCell) menu.cells.elementAt(i)).title).append(';');
        }
        return titles.toString();
    }

    @Test
    public void selectedLayersPaintAtTheirOffsetsInSortOrder() {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        a.selectItems(IDS);
        b.selectFrames(IDS);
        Image image = paint(a, b);
        // With every layer selected, picture 11 shows at (50,75) and 12 higher up at (50,40), and
        // nothing lies below the base point at y 82.
        sameAt(colour("11"), image, 50, 75);
        sameAt(colour("12"), image, 50, 40);
        sameAt(0xFFFFFF, image, 50, 82);

        a.selectItems(new int[] {2, 3});
        b.selectFrames(new int[] {2, 3});
        image = paint(a, b);
        // Selecting only 2 and 3 changes what shows: 14 at (50,75), 13 at (50,55), and white at
        // (50,40).
        sameAt(colour("14"), image, 50, 75);
        sameAt(colour("13"), image, 50, 55);
        sameAt(0xFFFFFF, image, 50, 40);

        // Offset (-30,5) moves the layer from (50,80) to (20,85). Picture 14 then shows at (20,83)
        // and nothing shows at (20,87) or at the old spot.
        a = new MovingSprite(0, "s", 1, 0, 50, 80, new int[] {3}, new int[] {3}, new int[][] {{-30, 5}});
        b = new Sprite(0, "s", 1, 0, 50, 80, new int[] {3}, new int[] {3}, new int[][] {{-30, 5}});
        a.selectItems(new int[] {3});
        b.selectFrames(new int[] {3});
        image = paint(a, b);
        sameAt(colour("14"), image, 20, 83);
        sameAt(0xFFFFFF, image, 20, 87);
        sameAt(0xFFFFFF, image, 50, 75);
        a.selectItems(new int[0]);
        b.selectFrames(new int[0]);
        // An empty selection paints nothing.
        sameAt(0xFFFFFF, paint(a, b), 20, 83);
    }

    @Test
    public void loadingEndsOnceLoadedAndBoundsCoverTheLayers() {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        a.selectItems(IDS);
        b.selectFrames(IDS);
        a.refresh();
        b.finishLayout();
        assertTrue(a.isAnimating() && b.isActive());
        // With the pictures already cached, the first update or advance returns 0 and ends the
        // loading pass.
        assertEquals(0, a.update());
        assertEquals(0, b.advance());
        assertFalse(a.isAnimating() || b.isActive());
        // The layers give hit bounds of x 40..60. Point (40,36) hits, the base point (50,80)
        // misses, and (60,50) misses unless the third argument is 5.
        assertEquals(40, a.getHitLeft());
        assertEquals(60, a.getHitRight());
        assertEquals(40, b.getHitLeft());
        assertEquals(60, b.getHitRight());
        assertTrue(a.hitTest(40, 36, 0, 0) && b.hitTest(40, 36, 0, 0));
        assertFalse(a.hitTest(50, 80, 0, 0) || b.hitTest(50, 80, 0, 0));
        assertFalse(a.hitTest(60, 50, 0, 0) || b.hitTest(60, 50, 0, 0));
        assertTrue(a.hitTest(60, 50, 5, 0) && b.hitTest(60, 50, 5, 0));
    }

    @Test
    public void movesFollowAnArcAndLand() throws InterruptedException {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        // A move to (80,40) over 60 ms: the sprite passes above y 40 before landing, and the move
        // ends with a single result of 2.
        a.animateTo(80, 40, -1, 60);
        b.moveTo(80, 40, -1, 60);
        int highest = 80;
        int result = 0;
        while (result == 0) {
            Thread.sleep(2);
            result = a.update();
            highest = Math.min(highest, a.getY());
        }
        assertEquals(2, result);
        assertTrue(highest < 40);
        // The twin is polled to the end on its own. Both sprites stop exactly on the target and
        // the next call returns 0.
        assertEquals(2, finish(a, b, true));
        assertTrue(a.getX() == 80 && a.getY() == 40 && b.getX() == 80 && b.getY() == 40);
        assertEquals(0, a.update());
        assertEquals(0, b.advance());

        // A move from (0,0) to (100,50) in 30 ms also ends with 2 exactly at the target.
        a.startMove(0, 0, 100, 50, 30);
        b.glideTo(0, 0, 100, 50, 30);
        assertEquals(2, finish(a, b, false));
        assertEquals(2, finish(a, b, true));
        assertTrue(a.getX() == 100 && a.getY() == 50 && b.getX() == 100 && b.getY() == 50);
    }

    @Test
    public void afterTheCleaningRoutineMovesStepLinearly() {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        a.animateTo(80, 20, -1, 60);
        b.moveTo(80, 20, -1, 60);
        // After these routines each call moves one linear step. From (50,80) to (80,20) in 30
        // steps, the first step is dx 30/30=1 and dy -60/30=-2, giving (51,78). The 30th call
        // returns 2. The finally block restores both classes for the other tests.
        AnimatedContainer.staticSuperCleaningRoutine();
        AnimatedContainer2.staticSuperCleaningRoutine();
        try {
            for (int i = 1; i < 30; i++) {
                assertEquals(0, a.update());
                assertEquals(0, b.advance());
                if (i == 1) {
                    assertTrue(a.getX() == 51 && a.getY() == 78 && b.getX() == 51 && b.getY() == 78);
                }
            }
            assertEquals(2, a.update());
            assertEquals(2, b.advance());
            assertTrue(a.getX() == 80 && a.getY() == 20 && b.getX() == 80 && b.getY() == 20);
        } finally {
            AnimatedContainer.staticClinitSuperClone();
            AnimatedContainer2.staticClinitSuperClone();
        }
    }

    @Test
    public void jumpsAndInterruptedMovesReportOnce() {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        a.jumpToX(5, 9);
        b.setScrollX(5, 9);
        // Jumping places the sprite at x 5 and y 0 at once, and the next call still reports 2.
        assertTrue(a.getX() == 5 && a.getY() == 0 && b.getX() == 5 && b.getY() == 0);
        assertEquals(2, a.update());
        assertEquals(2, b.advance());
        // A move to the point the sprite is already on reports nothing.
        a.animateTo(5, 0, -1, 60);
        b.moveTo(5, 0, -1, 60);
        assertEquals(0, a.update());
        assertEquals(0, b.advance());

        a.animateTo(70, 30, -1, 1000);
        b.moveTo(70, 30, -1, 1000);
        a.animateTo(70, 30, -1, 1000);
        b.moveTo(70, 30, -1, 1000);
        // Starting the same move a second time puts the sprite on the target at once. It reports 2
        // once, then 0.
        assertTrue(a.getX() == 70 && a.getY() == 30 && b.getX() == 70 && b.getY() == 30);
        assertEquals(2, a.update());
        assertEquals(2, b.advance());
        assertEquals(0, a.update());
    }

    @Test
    public void collectsEachPictureNameOnce() {
        MovingSprite a = moving(1, 0);
        Sprite b = sprite(1, 0);
        a.selectItems(IDS);
        b.selectFrames(IDS);
        Vector urls = new Vector();
        a.collectUrls(urls);
        a.collectUrls(urls);
        Vector links = new Vector();
        b.collectLinks(links);
        b.collectLinks(links);
        // Calling twice adds each picture name only once, in the order 11, 12, 14, 13, and both
        // classes give the same list.
        assertEquals(Arrays.asList("11", "12", "14", "13"), urls);
        assertEquals(urls, links);
    }

    @Test
    public void recordsOfTheSelectedKeyFillAMenuInTheCurrentMode() {
        // The same entry string goes to both classes, while the second string goes only to Sprite.
        // With layers 1 and 3 both report 12. With no layers Sprite reports 4, and with layer 1
        // alone MovingSprite reports 0.
        MovingSprite.addEntry("7 12 2 1 3 2 5 6");
        Sprite.registerRecord("7 12 2 1 3 2 5 6");
        Sprite.registerRecord("7 4 1 0 1 5");
        MovingSprite.addRecord(7, "6", "Six");
        MovingSprite.addRecord(7, "5", "Five");
        // The repeated key "6" replaces "Six", and the key-8 records do not show for kind 7.
        MovingSprite.addRecord(7, "6", "Six again");
        MovingSprite.addRecord(8, "5", "Other kind");
        Sprite.storeEntry(7, "6", "Six");
        Sprite.storeEntry(7, "5", "Five");
        Sprite.storeEntry(7, "6", "Six again");
        Sprite.storeEntry(8, "5", "Other kind");
        MovingSprite a = moving(7, Config.getCurrentMode());
        Sprite b = sprite(7, Config.getCurrentMode());
        a.selectItems(new int[] {1, 3});
        b.selectFrames(new int[] {1, 3});
        assertEquals(12, a.getSpacing());
        assertEquals(12, b.getSelection());
        Menu menu = Config.instance.getMenu("a");
        a.buildList(menu);
        assertEquals("Five;Six again;", titles(menu));
        menu = Config.instance.getMenu("b");
        b.collectEntries(menu);
        assertEquals("Five;Six again;", titles(menu));

        b.selectFrames(new int[0]);
        assertEquals(4, b.getSelection());
        a.selectItems(new int[] {1});
        assertEquals(0, a.getSpacing());

        // A sprite in a mode other than the current one collects no titles.
        MovingSprite other = moving(7, Config.getCurrentMode() + 1);
        Sprite otherB = sprite(7, Config.getCurrentMode() + 1);
        other.selectItems(new int[] {1, 3});
        otherB.selectFrames(new int[] {1, 3});
        menu = Config.instance.getMenu("c");
        other.buildList(menu);
        otherB.collectEntries(menu);
        assertEquals("", titles(menu));

        // Removing key 7 empties the menus built afterwards and clears the shared static tables
        // for other tests.
        MovingSprite.removeRecords(7);
        Sprite.removeEntries(7);
        a.selectItems(new int[] {1, 3});
        a.buildList(menu);
        b.selectFrames(new int[] {1, 3});
        b.collectEntries(menu);
        assertEquals("", titles(menu));
    }
}
