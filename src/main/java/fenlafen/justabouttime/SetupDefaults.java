/*
 * Keeps the widgets' default colours and text size, reads the five stored setup values from a
 * private preference file into a Settings holder, and draws a two-line preview bitmap from such a
 * holder. loadSettings supplies what renderPreview draws. renderPreview builds one Paint per line
 * with linePaint and passes each to drawLine, which changes that Paint's style and colour as it
 * draws, so a Paint is not reused after drawLine.
 */
package fenlafen.justabouttime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Defaults, stored settings and the preview drawing for the setup screen.
 */
public final class SetupDefaults {
	// The colours UpdateService paints the widgets with: opaque white text, ARGB 64,0,0,0 outline.
	static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
	static final int DEFAULT_BORDER_COLOR = 0x40000000;

	/**
	 * A plain holder with no behaviour: colours are ARGB ints, and sizes are pixel values handed
	 * straight to Paint.setTextSize.
	 */
	static final class Settings {
		int firstColor;
		int secondColor;
		int borderColor;
		int firstTextSize;
		int secondTextSize;
	}

	// The widgets' 24 px text, scaled for this screen's density.
	static int defaultTextSize(Context context) {
		// The cast truncates, so at density 1.33 the result is 31, not 32; at density 1 it is
		// exactly 24.
		return (int) (24 * context.getResources().getDisplayMetrics().density);
	}

	static Settings loadSettings(Context context) {
		// The tests open this same file and these keys to check what the setup screen stored.
		SharedPreferences pref = context.getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
		Settings settings = new Settings();
		settings.firstColor = pref.getInt("PREF_FIRST_COLOR", DEFAULT_TEXT_COLOR);
		settings.secondColor = pref.getInt("PREF_SECOND_COLOR", DEFAULT_TEXT_COLOR);
		settings.borderColor = pref.getInt("PREF_BORDER_COLOR", DEFAULT_BORDER_COLOR);
		// The default follows the screen density at load time, so it applies only to a size that
		// was never stored; a stored size is used unchanged.
		settings.firstTextSize = pref.getInt("PREF_FIRST_TEXT_SIZE", defaultTextSize(context));
		settings.secondTextSize = pref.getInt("PREF_SECOND_TEXT_SIZE", defaultTextSize(context));
		return settings;
	}

	/**
	 * Draws a sample time on two centred lines as the widgets do, in the given colours and sizes.
	 */
	static Bitmap renderPreview(Context context, Settings settings) {
		Resources res = context.getResources();
		String line1 = res.getString(R.string.half);
		String line2 = HourText.getHourString(res, 3, 15);
		Paint first = linePaint(context, "fonts/Roboto-Light.ttf", settings.firstTextSize);
		Paint second = linePaint(context, "fonts/Roboto-Bold.ttf", settings.secondTextSize);

		// The width fits the wider line plus a 5 px margin on each side: lines measuring 120 and
		// 96 px give 130.
		int width = (int) Math.max(first.measureText(line1), second.measureText(line2)) + 10;
		// The height stacks both lines' font spacing plus 5 px above and below.
		int height = (int) (first.getFontSpacing() + second.getFontSpacing()) + 10;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawLine(canvas, line1, first, 5 - first.ascent(), settings.firstColor, settings.borderColor);
		drawLine(canvas, line2, second, 5 + first.getFontSpacing() - second.ascent(), settings.secondColor, settings.borderColor);
		return bitmap;
	}

	private static Paint linePaint(Context context, String fontFile, int size) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(FontCache.getTypeface(context, fontFile));
		// The 2 px stroke width only takes effect in drawLine's STROKE pass, where it draws the
		// outline.
		paint.setStrokeWidth(2);
		paint.setTextSize(size);
		return paint;
	}

	// Stroke first, then fill over it, as UpdateService.renderBitmap does.
	private static void drawLine(Canvas canvas, String line, Paint paint, float y, int color, int borderColor) {
		Path p = new Path();
		// The path is built once and centred horizontally in the bitmap, so the outline and the
		// fill line up exactly.
		paint.getTextPath(line, 0, line.length(), (canvas.getWidth() - paint.measureText(line)) / 2, y, p);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		canvas.drawPath(p, paint);
		// The fill is drawn over the centred stroke and hides its inner half, so only the outer
		// edge of the outline shows.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawPath(p, paint);
	}
}
