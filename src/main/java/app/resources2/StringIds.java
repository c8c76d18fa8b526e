/*
 * Nine mutable string resource ids held as literal numbers; being non-final, they are read at
 * runtime rather than inlined.
 */
package app.resources2;

public final class StringIds {
    public static int stringId1 = 2131886095;
    public static int stringId2 = 2131886115;
    public static int stringId3 = 2131886122;
    public static int stringId4 = 2131886137;
    public static int stringId5 = 2131886138;
    public static int stringId6 = 2131886140;
    public static int stringId7 = 2131886144;
    public static int stringId8 = 2131886153;
    public static int stringId9 = 2131886155;
}
