/*
 * Keeps an ordered list of tasks keyed by integer id and mirrors each one as an entry in a
 * Menu, keyed by "-" plus the id. enqueue replaces any task with the same id, sets its status
 * from the add mode and creates a primary or secondary store entry with an icon. expireStale is
 * meant to be polled: it moves status-1 tasks to status 3 after 10 s and drops status-2 tasks
 * after 30 s unless the queue is paused. removeById, findById and clear keep the list and the
 * store in step.
 */
package unnamed;

import java.util.Vector;

import galaxy.Config;
import multime.MultiME;

public final class TaskQueue {

  private Menu store;

  /**
   * Holds TimedItem objects in insertion order; enqueue keeps ids unique by removing an older task with
   * the same id before appending.
   */
  private Vector entries = new Vector();

  private TimedItem currentTask;

  /**
   * Counts tasks added in mode 1 or 3 that were not already queued, less those re-added in mode 2.
   */
  private int pendingCount;

  /**
   * While true, expireStale leaves timed-out status-2 tasks in place.
   */
  private boolean paused;

  public TaskQueue(Config config) {
    store = config.getMenu(null);
  }

  public final void pause() {
    paused = true;
  }

  public final void resume() {
    paused = false;
  }

  public final void enqueue(TimedItem task, int addMode) {
    if (task == null)
      return;
    // Saved so the store selection can be restored once the new entry has been created.
    int count = store.getSelectedIndex();

    int id = task.getId();

    TimedItem existing;
    // Re-adding a known task in mode 2 when it was not already in status 2 takes it out of the
    // pending count.
    if ((existing = findById(id)) != null
        && existing.getState() != 2
        && addMode == 2) {
      pendingCount--;
    }

    // Drops the old copy from the list and from the store; true means a task with this id was
    // already queued, which keeps pendingCount from counting it twice.
    boolean fromWait = removeById(task.getId());

    entries.addElement(task);

    task.setState(addMode);

    MenuCell cell = null;
    Animation icon = null;
    int iconId = 0;

    // Modes 1 and 3 create a primary entry and any other mode a secondary one; for id 7 both use
    // the key "-7".
    if (addMode == 1 || addMode == 3) {
      cell = store.addCell(task.getTitle(),
          new StringBuffer().append("-").append(id).toString());
      if (addMode == 1)
        icon = Labels.getIcon(Labels.ICON_ACTIVE);
      else {
        // Mode 3 gets an icon only for task types 4 and 3; for other types icon stays null and
        // the cell is left without one.
        if (task.getType() == 4)
          iconId = 10025;
        else if (task.getType() == 3)
          iconId = 10001;
        if (iconId != 0) {
          Loader.setResourceSet(2);
          icon = Loader.loadAnimation(
              new StringBuffer().append(iconId).toString());
        }
      }
      if (!fromWait)
        pendingCount++;
    } else {
      cell = store.insertCell(task.getTitle(),
          new StringBuffer().append("-").append(id).toString());
      icon = Labels.getIcon(Labels.ICON_INACTIVE);
    }

    if (icon != null)
      cell.setIcon(icon);

    // restore the selection that was active before the entry was added
    store.select(new StringBuffer().append(count).toString());
  }

  public final void expireStale() {
    if (entries.isEmpty())
      return;
    // Only statuses 1 and 2 time out. Example: status 1, timestamp 1000, now 11500 gives 10500 ms
    // elapsed, at least 10000, so it expires.
    long now = System.currentTimeMillis();
    for (int index = 0; index < entries.size(); index++) {
      currentTask = (TimedItem) entries.elementAt(index);
      int statusSnapshot = currentTask.getState();
      long ts = currentTask.getTimestamp();
      // status 1 times out after 10 s, status 2 after 30 s
      int timeout = -1;
      if (statusSnapshot == 1)
        timeout = 10000;
      else if (statusSnapshot == 2)
        timeout = 30000;
      if (timeout > 0 && (now - ts) >= timeout) {
        TimedItem taskRef = currentTask;
        int taskId = taskRef.getId();

        if (statusSnapshot == 1) {
          MenuCell cell;
          // When a store entry exists for the negated id, its icon is replaced by the type's
          // icon, or cleared for other types.
          if ((cell = store.findCell(-taskId)) != null) {
            int iconId = 0;
            if (taskRef.getType() == 4)
              iconId = 10025;
            else if (taskRef.getType() == 3)
              iconId = 10001;
            if (iconId != 0) {
              Loader.setResourceSet(2);
              cell.setIcon(Loader.loadAnimation(
                  new StringBuffer().append(iconId).toString()));
            } else
              cell.clearIcon();
          }
          // Status 3 matches neither timeout, so the task stays queued and is not checked again.
          taskRef.setState(3);
        } else if (!paused) {
          removeById(taskId);
          index--;
        }
      }
    }
  }

