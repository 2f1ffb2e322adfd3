/*
 * Draws a circle and a tick as one two-contour path, which onSizeChanged builds. onDraw traces the
 * fraction mProgress of each contour. startAnimator drives mProgress from 0 to 1 and redraws on
 * every frame. Before any animation mProgress is 1, so the full mark shows.
 */
package com.android.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Success mark: a circle with a tick inside, drawn stroke by stroke when startAnimator() runs.
 */
public class RightMarkView extends View {
    private Paint mPaint;
    private Path mPath = new Path();
    /**
     * Reused every frame to hold the partial contours, so onDraw allocates no path.
     */
    private Path mDrawPath = new Path();
    private PathMeasure mPathMeasure = new PathMeasure();
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public RightMarkView(Context context) {
        super(context);
        init();
    }

    public RightMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Draws the mark from nothing to whole over half a second.
     */
    public void startAnimator() {
        if (mAnimator != null) {
            // Cancelling the previous run stops two animators from writing mProgress in turn.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = mPaint.getStrokeWidth();
        // The radius is inset by one stroke width so the stroke is not clipped at the edge. For
        // example, 100 x 80 with a 6px stroke gives radius 34 around (50, 40).
        float radius = Math.min(w, h) / 2f - stroke;
        float cx = w / 2f;
        float cy = h / 2f;
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The tick's points scale with the radius, so the tick fits a circle of any size.
        mPath.moveTo(cx - radius * 0.5f, cy);
        mPath.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
        mPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle and the tick are two contours of the path; each is drawn up to the progress.
        mDrawPath.reset();
        // forceClosed false measures the tick as the open two-segment line it is.
        mPathMeasure.setPath(mPath, false);
        do {
            // getLength refers to the current contour, so at 0.5 half the circle and half the tick
            // are drawn. Passing true starts each piece with a moveTo, so it does not join the
            // previous one.
            mPathMeasure.getSegment(0, mPathMeasure.getLength() * mProgress, mDrawPath, true);
        } while (mPathMeasure.nextContour());
        canvas.drawPath(mDrawPath, mPaint);
    }
}
