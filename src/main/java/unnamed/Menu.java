/*
 * The app's own list model: cells in order, a selected index, and another menu shown inside it.
 * Nothing draws it here.
 */
package unnamed;

import java.util.Vector;

import galaxy.StringUtil;

public final class Menu {
    private String title;
    Vector cells = new Vector();
    private int selectedIndex;
    Menu attached;

    public Menu(String title) {
        this.title = title;
    }

    public final MenuCell addCell(String title, String key) {
        MenuCell cell = new MenuCell(title, key);
        this.cells.addElement(cell);
        return cell;
    }

    public final MenuCell insertCell(String title, String key) {
        MenuCell cell = new MenuCell(title, key);
        this.cells.insertElementAt(cell, 0);
        return cell;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The index comes as text.
     */
    public final void select(String index) {
        this.selectedIndex = StringUtil.parseInt(index);
    }

    /**
     * Looks in the attached menu when this one has no cell keyed by the id.
     */
    public final MenuCell findCell(int id) {
        String key = String.valueOf(id);
        for (int i = 0; i < this.cells.size(); i++) {
            MenuCell cell = (MenuCell) this.cells.elementAt(i);
            if (cell.key.equals(key)) {
                return cell;
            }
        }
        return this.attached != null ? this.attached.findCell(id) : null;
    }

    public final void removeCell(String key) {
        for (int i = 0; i < this.cells.size(); i++) {
            if (((MenuCell) this.cells.elementAt(i)).key.equals(key)) {
                this.cells.removeElementAt(i);
                return;
            }
        }
    }

    public final void clear() {
        this.cells.removeAllElements();
        this.selectedIndex = 0;
    }

    public final void attach(Menu menu) {
        this.attached = menu;
    }
}
