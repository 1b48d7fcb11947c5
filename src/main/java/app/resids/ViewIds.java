/*
 * Holds twelve distinct integer IDs; as compile-time constants with no repeated value they can all
 * appear as case labels of one switch, and javac inlines each into its readers.
 */
package app.resids;

public final class ViewIds {
    public static final int VIEW_1 = 2131099690;

    public static final int VIEW_2 = 2131099863;

    public static final int VIEW_3 = 2131099703;

    public static final int VIEW_4 = 2131099658;

    public static final int VIEW_5 = 2131099671;

    public static final int VIEW_6 = 2131099657;

    public static final int VIEW_7 = 2131099702;

    public static final int VIEW_8 = 2131099862;

    public static final int VIEW_9 = 2131099866;

    public static final int VIEW_10 = 2131099670;

    public static final int VIEW_11 = 2131099689;

    public static final int VIEW_12 = 2131099865;
}
