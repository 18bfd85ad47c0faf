/*
 * Builds six BoundedList specs at class load by decoding consecutive slices of one short table,
 * and gates access to that table on ThreadUtil's state. initStatics must fill codeTable before the
 * decode calls, because they fetch it through getCodeTable. clearStatics drops both the specs and
 * the table. Subclasses implement step and paint.
 */
package game;

import app.main.Registry;
import app.main.ThreadUtil;

abstract public class SpecTable {
    public static BoundedList primarySpec = null;
    public static BoundedList secondarySpec = null;
    public static BoundedList tertiarySpec = null;
    public static BoundedList quaternarySpec = null;
    public static BoundedList quinarySpec = null;
    public static BoundedList senarySpec = null;
    private static short[] codeTable;

    static {
        Static.regClass(145);
        initStatics();
    }

    public static void initStatics() {
        // Encoded text, sliced by (offset, length, key) below
        codeTable = new short[]{2038, 1989, 2022, 2022, 2021, 2019, 2036, 1971, 1168, 1187, 1152, 1152, 1155, 1157, 1170, 1236, 2172, 2136, 2159, 2151, 2149, 2172, 2159, 2127, 2156, 2156, 2104, 1333, 1286, 1317, 1317, 1318, 1312, 1335, 1393, 1292, 1334, 1335, 1618, 1637, 1610, 1613, 1609, 1605, 1616, 1601, 1239, 1252, 1223, 1223, 1220, 1218, 1237, 1255, 1220, 1220, 1237};
        // The six slices are contiguous (0-8, 8-16, 16-27, 27-38, 38-46 and 46-57) and together
        // cover all 57 entries, each with its own key.
        secondarySpec = new BoundedList(Registry.decode(getCodeTable(), 0, 8, 1920));
        tertiarySpec = new BoundedList(Codec.decode(getCodeTable(), 8, 8, 1254));
        quaternarySpec = new BoundedList(Logger.decode(getCodeTable(), 16, 11, 2058));
        quinarySpec = new BoundedList(Codec.decode(getCodeTable(), 27, 11, 1347));
        senarySpec = new BoundedList(Registry.decode(getCodeTable(), 38, 8, 1572));
        primarySpec = new BoundedList(Nodes.decode(getCodeTable(), 46, 11, 1185));
    }

    public static short[] getCodeTable() {
        short[] table;
        // Returns the table only while the state is zero or below. Any positive state yields null,
        // including while initStatics is running.
        if (ThreadUtil.getState() <= 0) {
            table = codeTable;
        } else {
            table = null;
        }
        return table;
    }

    abstract public void step();

    abstract public void paint(ScaledGraphics graphics);

    /**
     * After this, getCodeTable returns null in every state until initStatics runs again.
     */
    public static void clearStatics() {
        primarySpec = null;
        secondarySpec = null;
        tertiarySpec = null;
        quaternarySpec = null;
        quinarySpec = null;
        senarySpec = null;
        codeTable = null;
    }

}
