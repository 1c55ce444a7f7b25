package app.resources;

/**
 * Constant table of attribute resource ids; the class has no other members.
 */
public final class AttrIds {

    // Attribute resource ids of a styleable.
    public static final int[] attrIds = {
            2130968797,
            2130968798,
            2130968799,
            2130968800
    };
}
