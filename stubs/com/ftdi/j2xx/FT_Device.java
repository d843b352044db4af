package com.ftdi.j2xx;

/**
 * Stand-in for FTDI's D2XX device handle, with only the members the hub link calls. It is never
 * handed out by the D2xxManager stand-in; a closed handle reads and writes nothing.
 */
public class FT_Device {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    /** Bytes waiting to be read. */
    public int getQueueStatus() {
        return 0;
    }

    public int read(byte[] data, int length) {
        return 0;
    }

    public int write(byte[] data, int length) {
        return open ? length : 0;
    }
}
