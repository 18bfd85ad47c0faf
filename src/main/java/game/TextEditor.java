package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Edits one text in a TextBox with a Back command. While the box is up this screen is current;
 * when TextBoxCommandListener sets closed, the canvas comes back with the screen shown
 * before.
 */
public final class TextEditor extends Entity {

    public String title;

    /** The text; the listener stores the typed text here on Back. */
    public String text;

    public int maxSize;
    public int constraints;

    /** Set by TextBoxCommandListener when the box was left. */
    public boolean closed;

    private Entity returnTo;

    /** Record store the text is written to when the box is left; null keeps it only here. */
    public String key;

    public TextEditor(String title, String text, int maxSize) {
        this(title, text, maxSize, TextField.ANY);
    }

    public TextEditor(String title, String text, int maxSize, int constraints) {
        this.title = title;
        this.text = text;
        this.maxSize = maxSize > 0 ? maxSize : 32;
        this.constraints = constraints;
    }

    /**
     * Lets a person type the name that the menu's title shows: Bootstrap.initSlots reads it back
     * with StringTable.getSetting under the same key.
     */
    public static TextEditor editName() {
        String name = ThreadUtil.decode(Bootstrap.getShorts(), 25, 3, 595);
        TextEditor editor = new TextEditor(Labels.prefix(), StringTable.getSetting(name), 0);
        editor.key = name;
        editor.show();
        return editor;
    }

    /**
     * Puts the TextBox on the display and makes this the current screen.
     */
    public void show() {
        closed = false;
        returnTo = GameCanvas.getCurrent();
        String start = text;
        if (start != null && start.length() > maxSize) {
            start = start.substring(0, maxSize);
        }
        TextBox box = new TextBox(title, start, maxSize, constraints);
        box.addCommand(new Command(Nodes.getBackLabel(), Command.BACK, 1));
        box.setCommandListener(new TextBoxCommandListener(this, box));
        GameCanvas.setCurrent(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    @Override
    public void update() {
        if (closed) {
            closed = false;
            if (key != null && text != null) {
                RecordStoreHelper.writeString(key, text);
            }
            if (GameCanvas.instance != null) {
                Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
            }
            if (returnTo != null && returnTo != this) {
                GameCanvas.setCurrent(returnTo);
            } else {
                GameCanvas.back();
            }
        }
    }

    @Override
    public void paint(ScaledGraphics g) {
    }
}
