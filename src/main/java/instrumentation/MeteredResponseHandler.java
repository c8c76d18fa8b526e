/*
 * Records the status code, content length and content type of an Apache HttpClient response into a
 * NetworkMetrics. It then stamps the response end time, builds the metrics, passes the response to
 * the wrapped handler and returns that handler's result.
 */
package instrumentation;

import metrics.NetworkMetrics;

import timing.Clock;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * The MeteredResponseHandler is a ResponseHandler that records response metrics
 * and delegates its calls to the internal ResponseHandler.
 */
public class MeteredResponseHandler<T> implements ResponseHandler<T> {
  private final ResponseHandler<? extends T> delegate;
  private final Clock clock;
  private final NetworkMetrics metrics;

  public  MeteredResponseHandler(ResponseHandler<? extends T> delegate, Clock clock, NetworkMetrics metrics) {
    this.delegate = delegate;
    this.clock = clock;
    this.metrics = metrics;
  }

  @Override
  public T handleResponse(HttpResponse response) throws IOException {
    // Metrics are built before the delegate runs, so they reflect neither the delegate's own
    // processing time nor any exception it throws.
    metrics.setResponseEndTime(clock.elapsedMicros());
    metrics.setResponseCode(response.getStatusLine().getStatusCode());
    Long contentLength = ResponseUtils.getContentLength(response);
    if (contentLength != null) {
      metrics.setResponseBytes(contentLength);
    }
    String mediaType = ResponseUtils.getContentType(response);
    if (mediaType != null) {
      metrics.setContentType(mediaType);
    }
    // the end of processing
    metrics.build();
    return delegate.handleResponse(response);
  }
}
