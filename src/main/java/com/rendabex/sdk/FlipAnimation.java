/*
 * Animates a view turning about its vertical axis, sweeping linearly from a start angle to an end
 * angle around a fixed pivot point. Each frame, applyTransformation writes a Camera rotation into
 * the transformation matrix. The Camera is created in initialize, which the animation framework
 * calls before any frame is applied.
 */
package com.rendabex.sdk;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * View翻转的动画，可以设置翻转的角度。
 * 
 *
 */
public final class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    /** 
     * 构造函数。
     * 
     * @param from 起始的角度。
     * @param to 结束的角度。
     * @param pivotX Float,设置焦点X轴。
     * @param pivotY Float,设置焦点Y轴。
     * @param reverse true为反向。
     */
    public FlipAnimation(float from, float to, float pivotX, float pivotY, 
    		boolean reverse) {
        this.fromDegrees = from;
        this.toDegrees = to;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = 0.0f;
        this.reverse = reverse;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, 
    		int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear sweep: from 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
        final float degrees = fromDegrees + (this.toDegrees - fromDegrees) * interpolatedTime;
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // Saving and restoring keeps each frame's rotation from adding onto the camera state left
        // by the previous frame.
        camera.save();

        // The constructor sets depth to zero, so both branches translate by zero along z.
        if (reverse) {
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about (pivotX, pivotY) rather than the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
