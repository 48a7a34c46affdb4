package cn.callalin.android.common;

/**
 * Literal animation ids. They do not follow renumbered generated resources.
 */
public final class AnimIds {
    /**
     * Resource ids come in consecutive pairs; keep both in sync.
     */
    public static final int leftPanelOut = 2130968578;
    public static final int rightPanelIn = 2130968579;
}
