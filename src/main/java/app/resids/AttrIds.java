/*
 * Holds forty distinct integer IDs under numbered names, each of which also occurs as an element
 * of StyleableIds.STYLEABLE_ARRAY_15. As static final int fields set from literals they are
 * compile-time constants that javac copies into every class reading them, so a changed value
 * reaches only callers that are recompiled.
 */
package app.resids;

public final class AttrIds {
    /**
     * This value sits at position 11 of STYLEABLE_ARRAY_15: positions 0 and 1 hold its two smaller
     * values, and the run starting at 2130903040 fills positions 2 upward.
     */
    public static final int ATTR_1 = 2130903049;

    public static final int ATTR_2 = 2130903080;

    public static final int ATTR_3 = 2130903350;

    public static final int ATTR_4 = 2130903067;

    public static final int ATTR_5 = 2130903052;

    public static final int ATTR_6 = 2130903338;

    public static final int ATTR_7 = 2130903078;

    public static final int ATTR_8 = 2130903043;

    public static final int ATTR_9 = 2130903133;

    public static final int ATTR_10 = 2130903047;

    public static final int ATTR_11 = 2130903042;

    public static final int ATTR_12 = 2130903050;

    public static final int ATTR_13 = 2130903251;

    public static final int ATTR_14 = 2130903132;

    /**
     * This value is at position 110 of STYLEABLE_ARRAY_15, so the number in a field's name says
     * nothing about its position there.
     */
    public static final int ATTR_15 = 2130903372;

    public static final int ATTR_16 = 2130903190;

    public static final int ATTR_17 = 2130903063;

    public static final int ATTR_18 = 2130903227;

    public static final int ATTR_19 = 2130903373;

    public static final int ATTR_20 = 2130903174;

    public static final int ATTR_21 = 2130903306;

    public static final int ATTR_22 = 2130903079;

    public static final int ATTR_23 = 2130903134;

    public static final int ATTR_24 = 2130903296;

    public static final int ATTR_25 = 2130903194;

    public static final int ATTR_26 = 2130903305;

    public static final int ATTR_27 = 2130903285;

    public static final int ATTR_28 = 2130903323;

    public static final int ATTR_29 = 2130903110;

    public static final int ATTR_30 = 2130903086;

    public static final int ATTR_31 = 2130903131;

    public static final int ATTR_32 = 2130903070;

    public static final int ATTR_33 = 2130903250;

    public static final int ATTR_34 = 2130903297;

    public static final int ATTR_35 = 2130903045;

    public static final int ATTR_36 = 2130903139;

    public static final int ATTR_37 = 2130903048;

    public static final int ATTR_38 = 2130903121;

    public static final int ATTR_39 = 2130903129;

    public static final int ATTR_40 = 2130903069;
}
