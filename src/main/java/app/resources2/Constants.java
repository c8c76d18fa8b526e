/*
 * A single compile-time int constant, inlined into each class reading it.
 */
package app.resources2;

public class Constants {
    public static final int DEFAULT_VALUE = 17;
}
