/*
 * One record of a sprite's menu: the kind of sprite it belongs to, its key and the text it shows.
 */
package galaxy;

import java.util.Vector;

import unnamed.Menu;

public final class ItemRecord {
    private int kind;
    private String key;
    private String text;

    public ItemRecord(int kind, String key, String text) {
        this.kind = kind;
        this.key = key;
        this.text = text;
    }

    public int getKind() {
        return this.kind;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * With flag 1, the records of the kind whose keys are listed go into the menu in the order of
     * keys; keys with no record are passed over. With flag 0 nothing is added.
     */
    public static void fillMenu(Menu menu, Vector records, int kind, int[] keys, int flag) {
        if (flag != 1) {
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            String key = String.valueOf(keys[i]);
            for (int j = 0; j < records.size(); j++) {
                ItemRecord record = (ItemRecord) records.elementAt(j);
                if (record.kind == kind && record.key.equals(key)) {
                    menu.addCell(record.text, record.key);
                    break;
                }
            }
        }
    }

    public static void removeByKind(int kind, Vector records) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (((ItemRecord) records.elementAt(i)).kind == kind) {
                records.removeElementAt(i);
            }
        }
    }
}
