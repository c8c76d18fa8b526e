/*
 * Holds one literal resource id in a public static, non-final int field.
 */
package app.ids2;

public final class MiscIds {
   public static int miscId = 2131231005;
}
