package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

public final class TaskRunner
extends Thread {
    public static boolean started;
    public static int savedState;

    private static short[] shortTable;

    public static void dispatchEntries(ScaledGraphics i) {
        // Any one of these conditions skips drawing for this frame.
        if (StringTable.getHead() != null || ThreadUtil.getCurrent() != null || Flags.isStopped(ThreadUtil.getState()) || StringTable.isActive(ThreadUtil.getMode()) || ThreadUtil.isReady(Flags.resolve(Registry.getClock())) == 0 || Registry.isEnabled(Bytes.getCount()) || Clock.getMode() == Clock.getLimit()) {
            return;
        }
        for (int i1 = 0; i1 < Flags.getPackets().length; ++i1) {
            Packet2 i2 = Flags.getPackets()[i1];
            if (i2 == null) continue;
            // Remaining time in milliseconds: stored time minus elapsed since the offset. For
            // example, time 5000, base 9000 and offset 6000 leave 2000, shown as 2.
            long l = Registry.getTime(i2) - (StringTable.getBase() - Registry.getOffset(i2));
            String s = ThreadUtil.getEmpty();
            // Entries at or past their time keep the default text, so their label is still
            // written.
            if (l > 0) {
                // remaining time in seconds followed by a decoded suffix
                s = Clock.asString(Flags.append(new StringBuilder(Nodes.format(l / 1000)), StringTable.decode(TaskRunner.getShorts(), 0, 1, 393)));
            }
            // Positions come from per-index tables plus 13, so those tables must be at least as
            // long as the packet array.
            Nodes.write(Clock.getName(), i, s, ThreadUtil.getSpan() + Registry.getHeaders()[i1] + 13, ThreadUtil.getOffsets()[i1] + 13, 2, Nodes.getMarker());
        }
    }

    public static short[] getShorts() {
        // The table is returned only while the depth is negative; otherwise the caller gets null.
        short[] table = Clock.getDepth() < 0 ? shortTable : null;
        return table;
    }

    @Override
    public final void run() {
        while (true) {
            Packet2 i;
            try {
                if (!StringTable.isRunning()) {
                    return;
                }
                // Any exception here, including an index past the queue end, ends the thread.
                i = StringTable.getQueue()[Bytes.nextIndex()];
            }
            catch (Exception exception) {
                return;
            }
            try {
                if (StringTable.getBase() - Registry.getOffset(i) > Registry.getTime(i) && !Bytes.isReady(Registry.getClock())) {
                    Nodes.report(Clock.getSource(), i);
                    // A stored time above 1500 also sets the source state to 10.
                    if (Registry.getTime(i) > 1500) {
                        Clock.getSource().state = 10;
                    }
                    if (StringTable.getCount(Flags.getKind(i)) == 8) {
                        ThreadUtil.sleep(1500L);
                    }
                }
            }
            catch (Exception exception) {
                // errors on a single entry are ignored
            }
        }
    }

    public static void clearStatics() {
        started = false;
        savedState = 0;
        shortTable = null;
    }

    static {
        Static.regClass(65);
        TaskRunner.initStatics();
    }

    public static void initStatics() {
        shortTable = new short[]{506};
    }
}
