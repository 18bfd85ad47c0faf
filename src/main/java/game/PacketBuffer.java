package game;

import app.main.Registry;
import app.main.StringTable;

/**
 * Wraps the byte streams used to write or read a packet.
 */
public final class PacketBuffer {

    /**
     * A write buffer sets only the two out streams and a read buffer only the two in streams. The
     * default constructor leaves all four null.
     */
    private java.io.ByteArrayOutputStream outBytes = null;
    private java.io.DataOutputStream outData = null;
    private java.io.ByteArrayInputStream inBytes = null;
    private java.io.DataInputStream inData = null;

    public byte tag;

    static {
        Static.regClass(157);
        initStatics();
    }

    public static void initStatics() {
    }

    /**
     * Default constructor.
     */
    public PacketBuffer() {
    }

    /**
     * Constructor used for writing packet data. The outgoing streams are initialised, and the data is buffered inside a
     * new ByteArrayOutputStream.
     *
     * @param id The packet tag.
     */
    public PacketBuffer(final byte id) {
        this.tag = id;
        // 1024 is only the starting capacity; the stream grows as needed.
        this.outBytes = new java.io.ByteArrayOutputStream(1024);
        // outBytes must be assigned first because the accessor reads the field. Every write
        // through getOutData lands in outBytes.
        this.outData = new java.io.DataOutputStream(outBytesOf(this));
    }

    /**
     * Constructor used for reading packet data. The incoming streams are initialised, and the data is
     * read from the byte array, specified by <code>data</code>.
     *
     * @param id   The packet tag.
     * @param data A byte array containing the packet's data.
     */
    public PacketBuffer(final byte id, final byte[] data) {
        this.tag = id;
        // A null data array makes ByteArrayInputStream throw NullPointerException.
        this.inBytes = new java.io.ByteArrayInputStream(data);
        this.inData = new java.io.DataInputStream(inBytesOf(this));
    }

    /**
     * An accessor method to return the internal ByteArrayOutputStream, <code>outBytes</code>.
     *
     * @return A ByteArrayOutputStream, or null when the guard check fails.
     */
    public static java.io.ByteArrayOutputStream outBytesOf(final Object o) {
        java.io.ByteArrayOutputStream stream;
        // The field is returned only while the guard value is negative. Otherwise callers get null
        // and must handle it.
        if (StringOps.guardValue() < 0) {
            stream = ((PacketBuffer) o).outBytes;
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * An accessor method to return the internal DataInputStream, <code>inData</code>.
     *
     * @return A DataInputStream, or null when the guard check fails.
     */
    public static java.io.DataInputStream inDataOf(final Object o) {
        java.io.DataInputStream stream;
        if (Clock.guardValue() <= 0) {
            stream = ((PacketBuffer) o).inData;
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * An accessor method to return the internal ByteArrayInputStream, <code>inBytes</code>.
     *
     * @return A ByteArrayInputStream, or null when the guard check fails.
     */
    public static java.io.ByteArrayInputStream inBytesOf(final Object o) {
        java.io.ByteArrayInputStream stream;
        if (StringOps.guardValue() < 0) {
            stream = ((PacketBuffer) o).inBytes;
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * An accessor method to return the internal DataOutputStream, <code>outData</code>.
     *
     * @return A DataOutputStream, or null when the guard check fails.
     */
    public static java.io.DataOutputStream outDataOf(final Object o) {
        java.io.DataOutputStream stream;
        if (StringTable.guardValue() < 0) {
            stream = ((PacketBuffer) o).outData;
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * Returns a byte array of data from the internal ByteArrayOutputStream.
     *
     * @return A byte array.
     */
    public final byte[] toByteArray() {
        // On a read buffer outBytes is null, so there is no stream to copy.
        return Clock.toBytes(outBytesOf(this));
    }

    /**
     * Reads an int from the internal DataInputStream.
     *
     * @return An int.
     */
    public final int readInt() {
        return Registry.readInt(inDataOf(this));
    }

    /**
     * Returns the data input stream.
     *
     * @return The data input stream.
     */
    public final java.io.DataInputStream getInData() {
        return inDataOf(this);
    }

    /**
     * Returns the data output stream.
     *
     * @return The data output stream.
     */
    public final java.io.DataOutputStream getOutData() {
        return outDataOf(this);
    }

    /**
     * Closes the data input and data output streams.
     */
    public final void closeStreams() {
        // Each stream is closed only if present, input before output. An IOException from either
        // is swallowed, and one thrown by the input close skips closing the output.
        try {
            if (inDataOf(this) != null) {
                Registry.closeInput(inDataOf(this));
            }

            if (outDataOf(this) != null) {
                Clock.closeOutput(outDataOf(this));
            }
        } catch (final java.io.IOException ignored) {
        }
    }

    public static void clearStatics() {
    }
}
