/*
 * Draws a circular viewfinder: a thin, semi-transparent white ring plus a half-transparent black
 * shade over everything outside the circle. The circle's diameter is the screen width, read once
 * at construction. Its centre starts at (radius, radius) and can be shifted by setLocation.
 * initSize switches on software layering, so the path clip in onDraw is done by the software
 * renderer.
 */
package com.android.appoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class CircleMaskedView extends View {
	private float circleRadius;
	private float ringWidth;
	private float circleCenterX;
	private float circleCenterY;
	Paint mPaint = null;
	Path mPath = null;
	RectF mOval = null;

	public CircleMaskedView(Context context) {
		super(context);
		initSize();
	}

	public CircleMaskedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initSize();
	}

	public CircleMaskedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSize();
	}

	private void initSize() {
		mPaint = new Paint();
		mPath = new Path();
		mOval = new RectF();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		ringWidth = 3.33f * metrics.density;
		// The division is done in integers before the float store, so a width of 1081 px gives a
		// radius of 540, not 540.5.
		circleRadius = metrics.widthPixels /2;
		circleCenterX = circleRadius;
		circleCenterY = circleRadius;
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Offsets the centre from its default position; e.g. with radius 540, setLocation(0, 200) puts
	 * the centre at (540, 740).
	 */
	public void setLocation(int left, int top) {
		this.circleCenterX = circleRadius + left;
		this.circleCenterY = circleRadius + top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		mPaint.setStrokeWidth(ringWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		// As an ARGB colour int, Integer.MAX_VALUE is 0x7FFFFFFF, which is white at about half
		// opacity.
		mPaint.setColor(Integer.MAX_VALUE);
		mPaint.setAntiAlias(true);
		// draw ring
		mOval.left = circleCenterX - circleRadius + ringWidth/2;
		mOval.top = circleCenterY - circleRadius + ringWidth/2;
		mOval.right = circleCenterX + circleRadius - ringWidth/2;
		mOval.bottom = circleCenterY + circleRadius - ringWidth/2;
		canvas.drawArc(mOval, 0, 360, false, mPaint);

		// draw mask
		mPath.reset();
		mPath.addCircle(circleCenterX, circleCenterY, circleRadius,
				Path.Direction.CCW);

		// Clipping with DIFFERENCE excludes the circle, so drawColor shades only the area outside
		// it; save and restore undo the clip afterwards.
		canvas.clipPath(mPath, Region.Op.DIFFERENCE);
		canvas.drawColor(0x7f000000);

		canvas.restore();

	}

}