  /**
   * Returns whether a matching task was in the list; the store entry "-id" is removed either way.
   */
  private boolean removeById(int id) {
    boolean removed = false;

    if (entries.isEmpty())
      return false;

    int index = 0;
    while (index < entries.size()) {
      if (((TimedItem) entries.elementAt(index)).getId() == id) {
        entries.removeElementAt(index);
        removed = true;
        break;
      }
      index++;
    }

    store.removeCell(new StringBuffer().append("-").append(id).toString());
    return removed;
  }

  /**
   * Linear scan returning the first task with the id, or null if none matches.
   */
  public final TimedItem findById(int taskId) {
    if (entries.isEmpty())
      return null;
    for (int idx = 0; idx < entries.size(); idx++) {
      if (((TimedItem) entries.elementAt(idx)).getId() == taskId)
        return (TimedItem) entries.elementAt(idx);
    }
    return null;
  }

  /**
   * Resets the list, the count and the store entries together so they stay in step.
   */
  public final void clear() {
    entries.removeAllElements();
    pendingCount = 0;
    store.clear();
  }

  /**
   * Passes this queue's store to attach on the given store; the queue keeps using its own store.
   */
  public final void bindStore(Menu s) {
    s.attach(this.store);
  }

  /**
   * Performs the same calls as the static initializer.
   */
  public static void staticClinitSuperClone() {
    MultiME.classLoaded("z");
    String[] strings = new String[]{
        "1338#1360#1369#1336#1356",
        "1337#1357#1369#1338#1358#1376",
        "1344#1353#1369#1335#1352#1373",
        "1336#1352#1371#1339#1352#1377#1340",
        "1339#1355#1369#1342#1358#1378",
        "1337#1356#1369#1335#1360#1378",
        "1336#1360#1378#1335#1359#1375#1335",
        "1336#1360#1370#1336#1361#1377#1341",
        "1341#1360#1374#1341#1355#1370#1344",
        "1337#1354#1376#1339#1360#1372#1335",
        "1339#1353#1377#1338#1353#1369",
        "1336#1356#1371#1339#1352#1374",
        "1340#1354#1378#1340#1354#1369#1335",
        "1344#1361#1373#1343#1354#1371#1342",
        "1336#1357#1371#1339#1355#1376",
        "1338#1353#1372#1341#1352#1370",
        "1341#1361#1378#1337#1353#1373"};
  }

  public static void staticSuperCleaningRoutine() {
  }

  static {
    MultiME.classLoaded("z");
    String[] strings = new String[]{
        "1338#1360#1369#1336#1356",
        "1337#1357#1369#1338#1358#1376",
        "1344#1353#1369#1335#1352#1373",
        "1336#1352#1371#1339#1352#1377#1340",
        "1339#1355#1369#1342#1358#1378",
        "1337#1356#1369#1335#1360#1378",
        "1336#1360#1378#1335#1359#1375#1335",
        "1336#1360#1370#1336#1361#1377#1341",
        "1341#1360#1374#1341#1355#1370#1344",
        "1337#1354#1376#1339#1360#1372#1335",
        "1339#1353#1377#1338#1353#1369",
        "1336#1356#1371#1339#1352#1374",
        "1340#1354#1378#1340#1354#1369#1335",
        "1344#1361#1373#1343#1354#1371#1342",
        "1336#1357#1371#1339#1355#1376",
        "1338#1353#1372#1341#1352#1370",
        "1341#1361#1378#1337#1353#1373"};
  }
}
