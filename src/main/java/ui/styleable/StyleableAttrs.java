/*
 * Holds eleven public static int arrays and nothing else; the class is abstract and declares no
 * methods, so callers read the arrays through the class name. Each array lists its values in
 * ascending order, with the eight-digit values ahead of the ten-digit ones. Several arrays
 * overlap: the eleventh repeats the tenth exactly, the tenth contains all of the first, the fifth
 * equals the first four entries of the fourth, and the third's only value is the fourth's last.
 */
package ui.styleable;

public abstract class StyleableAttrs {

    /**
     * Six entries, so valid indexes run from 0 to 5.
     */
    public static final int[] attrIdsFirst = new int[]{
            16843247,
            16843248,
            16843249,
            2130903455,
            2130904117,
            2130904118};

    /**
     * Twelve entries: six eight-digit values, then six ten-digit ones.
     */
    public static final int[] attrIdsSecond = new int[]{
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130903448,
            2130903449,
            2130903450,
            2130903454,
            2130903918,
            2130903970};

    /**
     * A one-element array, so its only valid index is 0.
     */
    public static final int[] attrIdsThird = new int[]{
            2130904295};

    /**
     * The same as attrIdsFifth with one more value at index 4.
     */
    public static final int[] attrIdsFourth = new int[]{
            16842930,
            16843256,
            2130903510,
            2130903511,
            2130904295};

    public static final int[] attrIdsFifth = new int[]{
            16842930,
            16843256,
            2130903510,
            2130903511};

    /**
     * The largest array, with thirty-six entries; inserting a value here shifts the index of every
     * later entry by one.
     */
    public static final int[] attrIdsSixth = new int[]{
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
            2130903089,
            2130903091,
            2130903442,
            2130903445,
            2130903496,
            2130903498,
            2130903607,
            2130903634,
            2130903639,
            2130903662,
            2130903693,
            2130903704,
            2130903931,
            2130903959,
            2130904022,
            2130904039,
            2130904060,
            2130904116,
            2130904240,
            2130904308};

    public static final int[] attrIdsSeventh = new int[]{
            16843239,
            2130903656,
            2130903932};

    public static final int[] attrIdsEighth = new int[]{
            16843039,
            16843040,
            2130903851,
            2130903856};

    public static final int[] attrIdsNinth = new int[]{
            16842994,
            16843062,
            2130903084,
            2130903861,
            2130904019,
            2130904048,
            2130904291};

    public static final int[] attrIdsTenth = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130903455,
            2130904117,
            2130904118,
            2130904125,
            2130904126};

    /**
     * Same contents as attrIdsTenth, but a separate array object, so writing to one leaves the
     * other unchanged.
     */
    public static final int[] attrIdsEleventh = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130903455,
            2130904117,
            2130904118,
            2130904125,
            2130904126};
}
