/*
 * Stand-in for the third-party colour picker view, which no package registry serves: a hue band
 * with the current colour beside it; a touch on the band picks the opaque colour of that hue.
 */
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final Paint paint = new Paint();
	private int color;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Shows the colour without calling the listener.
	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int band = getWidth() - getHeight();
		for (int x = 0; x < band; x++) {
			paint.setColor(hueAt(x));
			canvas.drawRect(x, 0, x + 1, getHeight(), paint);
		}
		paint.setColor(color);
		canvas.drawRect(band, 0, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setColor(hueAt(event.getX()));
		if (listener != null) {
			listener.onColorChanged(color);
		}
		return true;
	}

	// The band is the width less a square for the current colour; hues run 0 to 360 across it.
	private int hueAt(float x) {
		float hue = 360 * Math.min(Math.max(x / (getWidth() - getHeight()), 0), 1);
		return Color.HSVToColor(new float[] { hue, 1, 1 });
	}
}
