package cn.callalin.config;

/**
 * Declares no methods; it only tags implementing types.
 */
public interface Marker {
}
