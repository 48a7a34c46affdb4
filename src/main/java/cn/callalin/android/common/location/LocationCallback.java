/*
 * Declares no methods; LocationContext keeps a field of this type.
 */
package cn.callalin.android.common.location;

public interface LocationCallback {
}
