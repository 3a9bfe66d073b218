/*
 * Holds a sprite made of several frame layers, shows only the layers whose frame ids were
 * selected, and can glide between two points over a fixed time. selectItems builds a
 * space-separated key from the chosen ids; that key and the sprite's kind are matched against a
 * static entry table to get the spacing here and, in buildList, the record indices used to fill a
 * menu. update drives the timed move before handing over to the inherited animation update.
 * Records and entries are static, so every instance reads and writes the same tables, and
 * addRecord/addEntry must run before lookups can find anything.
 */
package unnamed;

import java.util.Vector;

import galaxy.Config;
import galaxy.ItemRecord;
import galaxy.Midlet;
import galaxy.StringUtil;
import multime.MultiME;

public final class MovingSprite extends AnimatedContainer {
    private int kind;
    private int mode;
    /**
     * Parallel to sprites: frameIds[i] is the id that selects sprites[i], and several slots may
     * share one id.
     */
    private int[] frameIds;
    private Layer[] sprites;
    private int frameCount;
    /**
     * Space-separated selected ids, for example "3 7", or "0" when nothing is selected; it must
     * equal an entry's key list exactly, in the same order, to match.
     */
    private String selectedKeys;
    /**
     * Start, end, start time and duration of the current timed move, all read by update while
     * gliding is true.
     */
    private float fromX;
    private float fromY;
    private float endX;
    private float endY;
    private long glideStartTime;
    private long glideDuration;
    private boolean gliding;
    /**
     * Float copy of the position; it only changes on an explicit setPosition call or when a timed
     * move finishes.
     */
    private float posX;
    private float posY;
    /**
     * Shared by all instances: ItemRecord objects, at most one per kind and key, since addRecord
     * replaces duplicates.
     */
    private static Vector records;
    /**
     * Shared String[4] rows of kind id, value, key list and index list, searched in insertion
     * order.
     */
    private static Vector entries;

    /**
     * frameIds, spriteIds and offsets must each have at least frameIds.length elements, or the
     * loop throws; every layer starts visible and knows its slot index.
     */
    public MovingSprite(int order, String caption, int kind, int mode, float x, float y, int[] frameIds, int[] spriteIds, int[][] offsets) {
        this.selectedKeys = "0";
        this.depth = 2;
        this.order = order;
        this.caption = caption;
        this.kind = kind;
        this.mode = mode;
        setPosition(x, y);
        this.frameIds = frameIds;
        this.frameCount = frameIds.length;
        this.sprites = new Layer[this.frameCount];
        for (int i = 0; i < this.frameCount; i++) {
            this.sprites[i] = Loader.createLayer(spriteIds[i]);
            this.sprites[i].setOffset(offsets[i][0], offsets[i][1]);
            this.sprites[i].setIndex(i);
            this.sprites[i].setVisible(true);
        }
    }

