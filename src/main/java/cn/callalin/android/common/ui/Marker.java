/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package cn.callalin.android.common.ui;

public interface Marker {

}
