package breadcrumbs;

import app.logging.Logger;

/**
 * A {@link BreadcrumbsListener} that does not register handlers; it only logs that registration is
 * not available.
 */
public class BreadcrumbsHandler implements BreadcrumbsListener {
  /**
   * Registration never happens here; every call only writes the same log line, whatever the event.
   */
  @Override
  public void register(BreadcrumbsEvent event) {
    Logger.log("Could not register handler for breadcrumbs events.");
  }
}
