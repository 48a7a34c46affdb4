package cn.callalin.ids;

public final class LayoutIds {
    /**
     * Resource id constant; keep it matching the generated resource table.
     */
    public static final int weiboMain = 2130903087;
    /**
     * Like weiboMain, this value must match the generated resource table.
     */
    public static final int weiboShareUi = 2130903088;
}
