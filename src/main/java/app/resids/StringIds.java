/*
 * Holds thirteen distinct integer IDs spanning 2131623938 to 2131623958 with gaps, declared out of
 * numeric order; as compile-time constants they are copied into each reading class, so an edited
 * value needs its callers rebuilt.
 */
package app.resids;

public final class StringIds {
    public static final int STRING_1 = 2131623948;

    public static final int STRING_2 = 2131623952;

    public static final int STRING_3 = 2131623950;

    public static final int STRING_4 = 2131623958;

    public static final int STRING_5 = 2131623941;

    public static final int STRING_6 = 2131623946;

    public static final int STRING_7 = 2131623938;

    public static final int STRING_8 = 2131623949;

    public static final int STRING_9 = 2131623951;

    public static final int STRING_10 = 2131623954;

    public static final int STRING_11 = 2131623945;

    public static final int STRING_12 = 2131623947;

    public static final int STRING_13 = 2131623953;
}
