/*
 * Checks the game's network layer against a started emulator. SocketWrapper is tried with a
 * loopback peer thread and with a closed port, and PacketBuffer is checked with round trips.
 * ShortBuffers then decodes raw byte packets into Platform.instance() and into BlockRecord objects
 * that it looks up by reference number. Failures are expected to land in the shared Clock.errors()
 * vector, which the tests sample or clear around their calls.
 */
package game;

import static org.junit.Assert.*;

import app.main.Emulator;
import app.main.World;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

public class NetTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.start();
    }

    /** A peer on 127.0.0.1 that answers one int with that int plus one, then stops (5 s at most). */
    @Test
    public void bytesSentToALoopbackPeerAndItsAnswerReadBack() throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the peer local.
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        // Bounds accept() to 5 s, so a failed connect ends the peer thread instead of hanging the
        // run.
        server.setSoTimeout(5000);
        Thread peer = new Thread(() -> {
            // Closes both sockets after the answer, or after any IOException, timeouts included.
            try (ServerSocket s = server; Socket c = s.accept()) {
                c.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(c.getInputStream());
                new DataOutputStream(c.getOutputStream()).writeInt(in.readInt() + 1);
            } catch (IOException ignored) {
            }
        });
        peer.start();
        // The listener already exists, so the connection queues even if the peer thread has not
        // reached accept() yet.
        SocketWrapper w = new SocketWrapper("127.0.0.1", server.getLocalPort());
        assertNotNull(SocketWrapper.toSocket(w));
        DataOutputStream out = w.openOutput();
        out.writeInt(41);
        out.flush();
        assertEquals(42, w.openInput().readInt());
        w.close();
        peer.join(5000);
    }

    /** The harmless mistake: a port that nothing listens on is logged and leaves the wrapper empty: no streams, nothing to close. */
    @Test
    public void aPortNothingListensOnIsLoggedAndLeavesTheWrapperEmpty() throws Exception {
        // Binding a port and closing it at once yields a port that very likely has no listener.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        // Null when nothing is logged yet, so the check below can see that a new entry was
        // appended.
        Object before = Clock.errors().isEmpty() ? null : Clock.errors().lastElement();
        SocketWrapper w = new SocketWrapper("127.0.0.1", port);
        assertNull(SocketWrapper.toSocket(w));
        assertNotSame(before, Clock.errors().lastElement());
        assertTrue(Clock.errors().lastElement() instanceof IOException);
        assertNull(w.openInput());
        assertNull(w.openOutput());
        w.close();
    }

    @Test
    public void aPacketWrittenAndReadBack() throws Exception {
        // The tag is not written into the data: a four-byte int and a two-byte short give 6 bytes.
        PacketBuffer out = new PacketBuffer((byte) 7);
        out.getOutData().writeInt(-123456);
        out.getOutData().writeShort(513);
        out.closeStreams();
        byte[] bytes = out.toByteArray();
        assertEquals(6, bytes.length);
        PacketBuffer in = new PacketBuffer((byte) 7, bytes);
        assertEquals(7, in.tag);
        // readInt on the buffer and readShort on getInData() drain one stream, which is why 0
        // bytes are left.
        assertEquals(-123456, in.readInt());
        assertEquals(513, in.getInData().readShort());
        assertEquals(0, in.getInData().available());
        in.closeStreams();
    }

    /**
     * Each int is cut to its low 8 bits, so 0xFF becomes byte -1; the tag is always 1.
     */
    private static PacketBuffer packet(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return new PacketBuffer((byte) 1, b);
    }

    @Test
    public void processShortsBothModesAndANegativeCount() {
        // Mode 0 reads the mode, the count, big-endian shorts (0xFFFE is -2), an offset byte, a
        // four-byte start and a two-byte extra, 13 bytes in all.
        Platform p = Platform.instance();
        // mode 0: two shorts (1, -2), offset 3, start 0x01020304, extra 9
        ShortBuffers.processShorts(packet(0, 2, 0, 1, 0xFF, 0xFE, 3, 1, 2, 3, 4, 0, 9));
        assertArrayEquals(new short[] {1, -2}, p.shorts);
        assertEquals(3, p.offset);
        assertEquals(0x01020304, p.start);
        assertEquals(9, p.extra);
        // mode 1: three shorts; offset, start and extra stay
        ShortBuffers.processShorts(packet(1, 3, 0, 5, 0, 6, 0x7F, 0xFF));
        assertArrayEquals(new short[] {5, 6, 32767}, p.shorts);
        assertEquals(0x01020304, p.start);
        // a negative count is reported and changes nothing
        short[] kept = p.shorts;
        // 0xFE is the signed byte -2. Clearing the errors after each round means a missing report
        // in the next round fails instead of matching this one.
        for (int mode = 0; mode < 2; mode++) {
            ShortBuffers.processShorts(packet(mode, 0xFE, 0, 1, 0, 2));
            assertSame(kept, p.shorts);
            assertTrue(Clock.errors().lastElement() instanceof IOException);
            Clock.errors().removeAllElements();
        }
    }

    /**
     * applyAtIndex is not handed the record; it must find it by the reference number set here,
     * which the packet carries as its first byte.
     */
    private static BlockRecord block(int ref, int sx, int sy, int ex, int ey) {
        BlockRecord b = new BlockRecord(ref);
        b.startX = (short) sx;
        b.startY = (short) sy;
        b.endX = (short) ex;
        b.endY = (short) ey;
        return b;
    }

    @Test
    public void applyAtIndexMode10WithAndWithoutY() {
        BlockRecord near = block(21, 0, 0, 10, 10);
        ShortBuffers.applyAtIndex(packet(21, 0, 50, 0, 60), 10);
        assertEquals(50, near.endX);
        assertEquals(60, near.endY);
        assertEquals(0, near.startX);
        assertEquals(5, near.state);
        // a leg longer than 100 moves the start instead
        BlockRecord far = block(22, 0, 0, 100, 50);
        ShortBuffers.applyAtIndex(packet(22, 0, 7, 0, 8), 10);
        assertEquals(7, far.startX);
        assertEquals(8, far.startY);
        assertEquals(100, far.endX);
        assertEquals(2, far.state);
        // y 65535: only endX changes
        ShortBuffers.applyAtIndex(packet(21, 0x9C, 0x40, 0xFF, 0xFF), 10);
        // 0x9C40 is 40000, which is negative as a short, so it is masked back for the comparison.
        assertEquals(0x9C40, near.endX & 0xFFFF);
        assertEquals(60, near.endY);
        assertEquals(5, near.state);
    }

    @Test
    public void applyAtIndexMode13HandsBlocksAndIdsToTheBlock() {
        // Layout: the reference, an entry count of 2, then per entry a four-byte entity id (the
        // second is 0x0309 = 777) and a four-byte id, then an end-state byte; 200 needs the 0xFF
        // mask because it is -56 as a byte.
        BlockRecord b = block(200, 0, 0, 0, 0);
        int player = World.player().id;
        // two entries: the player's id and another thing's id 777, each with an id; end state 200
        ShortBuffers.applyAtIndex(packet(200, 2,
                player >>> 24, (player >> 16) & 255, (player >> 8) & 255, player & 255, 0, 0, 0, 11,
                0, 0, 3, 9, 0, 0, 0, 12, 200), 13);
        assertSame(World.player(), b.values[0]);
        assertEquals(777, b.values[1].id);
        assertTrue(World.entities().contains(b.values[1]));
        assertArrayEquals(new int[] {11, 12}, b.ids);
        assertEquals(3, b.orientation);
        assertEquals(200, b.endState & 0xFF);
    }

    @Test
    public void applyAtIndexMode21AndAnUnknownBlock() throws IOException {
        BlockRecord b = block(24, 1, 2, 3, 4);
        ShortBuffers.applyAtIndex(packet(24, 0xFF, 0xFE, 0, 40), 21);
        assertEquals(0xFFFE, b.endX & 0xFFFF);
        assertEquals(40, b.endY);
        assertEquals(1, b.startX);
        assertEquals(4, b.state);
        // block 99 is not known: nothing changes and the rest stays unread
        PacketBuffer unknown = packet(99, 0, 5, 0, 6);
        ShortBuffers.applyAtIndex(unknown, 21);
        // Only the reference byte was consumed, so four of the five bytes remain.
        assertEquals(4, unknown.getInData().available());
    }
}
