/*
 * Tracks timed items as cells in an owned menu, keyed by "-" plus the item id, and changes their
 * icons and removes them as they age. addItem replaces any item with the same id and picks the
 * cell, icon and pending count by the new state. expireItems must be called again and again: items
 * in state 1 fall to state 3 after 10 s, and items in state 2 are removed after 30 s unless
 * paused. Items in state 3 or any other state never expire on their own.
 */
package unnamed;

import java.util.Vector;

import galaxy.Config;
import multime.MultiME;

public final class ItemTimeoutManager {
    /**
     * Obtained from Config in the constructor, shown inside another menu through attachTo.
     */
    private Menu menu;
    private Vector items = new Vector();
    private TimedItem currentItem;
    /**
     * Grows when a new item arrives in state 1 or 3, and shrinks when an existing item not in
     * state 2 is switched to state 2; removals don't change it.
     */
    private int pendingCount;
    /**
     * While set, expired state-2 items stay listed, but state-1 items still fall to state 3.
     */
    private boolean paused;

    static {
        MultiME.classLoaded("dv");
        String[] encoded = new String[17];
        encoded[0] = "1338#1360#1369#1336#1356";
        encoded[1] = "1337#1357#1369#1338#1358#1376";
        encoded[2] = "1344#1353#1369#1335#1352#1373";
        encoded[3] = "1336#1352#1371#1339#1352#1377#1340";
        encoded[4] = "1339#1355#1369#1342#1358#1378";
        encoded[5] = "1337#1356#1369#1335#1360#1378";
        encoded[6] = "1336#1360#1378#1335#1359#1375#1335";
        encoded[7] = "1336#1360#1370#1336#1361#1377#1341";
        encoded[8] = "1341#1360#1374#1341#1355#1370#1344";
        encoded[9] = "1337#1354#1376#1339#1360#1372#1335";
        encoded[10] = "1339#1353#1377#1338#1353#1369";
        encoded[11] = "1336#1356#1371#1339#1352#1374";
        encoded[12] = "1340#1354#1378#1340#1354#1369#1335";
        encoded[13] = "1344#1361#1373#1343#1354#1371#1342";
        encoded[14] = "1336#1357#1371#1339#1355#1376";
        encoded[15] = "1338#1353#1372#1341#1352#1370";
        encoded[16] = "1341#1361#1378#1337#1353#1373";
    }

