/*
 * Serves as the MIDlet entry point and holds app-wide statics that the static initializer fills
 * and clearStatics resets. startApp starts the game thread once and sets up the clock, codes,
 * nodes, splash HUD and timer, while shutdown stops the loop and clears the display. The started
 * flag and the encoded table are readable only while ThreadUtil's guard value is zero or below.
 */
package app.main;

import game.StringDecoder;
import game.Base;
import game.Clock;
import game.Hud;
import game.Static;
import game.Nodes;
import game.Platform;
import game.Codes;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    public static String appLabel;
    public static int appCode;
    public static String sessionToken;
    public static int sessionFlag;
    /**
     * Set by the constructor and nulled by clearStatics.
     */
    public static GameMidlet instance;
    public static javax.microedition.lcdui.Image cachedImage;
    public static boolean launched;
    private static boolean started;
    private static short[] encodedTable;

    public GameMidlet() {
        GameMidlet.instance = this;
    }

    public static boolean isStarted() {
        boolean result;
        // With a positive guard this reports false, so startApp would repeat its whole setup on
        // every call.
        if (ThreadUtil.guardValue() <= 0) {
            result = started;
        } else {
            result = false;
        }
        return result;
    }

    public static void destroyIfActive(Object midlet) {
        // When the guard value is zero or negative, shutdown only clears the running flag and
        // the display.
        if (StringDecoder.guardValue() > 0) {
            ((MIDlet) midlet).notifyDestroyed();
        }
    }

    public static short[] getEncodedTable() {
        short[] table;
        // With a positive guard this returns null, and initStatics passes that result to the
        // decoder.
        if (ThreadUtil.guardValue() <= 0) {
            table = GameMidlet.encodedTable;
        } else {
            table = null;
        }
        return table;
    }

    public final void shutdown() {
        // The loop flag drops before the display is cleared, so the loop stops before the display
        // goes.
        Base.running = false;
        Platform.clearDisplay();
        destroyIfActive(this);
    }

    /** The emulator ends the MIDlet (its window closed, or after shutdown): the loop stops. */
    @Override
    protected void destroyApp(boolean unconditional) {
        Base.running = false;
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    public void startApp() {
        // startApp can run again after a pause, and this check keeps a second game thread from
        // starting.
        if (!isStarted()) {
            ThreadUtil.startThread(new Thread(new GameCanvas()));
            Clock.getInstance().startTime =
                    Platform.currentTime();
            Codes.getInstance().startTime =
                    Platform.currentTime();
            Codes.getInstance().prevState = false;
            Nodes.init();
            GameCanvas.splash = new Hud();
            Timer.setup(Platform.getContext());
            // Set only after every setup step, so an exception part way through leaves it false.
            started = true;
        }
    }

    /**
     * Leaves appLabel and appCode empty until initStatics runs again.
     */
    public static void clearStatics() {
        appLabel = null;
        appCode = 0;
        sessionToken = null;
        sessionFlag = 0;
        instance = null;
        launched = false;
        started = false;
        encodedTable = null;
    }

    static {
        // Runs once at class load, before the constructor.
        Static.regClass(32);
        initStatics();
    }

    public static void initStatics() {
        encodedTable = new short[]{
            1278, 1278, 1277, 1249, 1277, 1278, 1276,
            1249, 1270, 1275, 1249, 1277, 1276
        };
        // Offset 0 and length 13 cover all 13 table entries.
        appLabel = Config.decode(getEncodedTable(), 0, 13, 1231);
        appCode = 14445;
    }
}
