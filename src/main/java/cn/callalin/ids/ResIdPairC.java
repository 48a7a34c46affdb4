package cn.callalin.ids;

public final class ResIdPairC {
    /**
     * Resource id constant; keep it matching the generated resource table.
     */
    public static final int idFirst = 2130903087;
    public static final int idSecond = 2130903088;
}
