/*
 * Walks a character along the route of area ids from StringTable.getRoute(), one hop per adjacent
 * pair, on whichever thread runs it. For each hop it takes the first link in the current id's
 * bucket whose target is the next id, walks to that link's coordinates, and polls once a second
 * until the area changes. The static block loads the short table at class load, and the closing
 * message is decoded from that table.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

public final class RouteWalker
    implements Runnable
{

    public RouteWalker()
    {
    }

    private static short[] shortValues;
    public static int activeCount;
    public static int checkpoints[];

    public static short[] getShortValues()
    {
        // Gives null while Clock.checkState() is positive, whatever the table holds.
        return Clock.checkState() > 0 ? null : shortValues;
    }

    public static void clearStatics()
    {
        activeCount = 0;
        checkpoints = null;
        // After this, getShortValues() returns null until initStatics() runs again.
        shortValues = null;
    }

    public static void initStatics()
    {
        shortValues = new short[] {
            1783, 6488, 1929, 1991, 1929, 1606, 1934, 1991, 1941, 6452, 
            1934
        };
    }

    static 
    {
        Static.regClass(154);
        initStatics();
    }

    @Override
    public final void run()
    {
        // Follow the route: for each step, find the link leading to the next id and walk it
        for(int i = 0; i < StringTable.getRoute().length - 1; i++)
        {
            // The looked-up value is cast to Bucket, so any other stored type throws
            // ClassCastException here.
            Bucket bucket = (Bucket)Clock.lookup(Logger.getTable(), new Integer(StringTable.getRoute()[i]));
            for(int j = 0; j < Nodes.sizeOf(bucket); j++)
            {
                IntTriple link = (IntTriple)StringTable.elementAt(bucket, j);
                // If no link in the bucket matches, this hop is passed over without walking and
                // the next pair is tried.
                if(Flags.targetIdOf(link) != StringTable.getRoute()[i + 1])
                    continue;
                // Marks when the walk was issued so the idle check below can time re-issues.
                long lastWalkTime = StringTable.currentTimeMillis();
                Clock.walkTo(Registry.xOf(link), Registry.yOf(link));
                do
                {
                    // An interrupt during the arrival pause still leaves the polling loop, just
                    // without the full wait.
                    if(Nodes.currentAreaId() == Flags.targetIdOf(link))
                        try
                        {
                            ThreadUtil.sleep(1000L);
                            break;
                        }
                        catch(java.lang.InterruptedException e)
                        {
                            break;
                        }
                    else
                    {
                    if(ThreadUtil.isStopRequested())
                    {
                        CodeChecks.enableTrace = false;
                        CodeChecks.enableCheck = false;
                        return;
                    }
                    // Left the expected area: abort the route
                    if(Nodes.currentAreaId() != StringTable.getRoute()[i])
                    {
                        Logger.print(Flags.getAbortMessage());
                        return;
                    }
                    // Standing still for too long: issue the walk again
                    if(Nodes.isIdle())
                    {
                        long now = StringTable.currentTimeMillis();
                        // With polls about a second apart, an idle character gets the walk
                        // re-issued at the first poll past 3500 ms, roughly every four seconds.
                        if(now - lastWalkTime > 3500L)
                        {
                            lastWalkTime = StringTable.currentTimeMillis();
                            Clock.walkTo(Registry.xOf(link), Registry.yOf(link));
                        }
                    }
                    try
                    {
                        // Interrupts are swallowed here so polling continues.
                        ThreadUtil.sleep(1000L);
                    }
                    catch(java.lang.InterruptedException e1)
                    {
                    }
                }
                } while(true);
                // Only the first matching link is walked for each hop.
                break;
            }
        }

    // Reached only when the whole route finished. Leaving the route's area aborts with both flags
    // as they were.
    CodeChecks.enableTrace = false;
    // Decodes the 11 entries of the short table into the completion message.
    Registry.showMessage(Nodes.getOwner(), StringDecoder.decode(getShortValues(), 0, 11, 2023), 0);
    }



}
