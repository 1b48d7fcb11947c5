/*
 * Holds twenty-two distinct integer IDs under numbered names, declared out of numeric order.
 * Twenty-one fall between 2131427328 and 2131427355, while INTEGER_7 stands apart at 2131427482.
 * As compile-time constants they are inlined by javac, and with no value repeated they can all
 * serve as case labels of one switch.
 */
package app.resids;

public final class IntegerIds {
    public static final int INTEGER_1 = 2131427335;

    public static final int INTEGER_2 = 2131427347;

    public static final int INTEGER_3 = 2131427342;

    public static final int INTEGER_4 = 2131427340;

    public static final int INTEGER_5 = 2131427345;

    public static final int INTEGER_6 = 2131427330;

    public static final int INTEGER_7 = 2131427482;

    public static final int INTEGER_8 = 2131427333;

    public static final int INTEGER_9 = 2131427328;

    public static final int INTEGER_10 = 2131427339;

    public static final int INTEGER_11 = 2131427355;

    public static final int INTEGER_12 = 2131427341;

    public static final int INTEGER_13 = 2131427346;

    public static final int INTEGER_14 = 2131427350;

    public static final int INTEGER_15 = 2131427349;

    public static final int INTEGER_16 = 2131427353;

    public static final int INTEGER_17 = 2131427344;

    public static final int INTEGER_18 = 2131427331;

    public static final int INTEGER_19 = 2131427334;

    public static final int INTEGER_20 = 2131427351;

    public static final int INTEGER_21 = 2131427352;

    public static final int INTEGER_22 = 2131427343;
}
