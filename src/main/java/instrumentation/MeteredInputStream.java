/*
 * Wraps an InputStream and forwards each call to it, recording into a NetworkMetrics the bytes
 * consumed, when the response started and when it ended. The start time comes from the metrics at
 * construction; if that is -1, it is taken from the clock at the first read or skip. The end time
 * is set once, at the first end-of-stream read or else at close. build() runs at that read and
 * again on a successful close. An IOException from available, reset, read, skip or close stamps
 * the current time as end time, passes the metrics to ResponseUtils.logError and is rethrown.
 */
package instrumentation;

import metrics.NetworkMetrics;

import timing.Clock;

import java.io.IOException;
import java.io.InputStream;

/**
 * A utility for reporting metrics about an inbound {@link InputStream} to an associated {@link
 * NetworkMetrics}.
 */
public final class MeteredInputStream extends java.io.InputStream {

  private final InputStream wrapped;
  private final NetworkMetrics metrics;
  private final Clock clock;

  /**
   * -1 in these fields means "not yet known"; bytesRead stays -1 until the first counted read, so
   * close only reports a byte count when one was seen.
   */
  private long startTime;
  private long endTime = -1;
  private long bytesRead = -1;

  public MeteredInputStream(InputStream wrapped, NetworkMetrics metrics, Clock clock) {
    this.clock = clock;
    this.wrapped = wrapped;
    this.metrics = metrics;
    // May be -1, in which case the first read or skip sets it from the clock.
    startTime = metrics.getResponseStartTime();
  }

  @Override
  public void close() throws IOException {
    long closeEventTime = clock.elapsedMicros();
    // Keeps an end time already set by an end-of-stream read; otherwise the close time becomes the
    // end.
    if (endTime == -1) {
      endTime = closeEventTime;
    }
    try {
      // Metrics are written only after the wrapped close succeeds; if it throws, the catch records
      // the failure time instead.
      wrapped.close();
      if (bytesRead != -1) {
        metrics.setResponseBytes(bytesRead);
      }
      if (startTime != -1) {
        metrics.setResponseStartTime(startTime);
      }
      metrics.setResponseEndTime(endTime);
      metrics.build();
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public int available() throws IOException {
    try {
      return wrapped.available();
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public void reset() throws IOException {
    try {
      wrapped.reset();
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public int read() throws IOException {
    try {
      int result = wrapped.read();
      long readTime = clock.elapsedMicros();
      if (startTime == -1) {
        startTime = readTime;
      }
      // Only the first -1 records an end time and builds the metrics; later reads at end of stream
      // return -1 without touching them.
      if (result == -1 && endTime == -1) {
        endTime = readTime;
        metrics.setResponseEndTime(endTime);
        metrics.build();
      } else if (result != -1) {
        // Counts one byte per successful read; for example, starting from -1, the first byte makes
        // the total 0 + 1 = 1.
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + 1;
        metrics.setResponseBytes(bytesRead);
      }
      return result;
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int start, int length) throws IOException {
    try {
      int readSize = wrapped.read(buffer, start, length);
      long readTime = clock.elapsedMicros();
      if (startTime == -1) {
        startTime = readTime;
      }
      if (readSize == -1 && endTime == -1) {
        endTime = readTime;
        metrics.setResponseEndTime(endTime);
        metrics.build();
      } else if (readSize != -1) {
        // Adds readSize, which is 0 when length is 0; for example, after 100 bytes, a read of 50
        // makes the total 150.
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + readSize;
        metrics.setResponseBytes(bytesRead);
      }
      return readSize;
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      int readSize = wrapped.read(buffer);
      long readTime = clock.elapsedMicros();
      if (startTime == -1) {
        startTime = readTime;
      }
      if (readSize == -1 && endTime == -1) {
        endTime = readTime;
        metrics.setResponseEndTime(endTime);
        metrics.build();
      } else if (readSize != -1) {
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + readSize;
        metrics.setResponseBytes(bytesRead);
      }
      return readSize;
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      // Skipped bytes count toward the same total as bytes read.
      long skippedCount = wrapped.skip(byteCount);
      long readTime = clock.elapsedMicros();
      if (startTime == -1) {
        startTime = readTime;
      }
      if (skippedCount == -1 && endTime == -1) {
        endTime = readTime;
        metrics.setResponseEndTime(endTime);
      } else {
        bytesRead = (bytesRead == -1 ? 0 : bytesRead) + skippedCount;
        metrics.setResponseBytes(bytesRead);
      }
      return skippedCount;
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }
}
