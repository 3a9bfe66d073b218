/*
 * An item whose state ages: it is stamped with the time of its making, and changing its state
 * leaves the stamp.
 */
package unnamed;

public final class TimedItem {
    private int id;
    private int type;
    private String title;
    private int state;
    long timestamp;

    public TimedItem(int id, int type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.timestamp = System.currentTimeMillis();
    }

    public final int getId() {
        return this.id;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
