/*
 * Wraps a stream and caps how many bytes read and skip may pass through. Modes 0 and 1 behave
 * alike, spending a fixed budget given at construction. The first constructor starts mode 2 with
 * no cap. In that mode mark sets the budget to the read limit and reset removes it again, so only
 * bytes read after a mark are counted.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {

  // Modes 0 and 1 read at most a fixed byte count; mode 2 is limited by the mark's read limit.
  public final int mode;

  // In mode 2, Integer.MIN_VALUE means no limit.
  public int remaining;

  public LimitedInputStream(DelegatingInputStream in) {
    super(in);
    this.mode = 2;
    this.remaining = Integer.MIN_VALUE;
  }

  public LimitedInputStream(InputStream in, int remaining, int mode) {
    super(in);
    this.mode = mode;
    this.remaining = remaining;
  }

  @Override public final int available() throws IOException {
    switch (mode) {
      case 0:
        return Math.min(super.available(), remaining);
      case 1:
        return Math.min(super.available(), remaining);
      default:
        return (remaining == Integer.MIN_VALUE) ? super.available() : (int) Math.min(remaining,
            super.available());
    }
  }

  /**
   * Returns -1 when the budget is spent, the input unchanged when there is no cap, and otherwise
   * the smaller of input and remaining: remaining 5 with input 8 gives 5.
   */
  public long allowedCount(long input) {
    if (remaining == 0) return -1L;
    if (remaining == Integer.MIN_VALUE) return input;
    return (input > remaining) ? remaining : input;
  }

  public void consumeBytes(long input) {
    if (remaining == Integer.MIN_VALUE) return;
    // End of stream (-1) leaves the budget unchanged.
    if (input == -1) return;
    remaining = (int) (remaining - input);
  }

  @Override public final int read() throws IOException {
    switch (mode) {
      case 0:
      case 1: {
        if (remaining <= 0) return -1;
        int result = super.read();
        if (result >= 0) remaining--;
        return result;
      }
      default: {
        if (allowedCount(1) == -1L) return -1;
        int result = super.read();
        consumeBytes(1);
        return result;
      }
    }
  }

  @Override public final int read(byte[] b, int off, int len) throws IOException {
    switch (mode) {
      case 0:
      case 1: {
        if (remaining <= 0) return -1;
        // Asks for at most the budget: remaining 5 and len 8 request 5; if 3 arrive, 2 remain.
        int result = super.read(b, off, Math.min(len, remaining));
        if (result >= 0) remaining -= result;
        return result;
      }
      default: {
        int allowedStreamLimit = (int) allowedCount(len);
        // A spent budget reports end of stream even if the wrapped stream still has data.
        if (allowedStreamLimit == -1L) return -1;
        int result = super.read(b, off, allowedStreamLimit);
        consumeBytes(result);
        return result;
      }
    }
  }

  @Override public final long skip(long n) throws IOException {
    switch (mode) {
      case 0:
      case 1: {
        // Only the count actually skipped is charged, and an exhausted budget asks the wrapped
        // stream to skip 0.
        int result = (int) super.skip(Math.min(n, remaining));
        if (result >= 0) remaining -= result;
        return result;
      }
      default: {
        n = allowedCount(n);
        // When the budget is spent, skip reports 0 bytes rather than -1.
        if (n == -1L) return 0L;
        n = super.skip(n);
        consumeBytes(n);
        return n;
      }
    }
  }

  @Override public void mark(int readlimit) {
    switch (mode) {
      case 2:
        synchronized (this) {
          super.mark(readlimit);
          // Each mark replaces any remaining budget with readlimit.
          remaining = readlimit;
        }
        return;
      default:
        super.mark(readlimit);
        return;
    }
  }

  @Override public void reset() throws IOException {
    switch (mode) {
      case 2:
        synchronized (this) {
          super.reset();
          remaining = Integer.MIN_VALUE;
        }
        return;
      default:
        super.reset();
        return;
    }
  }
}
