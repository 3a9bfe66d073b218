/*
 * Runs one scenario against ItemTimeoutManager and TaskQueue, which both hold TimedItems and
 * mirror them as cells in a menu attached to a page. The Queue interface maps each class's own
 * method names onto one set so check can drive both. The scenario covers cell order and icons,
 * re-adding the same item, expiry driven by shifted timestamps, pausing, and clearing.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import galaxy.Config;

public class TimedItemTest extends Emu {

    private interface Queue {
        void add(TimedItem item, int state);

        void expire();

        TimedItem find(int id);

        void clear();

        void pause(boolean paused);
    }

    private static String icon(MenuCell cell) {
        return cell.icon == null ? null : cell.icon.getName();
    }

    /**
     * page.attached must already hold the menu the queue fills, so attachTo or bindStore has to
     * run before this.
     */
    private static void check(Queue queue, Menu page) {
        Menu menu = page.attached;
        menu.select("1");
        TimedItem active = new TimedItem(1, 4, "A");
        TimedItem done = new TimedItem(2, 3, "B");
        TimedItem other = new TimedItem(3, 0, "C");
        TimedItem plain = new TimedItem(4, 0, "D");
        queue.add(active, 1);
        queue.add(done, 3);
        queue.add(other, 2);
        queue.add(plain, 3);
        // Re-adding active with the same state must not add a cell: four items give four cells.
        queue.add(active, 1);
        assertEquals(1, menu.getSelectedIndex());
        assertEquals(4, menu.cells.size());
        // The expected order differs from insertion order, so the menu arranges cells itself
        // instead of appending them.
        String[] titles = {"C", "B", "D", "A"};
        String[] icons = {"10003", "10001", null, "10002"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((MenuCell) menu.cells.elementAt(i)).title);
            assertEquals(icons[i], icon((MenuCell) menu.cells.elementAt(i)));
        }

        // Shifting timestamps back stands for elapsed time: 9 s for active and 29 s for other
        // expire neither, while one more second for each does.
        active.timestamp -= 9000;
        other.timestamp -= 29000;
        queue.expire();
        assertEquals(1, active.getState());
        assertSame(other, queue.find(3));
        active.timestamp -= 1000;
        other.timestamp -= 1000;
        // While paused, active still moves to state 3 and the page cell -1 gets icon 10025, but
        // other stays; after resume, other is removed along with page cell -3, leaving three menu
        // cells.
        queue.pause(true);
        queue.expire();
        assertEquals(3, active.getState());
        assertEquals("10025", icon(page.findCell(-1)));
        assertSame(other, queue.find(3));
        queue.pause(false);
        queue.expire();
        assertNull(queue.find(3));
        assertNull(page.findCell(-3));
        assertEquals(3, menu.cells.size());

        // clear empties the item store and the menu together.
        queue.clear();
        assertNull(queue.find(1));
        assertEquals(0, menu.cells.size());
    }

    @Test
    public void itemTimeoutManagerKeepsItsMenuByState() {
        final ItemTimeoutManager manager = new ItemTimeoutManager(Config.instance);
        Menu page = new Menu("page");
        // Attaching first is required because check reads page.attached.
        manager.attachTo(page);
        check(new Queue() {
            public void add(TimedItem item, int state) {
                manager.addItem(item, state);
            }

            public void expire() {
                manager.expireItems();
            }

            public TimedItem find(int id) {
                return manager.findItem(id);
            }

            public void clear() {
                manager.clear();
            }

            public void pause(boolean paused) {
                if (paused) {
                    manager.pause();
                } else {
                    manager.resume();
                }
            }
        }, page);
    }

    @Test
    public void taskQueueKeepsItsMenuByState() {
        final TaskQueue queue = new TaskQueue(Config.instance);
        Menu page = new Menu("page");
        // bindStore plays the part attachTo plays for the manager.
        queue.bindStore(page);
        check(new Queue() {
            public void add(TimedItem item, int state) {
                queue.enqueue(item, state);
            }

            public void expire() {
                queue.expireStale();
            }

            public TimedItem find(int id) {
                return queue.findById(id);
            }

            public void clear() {
                queue.clear();
            }

            public void pause(boolean paused) {
                if (paused) {
                    queue.pause();
                } else {
                    queue.resume();
                }
            }
        }, page);
    }
}
