/*
 * Wraps one socket connection opened from a URL built from a static short table, the host and the
 * port. Callers construct it, get data streams with openInput and openOutput, and release it with
 * close. Each step logs IOExceptions instead of throwing them, and returns null or does nothing
 * when there is no socket. Each static helper does its I/O only when a static check in another
 * class passes; otherwise it returns null or skips the work.
 */
package game;

import app.main.StringTable;
import app.main.Registry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class SocketWrapper {
    private SocketConnection connection;

    public SocketWrapper(String host, int port) {
        try {
            // connection URL built from the string table, the host and the port
            String url = Platform.buildUrl(
                Bytes.joinParts(Clock.append(Clock.append(
                    new StringBuffer(StringTable.getString(getTable(), 0, 9, 2323)), host),
                    Clock.slice(getTable(), 9, 1, 1046)), port));
            // If opening throws, or openConnection returns null, connection stays null, and the
            // instance methods treat that as having no socket.
            connection = (SocketConnection) openConnection(url);
        } catch (IOException e) {
            Clock.logError(e);
        }
    }

    /**
     * Returns null after logging if the stream cannot be opened, and null with no socket (the
     * constructor logged why), so callers must check for null.
     */
    public final DataInputStream openInput() {
        if (toSocket(this) == null) return null;
        try { return openInputStream(toSocket(this)); } catch (IOException e) { Clock.logError(e); return null; }
    }

    /**
     * Same contract as openInput: it returns null when there is no socket or when the stream fails
     * to open.
     */
    public final DataOutputStream openOutput() {
        if (toSocket(this) == null) return null;
        try { return openOutputStream(toSocket(this)); } catch (IOException e) { Clock.logError(e); return null; }
    }

    /**
     * Close errors are logged, not rethrown. With no socket there is nothing to close.
     */
    public final void close() {
        if (toSocket(this) == null) return;
        try { closeConnection(toSocket(this)); } catch (IOException e) { Clock.logError(e); }
    }

    /**
     * Takes an Object, so the cast to String happens here; it returns null when the check fails,
     * which leaves the wrapper without a socket.
     */
    public static Connection openConnection(Object url) throws IOException {
        if (Bytes.isEnabled() > 0) return Connector.open((String) url);
        return null;
    }

    public static void closeConnection(Object conn) throws IOException {
        if (Platform.getMode() < 0) ((Connection) conn).close();
    }

    public static DataInputStream openInputStream(Object conn) throws IOException {
        if (Clock.getState() <= 0) return ((InputConnection) conn).openDataInputStream();
        return null;
    }

    public static DataOutputStream openOutputStream(Object conn) throws IOException {
        if (StringDecoder.getFlag() >= 0) return ((OutputConnection) conn).openDataOutputStream();
        return null;
    }

    /**
     * Reads the wrapper's connection field only when the state check is negative; otherwise it
     * returns null, and the instance methods then skip their work.
     */
    public static SocketConnection toSocket(Object obj) {
        if (Clock.getState() < 0) return ((SocketWrapper) obj).connection;
        return null;
    }

    private static short[] table;
    public static void clearStatics() { table = null; }
    public static short[] getTable() { if (Registry.getSize() >= 0) return table; return null; }
    public static void initStatics() { table = new short[] { 2400, 2428, 2416, 2424, 2422, 2407, 2345, 2364, 2364, 1068 }; }
    static { Static.regClass(50); initStatics(); }
}
