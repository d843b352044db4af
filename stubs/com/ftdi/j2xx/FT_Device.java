package com.ftdi.j2xx;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Stand-in for FTDI's D2XX device handle, with only the members the hub link calls. It is the
 * serial line to what is plugged in: written bytes go to that end (toDevice), the bytes it sends
 * (receive) wait to be read. A closed handle reads and writes nothing.
 */
public class FT_Device {

    private final Consumer<byte[]> toDevice;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private volatile boolean open;

    public FT_Device(Consumer<byte[]> toDevice) {
        this.toDevice = toDevice;
    }

    /** Bytes from the other end, queued for read. */
    public void receive(byte[] data) {
        synchronized (incoming) {
            incoming.write(data, 0, data.length);
        }
    }

    void open() {
        synchronized (incoming) {
            incoming.reset();
        }
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    /** Bytes waiting to be read. */
    public int getQueueStatus() {
        synchronized (incoming) {
            return open ? incoming.size() : 0;
        }
    }

    public int read(byte[] data, int length) {
        synchronized (incoming) {
            byte[] queued = incoming.toByteArray();
            int count = open ? Math.min(length, queued.length) : 0;
            System.arraycopy(queued, 0, data, 0, count);
            incoming.reset();
            incoming.write(queued, count, queued.length - count);
            return count;
        }
    }

    public int write(byte[] data, int length) {
        if (!open) {
            return 0;
        }
        toDevice.accept(Arrays.copyOf(data, length));
        return length;
    }
}
