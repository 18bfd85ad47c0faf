package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class Bootstrap extends Actor implements EventSink {
    public static String[] keys;
    public static String[] descriptions;
    public static byte mode;
    public static boolean[] enabled;
    public static short[] codes;
    public static byte[] buffer;
    public static int[] counts;

    // Parses the entry table, then serializes it and hands the bytes on.
    public static void load(String data) {
        int start = 0;
        counts = new int[3];
        String[] vals = Clock.split(ThreadUtil.clean(data), StringDecoder.decodeChars(getShorts(), 11, 1, 2095), 0);
        // The last two split values are trailers rather than entries: the second-to-last
        // configures the registry and the last becomes mode, so the input needs at least two
        // values.
        Registry.configure(Platform.parseByte(vals[vals.length - 2]));
        keys = new String[vals.length - 2];
        descriptions = new String[vals.length - 2];
        codes = new short[vals.length - 2];
        buffer = new byte[vals.length - 2];
        enabled = new boolean[2];
        for (int i = 0; i < vals.length - 2; i++) {
            String[] fields = Clock.split(ThreadUtil.clean(vals[i]), StringDecoder.decodeChars(getShorts(), 18, 1, 2455), 0);
            ThreadUtil.keys()[i] = fields[0];
            Registry.getDescriptions()[i] = fields[1];
            Bytes.codes()[i] = Bits.parseShort(fields[2]);
            Platform.getBuffer()[i] = Platform.parseByte(ThreadUtil.clean(fields[3]));
            // The fourth field indexes counts, which has three slots, so it must be 0 to 2 or the
            // load throws.
            Clock.getCounts()[Platform.getBuffer()[i]]++;
        }
        mode = Platform.parseByte(vals[vals.length - 1]);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Layout: header, entry count, then key, description, code and fourth field per entry,
            // then footer.
            ThreadUtil.writeInt(dos, Bytes.getHeader());
            ThreadUtil.writeInt(dos, ThreadUtil.keys().length);
            for (int i = start; i < ThreadUtil.keys().length; i++) {
                Bytes.writeString(dos, ThreadUtil.keys()[i]);
                Bytes.writeString(dos, Registry.getDescriptions()[i]);
                Bytes.writeShort(dos, Bytes.codes()[i]);
                ThreadUtil.writeInt(dos, Platform.getBuffer()[i]);
            }
            ThreadUtil.writeInt(dos, StringTable.getFooter());
            Clock.write(ThreadUtil.decodeString(getShorts(), 12, 6, 1145), Platform.toBytes(baos));
            Platform.close(dos);
            Clock.finish();
        } catch (Exception ex) {
            Clock.report(ex);
        }
        // Runs even when serialization failed and was only reported.
        Registry.flush();
    }

    public static void reset() {
    }

}