    public final void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
        setPosition((int) x, (int) y);
        // Any explicit placement cancels both the timed move here and the inherited movement.
        this.gliding = false;
        this.moving = false;
    }

    /**
     * Replaces the current selection; for ids {3, 7} the key becomes "3 7", and the spacing and
     * sorting depend on that key.
     */
    public final void selectItems(int[] ids) {
        clearItems();
        this.selectedKeys = "";
        // A space goes before every id except the first, so the key never has leading or trailing
        // spaces.
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                this.selectedKeys += " ";
            }
            this.selectedKeys += ids[i];
        }
        // An empty id array gives the fallback key "0", the same value the constructor starts
        // with.
        if (this.selectedKeys.length() == 0) {
            this.selectedKeys = "0";
        }
        // Only slots whose frame id was requested are reset and added again after clearItems, so
        // unselected layers drop out.
        int[] frameIndices = findFrameIndices(ids);
        if (frameIndices != null) {
            for (int index : frameIndices) {
                this.sprites[index].reset();
                addItem(this.sprites[index]);
                this.dirty = true;
            }
        }
        // Spacing is the entry value for this key and kind, or 0 when no entry matches.
        this.spacing = lookupCount(this.selectedKeys, String.valueOf(this.kind));
        sortItems();
    }

    /**
     * Returns slot indices grouped by requested id, then in slot order, or null when nothing
     * matches; with frameIds {5, 7, 5} and ids {5, 5} the result is [0, 2], because repeated slots
     * are skipped.
     */
    private int[] findFrameIndices(int[] ids) {
        Vector vector = new Vector();
        for (int id : ids) {
            for (int j = 0; j < this.frameIds.length; j++) {
                String indexText = String.valueOf(j);
                // The index is stored as text so that Vector.contains, which compares with equals,
                // can detect a slot already taken.
                if (this.frameIds[j] == id && !vector.contains(indexText)) {
                    vector.addElement(indexText);
                }
            }
        }
        if (vector.isEmpty()) {
            return null;
        }
        int size = vector.size();
        int[] indices = new int[size];
        for (int k = 0; k < size; k++) {
            indices[k] = StringUtil.parseInt((String) vector.elementAt(k));
        }
        return indices;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Positions are interpolated linearly from the start point to the end point over duration
     * milliseconds, measured from now.
     */
    public final void startMove(float startX, float startY, float endX, float endY, int duration) {
        this.fromX = startX;
        this.fromY = startY;
        this.endX = endX;
        this.endY = endY;
        this.glideDuration = duration;
        this.glideStartTime = System.currentTimeMillis();
        this.gliding = true;
    }

    /**
     * Returns 2 on the call that finishes a timed move; otherwise it returns whatever the
     * inherited update returns, which is 0 when nothing happened.
     */
    public final int update() {
        if (this.gliding) {
            long elapsed = System.currentTimeMillis() - this.glideStartTime;
            // With a duration of 0 the move ends on the first update, so the division below is
            // never reached with a zero divisor.
            if (elapsed >= this.glideDuration) {
                this.posX = this.endX;
                this.posY = this.endY;
                this.gliding = false;
                setPosition((int) this.posX, (int) this.posY);
                return 2;
            }
            // From 0 to 100 over 1000 ms, an update at 250 ms places the sprite at 0 + 100 * 250 /
            // 1000 = 25, truncated to int.
            setPosition((int) (this.fromX + (((this.endX - this.fromX) * elapsed) / this.glideDuration)), (int) (this.fromY + (((this.endY - this.fromY) * elapsed) / this.glideDuration)));
        }
        // The finishing call above returns early, so the inherited update is skipped on that
        // frame.
        return super.update();
    }

    public final int getKind() {
        return this.kind;
    }

    /**
     * The flag is 1 only when the global mode equals this sprite's mode; the shared records vector
     * is returned even when no entry matches and nothing was filled.
     */
    public final Vector buildList(Menu menu) {
        int currentFlag = Config.getCurrentMode() == this.mode ? 1 : 0;
        int[] lookupIndices = lookupIndices(this.selectedKeys, String.valueOf(this.kind));
        if (lookupIndices != null) {
            ItemRecord.fillMenu(menu, records, this.kind, lookupIndices, currentFlag);
        }
        return records;
    }

    /**
     * A record with the same kind and key is removed and the new one appended, so updates move a
     * record to the end of the list.
     */
    public static void addRecord(int kind, String label, String value) {
        ItemRecord record = new ItemRecord(kind, label, value);
        String key = record.getKey();
        for (int i = 0; i < records.size(); i++) {
            ItemRecord existing = (ItemRecord) records.elementAt(i);
            String existingKey = existing.getKey();
            if (existing.getKind() == kind && existingKey.equals(key)) {
                Midlet.sout("object. получили пункт который есть, обновим его = " + value);
                records.removeElementAt(i);
                break;
            }
        }
        records.addElement(record);
    }

    // Entry layout: kind id, value, key list, index list.
    public static void addEntry(String str) {
        // For tokens [4, 12, 2, 3, 7, 2, 0, 1] the row becomes {"4", "12", "3 7", "0 1"}; parts
        // must hold every counted token or indexing throws.
        String[] parts = StringUtil.split(str);
        String kindId = parts[0];
        int countIndex = 2;
        String value = parts[1];
        String[] entry = new String[4];
        entry[0] = kindId;
        entry[1] = value;
        // parts[2] is the number of key tokens that follow, starting at parts[3].
        int keyCount = StringUtil.parseInt(parts[countIndex]);
        int pos = countIndex + 1;
        String keys = "";
        for (int k = 0; k < keyCount; k++) {
            if (k > 0) {
                keys += " ";
            }
            keys += parts[pos];
            pos++;
        }
        entry[2] = keys;
        // The index count sits right after the last key token, and the index tokens follow it.
        int indexCount = StringUtil.parseInt(parts[pos]);
        int valuePos = pos + 1;
        String indices = "";
        for (int k = 0; k < indexCount; k++) {
            if (k > 0) {
                indices += " ";
            }
            indices += parts[valuePos];
            valuePos++;
        }
        entry[3] = indices;
        entries.addElement(entry);
    }

    /**
     * The first matching row wins, so a later duplicate row for the same kind and key is never
     * read.
     */
    private static int lookupCount(String key, String id) {
        for (int i = 0; i < entries.size(); i++) {
            String[] entry = (String[]) entries.elementAt(i);
            if (entry[0].equals(id) && entry[2].equals(key)) {
                return StringUtil.parseInt(entry[1]);
            }
        }
        return 0;
    }

    /**
     * Returns the matching row's index list parsed on spaces, for example "0 1" gives [0, 1], or
     * null when no row matches.
     */
    private static int[] lookupIndices(String key, String id) {
        String itemKeys = null;
        for (int i = 0; i < entries.size(); i++) {
            String[] entry = (String[]) entries.elementAt(i);
            if (entry[0].equals(id) && entry[2].equals(key)) {
                itemKeys = entry[3];
                break;
            }
        }
        return itemKeys != null ? StringUtil.splitInts(itemKeys, ' ') : null;
    }

    public static void removeRecords(int kind) {
        ItemRecord.removeByKind(kind, records);
    }

    static {
        MultiME.classLoaded("dr");
        records = new Vector();
        entries = new Vector();
    }

    /**
     * Repeats the static initializer's work, giving empty records and entries again.
     */
    public static void staticClinitSuperClone() {
		MultiME.classLoaded("dr");
        records = new Vector();
        entries = new Vector();
	}

    /**
     * After this, records and entries are null, and any static lookup or add throws until the
     * tables are set up again.
     */
    public static void staticSuperCleaningRoutine() {
		records = null;
        entries = null;
	}
}
