/*
 * TextView that paints a square highlight drawable sliding across itself, repeating every 1.5
 * seconds once started. The 0-to-1 ValueAnimator only invalidates the view, onDraw reads its
 * current value to place the square, and pause, resume and detach all act on that one animator.
 */
package cmcm.com.keyboard.themeapk.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cmcm.com.keyboard.themeapk.base.DrawableIds;

public class HighlightTextView extends TextView {
	private final Drawable highlight;
	private ValueAnimator sweep;

	public HighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlight = context.getResources().getDrawable(DrawableIds.button_high_light, null);
	}

	public void startHighlight() {
		// Starting is idempotent, and pause and resume do nothing before the first start.
		if (sweep == null) {
			sweep = ValueAnimator.ofFloat(0f, 1f);
			sweep.setDuration(1500);
			sweep.setRepeatCount(ValueAnimator.INFINITE);
			sweep.addUpdateListener(animation -> invalidate());
			sweep.start();
		}
	}

	public void pauseHighlight() {
		if (sweep != null) {
			sweep.pause();
		}
	}

	public void resumeHighlight() {
		if (sweep != null) {
			sweep.resume();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (sweep != null) {
			sweep.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sweep != null) {
			int side = getHeight();
			// The square runs from one side-length left of the view to its right edge. With width
			// 300 and height 50, value 0 gives left -50 and value 1 gives 300.
			int left = (int) ((float) sweep.getAnimatedValue() * (getWidth() + side)) - side;
			highlight.setBounds(left, 0, left + side, side);
			highlight.draw(canvas);
		}
	}
}
