/*
 * Rotates a view about the vertical axis through a given center while moving it along the depth
 * axis, building each frame's matrix from a Camera. The angle moves linearly from fromDegrees to
 * toDegrees. The depth offset of 300 shrinks to zero, or grows from zero when reverse is set.
 */
package com.duowan.mktv.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{

    private final float fromDegrees;

    private final float toDegrees;

    private final float centerX;

    private final float centerY;

    private final float depth;

    private final boolean reverse;

    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
            boolean reverse)
    {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 300f;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is made here, so applyTransformation depends on the framework calling
        // initialize first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        float fromDegrees = this.fromDegrees;
        // Going from 0 to 90 degrees, an interpolatedTime of 0.5 gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translate and rotate from building up on the shared
        // camera.
        camera.save();
        if (reverse)
        {
            camera.translate(0, 0, depth * interpolatedTime);
        } else
        {
            camera.translate(0, 0, depth * (1f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the center to the origin before the rotation and back after makes it pivot on
        // (centerX, centerY) rather than the view's top left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
