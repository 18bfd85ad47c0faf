/*
 * Handles commands from a text box editor. On the back command it passes the typed text to the
 * owning TextEditor. On every command it then restores the full-screen game canvas and marks the
 * editor closed. The static accessors read fields or platform values, and each returns null or
 * does nothing when its guard check fails.
 */
package game;

import app.main.GameCanvas;
import app.main.StringTable;
import app.main.ThreadUtil;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.TextBox;

public final class TextBoxCommandListener implements CommandListener {
    private final TextBox textBox;
    private TextEditor owner;

    TextBoxCommandListener(TextEditor textEditor, TextBox textBox) {
        owner = textEditor;
        this.textBox = textBox;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        // Stays false unless the back command delivers text other than the empty text, and only
        // then is the flush below skipped.
        boolean processed = false;

        if (Platform.isEqual(getCommandLabel(command), Nodes.getBackLabel())) {
            Logger.setTextOf(getOwner(this), getText(getTextBox(this)));
            processed = !Platform.isEqual(getText(getTextBox(this)), ThreadUtil.getEmptyText());
        }
        // Runs for any command, not only back.
        Platform.pause(Logger.getDelay());
        setFullScreen(Platform.getCanvas(), true);
        getOwner(this).closed = true;
        if (!processed) {
            Logger.flush();
        }
    }

    public static String getCommandLabel(Object obj) {
        // Returns the label only while StringTable.getLength() is zero or negative, and null
        // otherwise.
        return StringTable.getLength() <= 0 ? ((Command) obj).getLabel() : null;
    }

    public static TextEditor getOwner(Object obj) {
        return ThreadUtil.getIndex() < 0 ? ((TextBoxCommandListener) obj).owner : null;
    }

    public static TextBox getTextBox(Object obj) {
        return StringDecoder.getKeyState() >= 0 ? ((TextBoxCommandListener) obj).textBox : null;
    }

    public static String getText(Object obj) {
        return StringTable.getLength() <= 0 ? ((TextBox) obj).getString() : null;
    }

    /**
     * Does nothing unless Clock.getState() is zero or negative, and the canvas must be a
     * GameCanvas.
     */
    public static void setFullScreen(Object canvas, boolean state) {
        if (Clock.getState() <= 0) {
            ((GameCanvas) canvas).setFullScreenMode(state);
        }
    }

    public static void initStatics() {
    }

    public static void clearStatics() {
    }

    static {
        // Registers the class under number 52 before the static hook runs.
        Static.regClass(52);
        initStatics();
    }
}
