/*
 * Holds two jobs. drawTimers draws a seconds countdown for each non-null packet, unless any of
 * several guard conditions holds. The thread in run takes queued entries one at a time and reports
 * any whose elapsed time has passed its time limit. The short table used for the label suffix is
 * set by initStatics and cleared by clearStatics.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

public final class TaskRunner
extends Thread {
    public static boolean started;
    public static int savedState;

    private static short[] shortTable;

    public static void drawTimers(ScaledGraphics graphics) {
        if (StringTable.getHead() != null || ThreadUtil.getCurrent() != null || Flags.isStopped(ThreadUtil.getState()) || StringTable.isActive(ThreadUtil.getMode()) || ThreadUtil.isReady(Flags.resolve(Registry.getClock())) == 0 || Registry.isEnabled(Bytes.getCount()) || Clock.getMode() == Clock.getLimit()) {
            return;
        }
        for (int index = 0; index < Flags.getPackets().length; ++index) {
            Packet entry = Flags.getPackets()[index];
            if (entry == null) continue;
            // Elapsed time is base minus the entry offset. Example: time 5000, base 12000, offset
            // 10000 gives 2000 elapsed and 3000 remaining, so remainingMillis / 1000 is 3. Integer
            // division truncates, so 1999 shows 1.
            long remainingMillis = Registry.getTime(entry) - (StringTable.getBase() - Registry.getOffset(entry));
            String text = ThreadUtil.getEmpty();
            if (remainingMillis > 0) {
                // remaining time in seconds followed by a decoded suffix
                text = Clock.asString(Flags.append(new StringBuilder(Nodes.format(remainingMillis / 1000)), StringTable.decode(TaskRunner.getShorts(), 0, 1, 393)));
            }
            // The packet index also selects the header and offset arrays, so both must be at least
            // as long as the packet array. The label sits 13 units right of and below that point.
            Nodes.write(Clock.timerFace(), graphics, text, ThreadUtil.getSpan() + Registry.getHeaders()[index] + 13, ThreadUtil.getOffsets()[index] + 13, 2, Nodes.getMarker());
        }
    }

    public static short[] getShorts() {
        // Gives null unless Clock.getDepth() is negative.
        return Clock.getDepth() < 0 ? shortTable : null;
    }

    @Override
    public final void run() {
        while (true) {
            Packet entry;
            try {
                if (!StringTable.isRunning()) {
                    return;
                }
                // A failure while fetching ends the thread, while failures on one entry only skip
                // that entry.
                entry = StringTable.getQueue()[Bytes.nextIndex()];
            }
            catch (Exception exception) {
                return;
            }
            try {
                if (StringTable.getBase() - Registry.getOffset(entry) > Registry.getTime(entry) && !Bytes.isReady(Registry.getClock())) {
                    Nodes.report(Clock.getSource(), entry);
                    // Only limits above 1500 set the source state to 10.
                    if (Registry.getTime(entry) > 1500) {
                        Clock.getSource().state = 10;
                    }
                    if (StringTable.getCount(Flags.getKind(entry)) == 8) {
                        // Adds a pause of 1.5 seconds when the count for this entry's kind is 8.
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
