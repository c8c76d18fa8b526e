/*
 * Wraps an OutputStream, forwarding each write, flush and close while keeping a running count of
 * bytes written as the request size in a NetworkMetrics. On close it reports the final count, if
 * any bytes were counted, and stamps the request end time before closing the wrapped stream. An
 * IOException from the wrapped stream records the current time as the response end time, passes
 * the metrics to ResponseUtils.logError and is rethrown.
 */
package instrumentation;

import metrics.NetworkMetrics;

import timing.Clock;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A utility for reporting metrics about an OutputStream to an associated {@link NetworkMetrics}.
 */
public final class MeteredOutputStream extends OutputStream {

  NetworkMetrics metrics;
  /**
   * Stays -1 until the first successful write, so close skips setRequestBytes when nothing was
   * written.
   */
  long bytesWritten = -1;
  private final OutputStream wrapped;
  private final Clock clock;

  public MeteredOutputStream(OutputStream wrapped, NetworkMetrics metrics, Clock clock) {
    this.wrapped = wrapped;
    this.metrics = metrics;
    this.clock = clock;
  }

  @Override
  public void flush() throws IOException {
    try {
      wrapped.flush();
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public void write(byte[] buffer) throws IOException {
    try {
      wrapped.write(buffer);
      // The count is updated only after the wrapped write returns, so a failed write adds nothing.
      bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + buffer.length;
      metrics.setRequestBytes(bytesWritten);
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public void write(byte[] buffer, int offset, int counter) throws IOException {
    try {
      wrapped.write(buffer, offset, counter);
      bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + counter;
      metrics.setRequestBytes(bytesWritten);
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public void write(int oneByte) throws IOException {
    try {
      wrapped.write(oneByte);
      bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + 1;
      metrics.setRequestBytes(bytesWritten);
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    if (bytesWritten != -1) {
      metrics.setRequestBytes(bytesWritten);
    }
    // The request end time is stamped before the wrapped close, so it is recorded even if that
    // close throws.
    metrics.setRequestEndTime(clock.elapsedMicros());
    try {
      wrapped.close();
    } catch (IOException e) {
      metrics.setResponseEndTime(clock.elapsedMicros());
      ResponseUtils.logError(metrics);
      throw e;
    }
  }
}
