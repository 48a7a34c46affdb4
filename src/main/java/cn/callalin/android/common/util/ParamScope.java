package cn.callalin.android.common.util;

/**
 * 参数级别。
 *
 */
public enum ParamScope {

    /**
     * 固定和动态的参数都需要
     */
    All,

    /**
     * 只要固定的参数
     */
    Fixed,

    /**
     * 只要动态的参数
     */
    Dynamic

}
