/*
 * Stand-in for the LoadingDrawable library, which no registry serves: a Drawable that its
 * renderer draws, turning while started. Only the members that the apps call.
 */
package app.dinus.com.loadingdrawable.render;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.dinus.com.loadingdrawable.render.circle.rotate.WhorlLoadingRenderer;

public class LoadingDrawable extends Drawable implements Animatable {
    private final WhorlLoadingRenderer renderer;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public LoadingDrawable(WhorlLoadingRenderer renderer) {
        this.renderer = renderer;
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            renderer.setDegrees((Float) animation.getAnimatedValue());
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds());
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Alpha and the colour filter are ignored in this stub, whereas the library's drawable passes
     * both on to its renderer.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
