/*
 * One mutable dimension resource id, stored as a literal number.
 */
package app.resources2;

public final class DimenIds {
    public static int visualsSpacing = 2131165267;
}
