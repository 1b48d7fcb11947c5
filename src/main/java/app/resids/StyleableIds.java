/*
 * Each STYLEABLE_ARRAY field lists integer IDs, and every scalar STYLEABLE field holds a value
 * from 0 to 124, small enough to act as a position into those lists. A position has meaning only
 * against the array it was worked out for, because one ID can sit at different positions in
 * different arrays. Every non-empty array keeps its elements in ascending numeric order, so values
 * below 2130903040 always take the leading positions. The scalar fields are compile-time constants
 * inlined by javac, while each array field is built once when the class initializes.
 */
package app.resids;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public final class StyleableIds {
    /**
     * Numbers such as 5 recur under several names here; equal values give equal positions only,
     * and the element found depends on which array is indexed.
     */
    public static final int STYLEABLE_1 = 5;

    public static final int STYLEABLE_2 = 6;

    public static final int STYLEABLE_3 = 7;

    public static final int STYLEABLE_4 = 7;

    /**
     * Position 0 exists in every array except STYLEABLE_ARRAY_4, which has no elements, so
     * indexing that array with any of these values throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_5 = 0;

    public static final int STYLEABLE_6 = 6;

    public static final int STYLEABLE_7 = 7;

    public static final int STYLEABLE_8 = 22;

    /**
     * 121 exceeds 29, the last position of STYLEABLE_ARRAY_39, and every other array is shorter
     * still except STYLEABLE_ARRAY_15 with 125 elements, so this value is a valid position only
     * there, where it addresses 2130903389.
     */
    public static final int STYLEABLE_9 = 121;

    public static final int STYLEABLE_10 = 3;

    public static final int STYLEABLE_11 = 1;

    public static final int STYLEABLE_12 = 7;

    public static final int STYLEABLE_13 = 8;

    public static final int STYLEABLE_14 = 13;

    public static final int STYLEABLE_15 = 10;

    public static final int STYLEABLE_16 = 2;

    public static final int STYLEABLE_17 = 8;

    public static final int STYLEABLE_18 = 9;

    public static final int STYLEABLE_19 = 17;

    public static final int STYLEABLE_20 = 0;

    public static final int STYLEABLE_21 = 0;

    public static final int STYLEABLE_22 = 9;

    public static final int STYLEABLE_23 = 7;

    public static final int STYLEABLE_24 = 10;

    public static final int STYLEABLE_25 = 2;

    public static final int STYLEABLE_26 = 9;

    public static final int STYLEABLE_27 = 13;

    public static final int STYLEABLE_28 = 5;

    public static final int STYLEABLE_29 = 1;

    public static final int STYLEABLE_30 = 10;

    public static final int STYLEABLE_31 = 11;

    public static final int STYLEABLE_32 = 2;

    public static final int STYLEABLE_33 = 8;

    public static final int STYLEABLE_34 = 0;

    public static final int STYLEABLE_35 = 2;

    public static final int STYLEABLE_36 = 11;

    /**
     * Also valid only in STYLEABLE_ARRAY_15, where position 115 starts its closing run of ten
     * consecutive IDs, 2130903383 through 2130903392.
     */
    public static final int STYLEABLE_37 = 115;

    public static final int STYLEABLE_38 = 12;

    public static final int STYLEABLE_39 = 3;

    public static final int STYLEABLE_40 = 12;

    public static final int STYLEABLE_41 = 13;

    public static final int STYLEABLE_42 = 4;

    public static final int STYLEABLE_43 = 4;

    public static final int STYLEABLE_44 = 13;

    public static final int STYLEABLE_45 = 14;

    public static final int STYLEABLE_46 = 5;

    public static final int STYLEABLE_47 = 14;

    public static final int STYLEABLE_48 = 15;

    public static final int STYLEABLE_49 = 0;

    public static final int STYLEABLE_50 = 12;

    public static final int STYLEABLE_51 = 0;

    public static final int STYLEABLE_52 = 15;

    public static final int STYLEABLE_53 = 16;

    public static final int STYLEABLE_54 = 0;

    public static final int STYLEABLE_55 = 16;

    public static final int STYLEABLE_56 = 17;

    public static final int STYLEABLE_57 = 3;

    public static final int STYLEABLE_58 = 117;

    public static final int STYLEABLE_59 = 118;

    /**
     * Position 114 of STYLEABLE_ARRAY_15 holds 2130903381, the lone element between the
     * 2130903372–2130903375 run and the closing run; an ID inserted anywhere before it would move
     * it to 115.
     */
    public static final int STYLEABLE_60 = 114;

    public static final int STYLEABLE_61 = 12;

    public static final int STYLEABLE_62 = 5;

    public static final int STYLEABLE_63 = 5;

    public static final int STYLEABLE_64 = 1;

    public static final int STYLEABLE_65 = 1;

    public static final int STYLEABLE_66 = 18;

    public static final int STYLEABLE_67 = 0;

    public static final int STYLEABLE_68 = 2;

    public static final int STYLEABLE_69 = 1;

    public static final int STYLEABLE_70 = 2;

    public static final int STYLEABLE_71 = 0;

    public static final int STYLEABLE_72 = 19;

    public static final int STYLEABLE_73 = 3;

    public static final int STYLEABLE_74 = 1;

    public static final int STYLEABLE_75 = 20;

    public static final int STYLEABLE_76 = 0;

    public static final int STYLEABLE_77 = 4;

    public static final int STYLEABLE_78 = 2;

    public static final int STYLEABLE_79 = 21;

    public static final int STYLEABLE_80 = 6;

    public static final int STYLEABLE_81 = 5;

    public static final int STYLEABLE_82 = 3;

    public static final int STYLEABLE_83 = 22;

    public static final int STYLEABLE_84 = 20;

    public static final int STYLEABLE_85 = 1;

    public static final int STYLEABLE_86 = 6;

    public static final int STYLEABLE_87 = 4;

    public static final int STYLEABLE_88 = 23;

    public static final int STYLEABLE_89 = 7;

    public static final int STYLEABLE_90 = 24;

    public static final int STYLEABLE_91 = 3;

    public static final int STYLEABLE_92 = 0;

    public static final int STYLEABLE_93 = 8;

    public static final int STYLEABLE_94 = 25;

    public static final int STYLEABLE_95 = 9;

    public static final int STYLEABLE_96 = 26;

    /**
     * The only value between 29 and 114; in STYLEABLE_ARRAY_15 it addresses 2130903284, first of
     * the four consecutive IDs at positions 84 through 87.
     */
    public static final int STYLEABLE_97 = 84;

    public static final int STYLEABLE_98 = 9;

    public static final int STYLEABLE_99 = 3;

    public static final int STYLEABLE_100 = 10;

    public static final int STYLEABLE_101 = 0;

    public static final int STYLEABLE_102 = 27;

    public static final int STYLEABLE_103 = 11;

    public static final int STYLEABLE_104 = 1;

    public static final int STYLEABLE_105 = 28;

    public static final int STYLEABLE_106 = 0;

    public static final int STYLEABLE_107 = 2;

    public static final int STYLEABLE_108 = 18;

    public static final int STYLEABLE_109 = 12;

    public static final int STYLEABLE_110 = 2;

    public static final int STYLEABLE_111 = 29;

    public static final int STYLEABLE_112 = 10;

    public static final int STYLEABLE_113 = 2;

    public static final int STYLEABLE_114 = 3;

    public static final int STYLEABLE_115 = 13;

    public static final int STYLEABLE_116 = 3;

    public static final int STYLEABLE_117 = 1;

    public static final int STYLEABLE_118 = 14;

    public static final int STYLEABLE_119 = 4;

    public static final int STYLEABLE_120 = 0;

    public static final int STYLEABLE_121 = 15;

    public static final int STYLEABLE_122 = 5;

    public static final int STYLEABLE_123 = 4;

    public static final int STYLEABLE_124 = 26;

    public static final int STYLEABLE_125 = 4;

    public static final int STYLEABLE_126 = 0;

    public static final int STYLEABLE_127 = 16;

    public static final int STYLEABLE_128 = 6;

    public static final int STYLEABLE_129 = 17;

    public static final int STYLEABLE_130 = 17;

    public static final int STYLEABLE_131 = 7;

    public static final int STYLEABLE_132 = 0;

    /**
     * 120 addresses 2130903388 in STYLEABLE_ARRAY_15; like every value from 114 up, it falls in
     * that array's final eleven positions.
     */
    public static final int STYLEABLE_133 = 120;

    public static final int STYLEABLE_134 = 18;

    public static final int STYLEABLE_135 = 8;

    public static final int STYLEABLE_136 = 1;

    public static final int STYLEABLE_137 = 116;

    public static final int STYLEABLE_138 = 2;

    public static final int STYLEABLE_139 = 0;

    public static final int STYLEABLE_140 = 19;

    public static final int STYLEABLE_141 = 9;

    public static final int STYLEABLE_142 = 2;

    public static final int STYLEABLE_143 = 25;

    public static final int STYLEABLE_144 = 1;

    public static final int STYLEABLE_145 = 20;

    public static final int STYLEABLE_146 = 10;

    public static final int STYLEABLE_147 = 2;

    public static final int STYLEABLE_148 = 21;

    public static final int STYLEABLE_149 = 11;

    public static final int STYLEABLE_150 = 0;

    public static final int STYLEABLE_151 = 119;

    public static final int STYLEABLE_152 = 3;

    public static final int STYLEABLE_153 = 22;

    public static final int STYLEABLE_154 = 12;

    public static final int STYLEABLE_155 = 1;

    public static final int STYLEABLE_156 = 15;

    public static final int STYLEABLE_157 = 13;

    public static final int STYLEABLE_158 = 2;

    /**
     * 124, the largest value in this class, is the last valid position of STYLEABLE_ARRAY_15 and
     * holds 2130903392; a value of 125 or more would throw ArrayIndexOutOfBoundsException on every
     * array here.
     */
    public static final int STYLEABLE_159 = 124;

    public static final int STYLEABLE_160 = 11;

    public static final int STYLEABLE_161 = 1;

    public static final int STYLEABLE_162 = 0;

    public static final int STYLEABLE_163 = 122;

    public static final int STYLEABLE_164 = 5;

    public static final int STYLEABLE_165 = 0;

    public static final int STYLEABLE_166 = 6;

    public static final int STYLEABLE_167 = 7;

    public static final int STYLEABLE_168 = 1;

    public static final int STYLEABLE_169 = 8;

    public static final int STYLEABLE_170 = 2;

    public static final int STYLEABLE_171 = 3;

    public static final int STYLEABLE_172 = 4;

    public static final int STYLEABLE_173 = 6;

    public static final int STYLEABLE_174 = 0;

    public static final int STYLEABLE_175 = 0;

    public static final int STYLEABLE_176 = 10;

    public static final int STYLEABLE_177 = 1;

    public static final int STYLEABLE_178 = 4;

    public static final int STYLEABLE_179 = 5;

    public static final int STYLEABLE_180 = 1;

    public static final int STYLEABLE_181 = 2;

    public static final int STYLEABLE_182 = 11;

    public static final int STYLEABLE_183 = 1;

    public static final int STYLEABLE_184 = 2;

    public static final int STYLEABLE_185 = 12;

    public static final int STYLEABLE_186 = 1;

    public static final int STYLEABLE_187 = 3;

    public static final int STYLEABLE_188 = 13;

    public static final int STYLEABLE_189 = 1;

    public static final int STYLEABLE_190 = 4;

    public static final int STYLEABLE_191 = 0;

    public static final int STYLEABLE_192 = 14;

    public static final int STYLEABLE_193 = 5;

    public static final int STYLEABLE_194 = 1;

    public static final int STYLEABLE_195 = 15;

    public static final int STYLEABLE_196 = 6;

    public static final int STYLEABLE_197 = 123;

    public static final int STYLEABLE_198 = 3;

    public static final int STYLEABLE_199 = 7;

    public static final int STYLEABLE_200 = 0;

    public static final int STYLEABLE_201 = 0;

    public static final int STYLEABLE_202 = 27;

    public static final int STYLEABLE_203 = 8;

    public static final int STYLEABLE_204 = 1;

    public static final int STYLEABLE_205 = 2;

    public static final int STYLEABLE_206 = 2;

    public static final int STYLEABLE_207 = 3;

    public static final int STYLEABLE_208 = 0;

    public static final int STYLEABLE_209 = 3;

    public static final int STYLEABLE_210 = 4;

    public static final int STYLEABLE_211 = 28;

    public static final int STYLEABLE_212 = 14;

    public static final int STYLEABLE_213 = 3;

    public static final int STYLEABLE_214 = 4;

    public static final int STYLEABLE_215 = 5;

    public static final int STYLEABLE_216 = 14;

    /**
     * Last of the scalar positions. The array fields that follow are not compile-time constants,
     * so readers reach the one array object through each field at run time instead of an inlined
     * copy.
     */
    public static final int STYLEABLE_217 = 3;

    /**
     * Has 29 elements, positions 0 to 28. Five of its values also occur in STYLEABLE_ARRAY_5, but
     * at other positions: 2130903217, for example, is at position 13 here and position 3 there.
     */
    public static final int[] STYLEABLE_ARRAY_1 = new int[]{2130903092, 2130903093, 2130903094, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903170, 2130903175, 2130903176, 2130903195, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903228, 2130903231, 2130903259, 2130903276, 2130903288, 2130903291, 2130903292, 2130903331, 2130903334, 2130903362, 2130903371};

    /**
     * One element, so only position 0 is valid; STYLEABLE_ARRAY_25 begins with the same value at
     * its position 0.
     */
    public static final int[] STYLEABLE_ARRAY_2 = new int[]{16842931};

    public static final int[] STYLEABLE_ARRAY_3 = new int[]{16843071};

    /**
     * Has length 0: no position is valid, and a loop over it runs zero times.
     */
    public static final int[] STYLEABLE_ARRAY_4 = new int[]{};

    public static final int[] STYLEABLE_ARRAY_5 = new int[]{2130903092, 2130903093, 2130903125, 2130903217, 2130903334, 2130903371};

    public static final int[] STYLEABLE_ARRAY_6 = new int[]{2130903196, 2130903229};

    /**
     * The single small value 16842994 sorts ahead of the seven larger IDs, taking position 0 while
     * they fill positions 1 to 7; STYLEABLE_ARRAY_42 holds the same value at position 1.
     */
    public static final int[] STYLEABLE_ARRAY_7 = new int[]{16842994, 2130903107, 2130903108, 2130903248, 2130903249, 2130903273, 2130903313, 2130903314};

    /**
     * Holds the same six values in the same order as STYLEABLE_ARRAY_35, yet each initializer
     * creates its own array object, so a change to the elements of one is not seen through the
     * other.
     */
    public static final int[] STYLEABLE_ARRAY_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] STYLEABLE_ARRAY_9 = new int[]{16842960, 16843161};

    public static final int[] STYLEABLE_ARRAY_10 = new int[]{16843161, 16843849, 16843850, 16843851};

    public static final int[] STYLEABLE_ARRAY_11 = new int[]{16843033, 2130903325, 2130903360, 2130903361};

    public static final int[] STYLEABLE_ARRAY_12 = new int[]{16843074, 2130903357, 2130903358, 2130903359};

    public static final int[] STYLEABLE_ARRAY_13 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * 2130903213 lies at position 16 here, at 13 in STYLEABLE_ARRAY_38 and at 7 in
     * STYLEABLE_ARRAY_21, so a position taken for one of these arrays cannot be reused on another.
     */
    public static final int[] STYLEABLE_ARRAY_14 = new int[]{16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903180, 2130903181, 2130903182, 2130903183, 2130903185, 2130903186, 2130903187, 2130903188, 2130903202, 2130903204, 2130903213, 2130903234, 2130903243, 2130903340, 2130903351};

    /**
     * The longest array at 125 elements, and the only one that any position above 29 fits. Its two
     * smaller values take positions 0 and 1, and the larger IDs follow in ascending runs, such as
     * 2130903040 to 2130903052 at positions 2 to 14. Inserting an ID at its sorted spot moves
     * every later element up by one, so positions such as 84 or 124 would then name different IDs.
     */
    public static final int[] STYLEABLE_ARRAY_15 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903073, 2130903077, 2130903078, 2130903079, 2130903080, 2130903086, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903104, 2130903110, 2130903111, 2130903121, 2130903122, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903139, 2130903167, 2130903172, 2130903173, 2130903174, 2130903177, 2130903179, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903219, 2130903227, 2130903244, 2130903245, 2130903246, 2130903247, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903284, 2130903285, 2130903286, 2130903287, 2130903289, 2130903296, 2130903297, 2130903298, 2130903299, 2130903305, 2130903306, 2130903307, 2130903308, 2130903322, 2130903323, 2130903338, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903372, 2130903373, 2130903374, 2130903375, 2130903381, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392};

    public static final int[] STYLEABLE_ARRAY_16 = new int[]{2130903081};

    public static final int[] STYLEABLE_ARRAY_17 = new int[]{16843173, 16843551, 16844359, 2130903082, 2130903233};

    public static final int[] STYLEABLE_ARRAY_18 = new int[]{16843015, 2130903105, 2130903112, 2130903113};

    public static final int[] STYLEABLE_ARRAY_19 = new int[]{2130903084, 2130903085, 2130903097, 2130903128, 2130903184, 2130903215, 2130903321, 2130903353};

    public static final int[] STYLEABLE_ARRAY_20 = new int[]{2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211};

    public static final int[] STYLEABLE_ARRAY_21 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903203, 2130903212, 2130903213, 2130903214, 2130903380};

    /**
     * Contains only values below 2130903040, twelve in ascending order, so its valid positions run
     * from 0 to 11.
     */
    public static final int[] STYLEABLE_ARRAY_22 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] STYLEABLE_ARRAY_23 = new int[]{16843173, 16844052};

    public static final int[] STYLEABLE_ARRAY_24 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903176, 2130903178, 2130903271, 2130903311};

    public static final int[] STYLEABLE_ARRAY_25 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] STYLEABLE_ARRAY_26 = new int[]{16843436, 16843437};

    public static final int[] STYLEABLE_ARRAY_27 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * 23 elements: thirteen smaller values at positions 0 to 12, then ten larger IDs at 13 to 22,
     * so 22 is the highest position it accepts.
     */
    public static final int[] STYLEABLE_ARRAY_28 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083, 2130903155, 2130903222, 2130903223, 2130903278, 2130903310, 2130903376};

    public static final int[] STYLEABLE_ARRAY_29 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903290, 2130903329};

    public static final int[] STYLEABLE_ARRAY_30 = new int[]{16843126, 16843465, 2130903279};

    public static final int[] STYLEABLE_ARRAY_31 = new int[]{2130903327};

    public static final int[] STYLEABLE_ARRAY_32 = new int[]{2130903280, 2130903283};

    public static final int[] STYLEABLE_ARRAY_33 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903124, 2130903154, 2130903171, 2130903216, 2130903224, 2130903235, 2130903293, 2130903294, 2130903303, 2130903304, 2130903330, 2130903335, 2130903382};

    public static final int[] STYLEABLE_ARRAY_34 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903288};

    public static final int[] STYLEABLE_ARRAY_35 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Its single value 16843161 is also the first element of STYLEABLE_ARRAY_10 and the second of
     * STYLEABLE_ARRAY_9.
     */
    public static final int[] STYLEABLE_ARRAY_36 = new int[]{16843161};

    public static final int[] STYLEABLE_ARRAY_37 = new int[]{16843044, 16843045, 16843074, 2130903312, 2130903324, 2130903336, 2130903337, 2130903339, 2130903354, 2130903355, 2130903356, 2130903377, 2130903378, 2130903379};

    public static final int[] STYLEABLE_ARRAY_38 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903204, 2130903213, 2130903340, 2130903351};

    /**
     * Thirty elements, second in length only to STYLEABLE_ARRAY_15, so 29 is its last valid
     * position; ten of its IDs, 2130903156 to 2130903161, 2130903259, 2130903288, 2130903331 and
     * 2130903362, also occur in STYLEABLE_ARRAY_1.
     */
    public static final int[] STYLEABLE_ARRAY_39 = new int[]{16842927, 16843072, 2130903106, 2130903126, 2130903127, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903259, 2130903260, 2130903261, 2130903272, 2130903274, 2130903275, 2130903288, 2130903331, 2130903332, 2130903333, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370};

    public static final int[] STYLEABLE_ARRAY_40 = new int[]{16842752, 16842970, 2130903281, 2130903282, 2130903352};

    public static final int[] STYLEABLE_ARRAY_41 = new int[]{16842964, 2130903095, 2130903096};

    /**
     * Three elements, positions 0 to 2; its first value 16842960 also appears in
     * STYLEABLE_ARRAY_9, STYLEABLE_ARRAY_27 and STYLEABLE_ARRAY_28.
     */
    public static final int[] STYLEABLE_ARRAY_42 = new int[]{16842960, 16842994, 16842995};
}
