/*
 * Animates a view flipping about its vertical axis over 1.5 seconds while pushing it away and
 * bringing it back, reporting each frame's progress to an optional listener. initialize must run
 * before applyTransformation, since it creates the Camera that builds each frame's matrix.
 */
package cn.callalin.android.common.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3dAnimation extends Animation {

    private final boolean forward;

    private float pivotY;

    private float pivotX;

    private Camera camera;
    
    private ProgressListener progressListener;

    public Flip3dAnimation(float pivotx, float pivoty) {
        forward = true;
        setDuration(1500L);
        pivotY = pivoty;
        pivotX = pivotx;
    }

    public final void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    protected final void applyTransformation(float
            interpolatedTime, Transformation transformation) {
        
        if (progressListener != null)
            progressListener.onProgress(interpolatedTime);
        
        float endRotation;
        float startRotation;
        if (forward) {
            endRotation = 180F;
            startRotation = 0F;
        }
        else if (!forward) {
            startRotation = 360F;
            endRotation = 180F;
        } else {
            endRotation = 0F;
            startRotation = 0F;
        }
        float yRotation = startRotation + (endRotation - startRotation) * interpolatedTime;
        float y = yRotation;
        // Past the halfway point the angle is shifted by 180 degrees so the front face shows
        // again: at time 0.75 the 135-degree rotation becomes -45.
        if ((double) interpolatedTime > 0.5D) {
            y = yRotation - 180F;
        }
        // Depth peaks mid-flip: 155 at time 0.5, 77.5 at 0.25 and 0.75, and 0 at both ends.
        float zDepth = (0.5F - Math.abs(interpolatedTime - 0.5F)) *
                       310F;
        Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.translate(0.0F, 0.0F, zDepth);
        camera.rotateY(y);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin first and back afterwards makes the rotation turn around
        // (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

}
