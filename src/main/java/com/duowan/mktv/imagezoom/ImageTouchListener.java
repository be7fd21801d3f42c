package com.duowan.mktv.imagezoom;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的拖动与缩放: one finger moves the picture, two fingers zoom it about their midpoint. The
 * result is set as the ImageView's image matrix, so it shows only while the view's scale type is
 * MATRIX.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * Two fingers closer than this many pixels do not start a zoom, so the ratio of distances
	 * stays well defined.
	 */
	private static final float MIN_DISTANCE = 10f;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float startDistance = 1f;
	private int mode = NONE;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Starts from what the view shows now, so an earlier move or zoom is kept.
			matrix.set(view.getImageMatrix());
			// Every MOVE rebuilds from savedMatrix, so a drag is the total offset from the
			// touch-down point, not a sum of steps.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Fingers closer than MIN_DISTANCE keep the drag going; the drag follows pointer 0
			// through event.getX().
			if (startDistance > MIN_DISTANCE) {
				savedMatrix.set(matrix);
				// The pivot is fixed where the zoom began, even if the fingers then move apart
				// off-centre.
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; the finger still down does nothing until a new
			// ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDistance = distance(event);
				// Below MIN_DISTANCE the last scale stays as it is.
				if (newDistance > MIN_DISTANCE) {
					matrix.set(savedMatrix);
					// Example: fingers 100 px apart moving to 150 px zoom by 1.5.
					float scale = newDistance / startDistance;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		default:
			break;
		}
		view.setImageMatrix(matrix);
		// Consuming every event keeps MOVE and UP events coming to this listener.
		return true;
	}

	private static float distance(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			// With one pointer, 0 is below MIN_DISTANCE, so no zoom starts or changes.
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
