/*
 * Immutable pair of start and end times, stored as given without checking their order.
 */
package jit.japi;

/**
 * 证书有效期，以GMT毫秒表示
 */
public class JAPIValidity {

    public JAPIValidity(long _start, long _end) {
        start = _start;
        end = _end;
    }

    public long getGMTStartTime() {
        return start;
    }

    public long getGMTEndTime() {
        return end;
    }

    private long start;
    private long end;
}
