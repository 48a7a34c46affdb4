/*
 * Callback receiving a float progress value; Flip3dAnimation passes its interpolated time.
 */
package cn.callalin.android.common.ui;

public interface ProgressListener {

    void onProgress(float progress);
}
