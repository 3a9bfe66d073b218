/*
 * The page: text widgets flowing from the top left, broken into lines by spacers, and the fields
 * under them, one a row. UP and DOWN move the highlight between fields, FIRE selects one, and a
 * selected field is edited in a TextBox. While shown, the page repaints twice a second so the
 * fields blink.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class Screen extends Canvas implements CommandListener {
    private Display display;
    private StyleSet styles = new StyleSet(0);
    Vector widgets = new Vector();
    Vector fields = new Vector();
    private int highlighted;
    private int laidOutWidth = -1;
    private int laidOutHeight = -1;
    private TextBox editor;
    private int editIndex;
    private Timer timer;

    public Screen(Display display) {
        this.display = display;
    }

    /**
     * The text ends with a spacer, so the next text starts on a new line.
     */
    public final void addText(String text, int font) {
        addWidget(new TextElement(text, font, this.styles));
        addWidget(Spacer.create(this.styles));
    }

    private void addWidget(Widget widget) {
        widget.layoutManager = this;
        this.widgets.addElement(widget);
    }

    public final void add(MenuItem item) {
        item.setIndex(this.fields.size());
        this.fields.addElement(item);
        if (this.fields.size() == 1) {
            item.highlight();
        }
    }

    /**
     * The parts take the widget's place in the flow, in order.
     */
    public final void addChildren(Widget widget, Widget[] parts) {
        int at = this.widgets.indexOf(widget);
        this.widgets.removeElementAt(at);
        for (int i = 0; i < parts.length; i++) {
            parts[i].layoutManager = this;
            this.widgets.insertElementAt(parts[i], at + i);
        }
    }

    private Renderable field(int index) {
        return (Renderable) this.fields.elementAt(index);
    }

    /**
     * A widget that was split no longer stands in its place, which is then laid out again.
     */
    private void layoutPage(int width) {
        int x = 2;
        int y = 2;
        int lineHeight = 0;
        for (int i = 0; i < this.widgets.size(); i++) {
            Widget widget = (Widget) this.widgets.elementAt(i);
            widget.layout(x, y, width - x);
            if (this.widgets.elementAt(i) != widget) {
                i--;
            } else if (widget instanceof Spacer) {
                x = 2;
                y += lineHeight;
                lineHeight = 0;
            } else {
                x += widget.position.getWidth();
                lineHeight = Math.max(lineHeight, widget.position.getHeight());
            }
        }
        y += lineHeight;
        for (int i = 0; i < this.fields.size(); i++) {
            field(i).layout(0, y, width);
            y += FontManager.getHeight(2) + 6;
        }
    }

    protected void paint(Graphics g) {
        Position.fillRect(g, 0, 0, getWidth(), getHeight(), 0xFFFFFF);
        if (getWidth() != this.laidOutWidth || getHeight() != this.laidOutHeight) {
            this.laidOutWidth = getWidth();
            this.laidOutHeight = getHeight();
            layoutPage(this.laidOutWidth);
        }
        for (int i = 0; i < this.widgets.size(); i++) {
            ((Widget) this.widgets.elementAt(i)).paint(g);
        }
        for (int i = 0; i < this.fields.size(); i++) {
            field(i).paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        if (this.fields.isEmpty()) {
            return;
        }
        int action = getGameAction(keyCode);
        if (action == UP || action == DOWN) {
            field(this.highlighted).unhighlight();
            this.highlighted = action == UP ? Math.max(0, this.highlighted - 1) : Math.min(this.fields.size() - 1, this.highlighted + 1);
            field(this.highlighted).highlight();
            repaint();
        } else if (action == FIRE) {
            field(this.highlighted).select();
        }
    }

    /**
     * Edits the text of field index in a TextBox titled with its caption; OK puts the new text
     * into the field, and both OK and Back return to the page.
     */
    public final void handleSelect(String text, int index, int constraints, boolean editable) {
        this.editIndex = index;
        if (!editable) {
            constraints |= TextField.UNEDITABLE;
        }
        this.editor = new TextBox(((MenuItem) this.fields.elementAt(index)).getCaption(), text, 256, constraints);
        this.editor.addCommand(new Command("OK", Command.OK, 1));
        this.editor.addCommand(new Command("Back", Command.BACK, 1));
        this.editor.setCommandListener(this);
        this.display.setCurrent(this.editor);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            ((MenuItem) this.fields.elementAt(this.editIndex)).setText(this.editor.getString());
        }
        this.display.setCurrent(this);
    }

    protected void showNotify() {
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                repaint();
            }
        }, 500, 500);
    }

    protected void hideNotify() {
        this.timer.cancel();
    }
}
