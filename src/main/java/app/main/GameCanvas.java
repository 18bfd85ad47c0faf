package app.main;

import game.Actor;
import game.Base;
import game.CommandMenu;
import game.Entity;
import game.KeyRepeatEvent;
import game.ScaledGraphics;
import game.Screen;
import game.StatsBlock;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: runs the frame loop while Base.running, shows one screen at a time and
 * turns key presses into the flags of StringTable.getKeyStates().
 */
public class GameCanvas extends Canvas implements Runnable {

    /** Milliseconds per frame. */
    public static final int FRAME_MILLIS = 50;

    /** Key flag indexes (see keyIndex). */
    public static final int KEY_UP = 2;
    public static final int KEY_LEFT = 4;
    public static final int KEY_LEFT_SOFT = 5;
    public static final int KEY_RIGHT = 6;
    public static final int KEY_DOWN = 8;
    public static final int KEY_STAR = 10;
    public static final int KEY_POUND = 11;
    public static final int KEY_RIGHT_SOFT = 12;
    public static final int KEY_FIRE = 13;
    public static final int KEY_CLEAR = 14;

    /** The screen shown now. */
    public static Entity current;

    /** The screen shown before it. */
    public static Entity previous;

    /** The game screen. */
    public static CommandMenu gameScreen;

    /** The splash screen, the first one shown. */
    public static Entity splash;

    /** The stats screen. */
    public static StatsBlock stats;

    /** The list chooser that Clock.addItem shows; event 16 drops it. */
    public static Entity listScreen;

    /** The Bootstrap made when a game starts. */
    public static Entity sessionScreen;

    /** The main menu, made when the splash ends. */
    public static Actor menu;

    /** Pointer went down / came up since the controls last fired. */
    public static boolean pointerDown;
    public static boolean pointerUp;

    /** Last pointer position in screen units. */
    public static int pointerX = -1;
    public static int pointerY = -1;

    public static GameCanvas instance;

    /** Frames run since the loop started. */
    public static int frame;

    private static Entity next;
    private static int heldKey = -1;
    private static int errors;

    public GameCanvas() {
        instance = this;
        setFullScreenMode(true);
    }

    /**
     * Makes the screen current from the start of the next frame; its prepare() runs then when
     * it is an Actor.
     */
    public static synchronized void setCurrent(Entity screen) {
        if (screen != null) {
            next = screen;
        }
    }

    /**
     * The screen that is current, or about to be.
     */
    public static synchronized Entity getCurrent() {
        return next != null ? next : current;
    }

    /**
     * Goes back to the screen shown before this one, or to the menu.
     */
    public static void back() {
        Entity target = previous != null && previous != splash ? previous : menu;
        if (target != null) {
            setCurrent(target);
        }
    }

    private static void switchScreen() {
        Entity screen;
        synchronized (GameCanvas.class) {
            screen = next;
            next = null;
        }
        if (screen == null) {
            if (current == null && splash != null) {
                screen = splash;
            } else {
                return;
            }
        }
        if (screen != current) {
            previous = current;
            current = screen;
            heldKey = -1;
            KeyRepeatEvent.restart();
        }
        if (screen instanceof Actor) {
            ((Actor) screen).prepare();
        }
    }

    @Override
    public void run() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
        Base.running = true;
        while (Base.running) {
            step();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * One frame: switch screen if asked, repeat a held key, update the current screen, and move
     * from the splash to the main menu once the splash has shown its 30 frames.
     */
    public static void step() {
        try {
            switchScreen();
            repeatHeldKey();
            Entity screen = current;
            if (screen != null) {
                screen.update();
            }
            frame++;
        } catch (RuntimeException e) {
            report(e);
        }
    }

    private static void report(RuntimeException e) {
        if (errors < 10) {
            errors++;
            e.printStackTrace();
        }
    }

    @Override
    protected void paint(Graphics g) {
        ScaledGraphics scaled = new ScaledGraphics();
        scaled.graphics = g;
        Entity screen = current;
        if (screen == null) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        try {
            screen.paint(scaled);
        } catch (RuntimeException e) {
            report(e);
        }
    }

    /**
     * The key flag index for a key code, or -1. Digits give their own number except 5, which is
     * fire; the soft keys give 5 (left) and 12 (right).
     */
    public static int keyIndex(int keyCode) {
        switch (keyCode) {
            case -6:
            case -21:
                return KEY_LEFT_SOFT;
            case -7:
            case -22:
                return KEY_RIGHT_SOFT;
            case -8:
                return KEY_CLEAR;
            case Canvas.KEY_NUM5:
                return KEY_FIRE;
            case Canvas.KEY_STAR:
                return KEY_STAR;
            case Canvas.KEY_POUND:
                return KEY_POUND;
            default:
                break;
        }
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        int action = 0;
        if (instance != null) {
            try {
                action = instance.getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
                action = 0;
            }
        }
        switch (action) {
            case Canvas.UP:
                return KEY_UP;
            case Canvas.DOWN:
                return KEY_DOWN;
            case Canvas.LEFT:
                return KEY_LEFT;
            case Canvas.RIGHT:
                return KEY_RIGHT;
            case Canvas.FIRE:
                return KEY_FIRE;
            default:
                return -1;
        }
    }

    /**
     * Sets flag i in StringTable.getKeyStates(), the array getFlags() gives too. The flag stays set
     * until the screen that reads it clears it.
     */
    public static void setKeyFlag(int i) {
        boolean[] keys = StringTable.getKeyStates();
        if (i >= 0 && i < keys.length) {
            keys[i] = true;
        }
    }

    private static void repeatHeldKey() {
        int key = heldKey;
        if (key == KEY_UP || key == KEY_DOWN || key == KEY_LEFT || key == KEY_RIGHT) {
            if (KeyRepeatEvent.advance(FRAME_MILLIS)) {
                setKeyFlag(key);
            }
        }
    }

    @Override
    protected void keyPressed(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            setKeyFlag(i);
            heldKey = i;
            KeyRepeatEvent.restart();
        }
    }

    /**
     * Ends the hold (and its repeats); the press flag itself is cleared by its reader.
     */
    @Override
    protected void keyReleased(int keyCode) {
        int i = keyIndex(keyCode);
        if (i == heldKey) {
            heldKey = -1;
            KeyRepeatEvent.restart();
        }
    }

    private static int toScreen(int v) {
        int scale = Screen.getScale();
        return scale > 0 ? v / scale : v;
    }

    @Override
    protected void pointerPressed(int x, int y) {
        pointerX = toScreen(x);
        pointerY = toScreen(y);
        pointerDown = true;
    }

    @Override
    protected void pointerDragged(int x, int y) {
        pointerX = toScreen(x);
        pointerY = toScreen(y);
    }

    @Override
    protected void pointerReleased(int x, int y) {
        pointerX = toScreen(x);
        pointerY = toScreen(y);
        pointerUp = true;
    }
}
