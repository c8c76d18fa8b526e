/*
 * Holds one mutable static int used as a view resource identifier.
 */
package app.ids;

public final class ViewIds {

  public static int viewId = 2131363183;
}