    public ItemTimeoutManager(Config config) {
        this.menu = config.getMenu(null);
    }

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
    }

    /**
     * A null item is ignored; any older item with the same id is removed first, so ids stay unique
     * in both the list and the menu.
     */
    public final void addItem(TimedItem item, int newState) {
        if (item != null) {
            // Saved so that the user's selection survives the cell removal and insertion below.
            int lastIndex = this.menu.getSelectedIndex();
            int id = item.getId();
            TimedItem prevItem = findItem(id);
            // Only a change into state 2 from some other state lowers the pending count; re-adding
            // an item already in state 2 leaves it unchanged.
            if (prevItem != null && prevItem.getState() != 2 && newState == 2) {
                this.pendingCount--;
            }
            // Also drops the old menu cell, so the new cell below is never a duplicate.
            boolean removed = removeItem(item.getId());
            this.items.addElement(item);
            item.setState(newState);
            MenuCell cell;
            Animation animation = null;
            // States 1 and 3 go through addCell; every other state goes through insertCell with
            // the inactive icon.
            if (newState == 1 || newState == 3) {
                cell = this.menu.addCell(item.getTitle(), new StringBuffer("-").append(id).toString());
                if (newState == 1) {
                    animation = Labels.getIcon(Labels.ICON_ACTIVE);
                } else {
                    int resId = 0;
                    // Type 4 and type 3 get their own icon from resource set 2 in state 3; other
                    // types get no icon.
                    if (item.getType() == 4) {
                        resId = 10025;
                    } else if (item.getType() == 3) {
                        resId = 10001;
                    }
                    if (resId != 0) {
                        Loader.setResourceSet(2);
                        animation = Loader.loadAnimation(new StringBuffer().append(resId).toString());
                    }
                }
                // Counted only when no item with this id was there before, so re-adding an item in
                // state 1 doesn't count it twice.
                if (!removed) {
                    this.pendingCount++;
                }
            } else {
                cell = this.menu.insertCell(item.getTitle(), new StringBuffer("-").append(id).toString());
                animation = Labels.getIcon(Labels.ICON_INACTIVE);
            }
            if (animation != null) {
                cell.setIcon(animation);
            }
            // The index is passed as text, which select takes as its argument.
            this.menu.select(new StringBuffer().append(lastIndex).toString());
        }
    }

    /**
     * Ages are measured from each item's own timestamp against one clock reading, so every item in
     * a pass is judged at the same instant.
     */
    public final void expireItems() {
        if (!this.items.isEmpty()) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < this.items.size(); i++) {
                this.currentItem = (TimedItem) this.items.elementAt(i);
                int state = this.currentItem.getState();
                long timestamp = this.currentItem.getTimestamp();
                // A timeout of -1 means the state never expires here.
                int timeoutMs = -1;
                if (state == 1) {
                    timeoutMs = 10000;
                } else if (state == 2) {
                    timeoutMs = 30000;
                }
                // For an item in state 1 stamped at 1000 ms, it expires on the first pass at or
                // after 11000 ms.
                if (timeoutMs > 0 && now - timestamp >= timeoutMs) {
                    TimedItem item = this.currentItem;
                    int id = item.getId();

                    if (state == 1) {
                        // The cell is looked up by the negated id, matching the "-" prefix used
                        // when it was created.
                        MenuCell cell = this.menu.findCell(-id);
                        if (cell != null) {
                            int resId = 0;
                            if (item.getType() == 4) {
                                resId = 10025;
                            } else if (item.getType() == 3) {
                                resId = 10001;
                            }
                            if (resId != 0) {
                                Loader.setResourceSet(2);
                                cell.setIcon(Loader.loadAnimation(new StringBuffer().append(resId).toString()));
                            } else {
                                cell.clearIcon();
                            }
                        }
                        // The state changes even when no cell was found, and the timestamp isn't
                        // touched, so the item stays in state 3 with no further timeout.
                        item.setState(3);
                    } else if (!this.paused) {
                        removeItem(id);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * The menu cell is removed whether or not a matching item was in the list; the result only
     * reports the list.
     */
    private boolean removeItem(int itemId) {
        if (this.items.isEmpty()) {
            return false;
        }
        boolean found = false;
        for (int i = 0; i < this.items.size(); i++) {
            if (((TimedItem) this.items.elementAt(i)).getId() == itemId) {
                this.items.removeElementAt(i);
                found = true;
                break;
            }
        }
        this.menu.removeCell(new StringBuffer("-").append(itemId).toString());
        return found;
    }

    public final TimedItem findItem(int itemId) {
        if (this.items.isEmpty()) {
            return null;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (((TimedItem) this.items.elementAt(i)).getId() == itemId) {
                return (TimedItem) this.items.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Resets the list, the pending count and the owned menu together.
     */
    public final void clear() {
        this.items.removeAllElements();
        this.pendingCount = 0;
        this.menu.clear();
    }

    public final void attachTo(Menu target) {
        target.attach(this.menu);
    }

    public static void staticClinitSuperClone() {
		MultiME.classLoaded("dv");
        String[] encoded = new String[17];
        encoded[0] = "1338#1360#1369#1336#1356";
        encoded[1] = "1337#1357#1369#1338#1358#1376";
        encoded[2] = "1344#1353#1369#1335#1352#1373";
        encoded[3] = "1336#1352#1371#1339#1352#1377#1340";
        encoded[4] = "1339#1355#1369#1342#1358#1378";
        encoded[5] = "1337#1356#1369#1335#1360#1378";
        encoded[6] = "1336#1360#1378#1335#1359#1375#1335";
        encoded[7] = "1336#1360#1370#1336#1361#1377#1341";
        encoded[8] = "1341#1360#1374#1341#1355#1370#1344";
        encoded[9] = "1337#1354#1376#1339#1360#1372#1335";
        encoded[10] = "1339#1353#1377#1338#1353#1369";
        encoded[11] = "1336#1356#1371#1339#1352#1374";
        encoded[12] = "1340#1354#1378#1340#1354#1369#1335";
        encoded[13] = "1344#1361#1373#1343#1354#1371#1342";
        encoded[14] = "1336#1357#1371#1339#1355#1376";
        encoded[15] = "1338#1353#1372#1341#1352#1370";
        encoded[16] = "1341#1361#1378#1337#1353#1373";
	}

    public static void staticSuperCleaningRoutine() {
	}
}
