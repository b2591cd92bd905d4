package uy.com.tordevel.localizanc;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a floor plan fitted to the view; pinching zooms it and dragging moves it.
 */
public class ZoomableImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final PointF mUltimo = new PointF();
	private final ScaleGestureDetector mScaleDetector;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the gesture's focus keeps the point under the fingers fixed while
				// zooming.
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch takes over the fitted position, so zoom and drag start from what shows.
		if (getScaleType() != ScaleType.MATRIX) {
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(mMatrix);
		}
		mScaleDetector.onTouchEvent(event);
		// Drags only with one finger and no pinch in progress, so lifting one finger of a pinch
		// does not jerk the plan.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
			mMatrix.postTranslate(event.getX() - mUltimo.x, event.getY() - mUltimo.y);
			setImageMatrix(mMatrix);
		}
		// Updated on every event, including down and pointer changes. That way the next move's
		// delta starts from the latest touch, and the first move after a down does not jump.
		mUltimo.set(event.getX(), event.getY());
		return true;
	}
}
