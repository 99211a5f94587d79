/*
 * Robolectric tests that work the setup screen through its views and check three effects: the
 * stored preference, the preview bitmap and a started UpdateService. The activity and preferences
 * are created in field initialisers, so each test method, which gets a fresh instance, starts with
 * a newly set-up screen. preview() and field() fetch the preview bitmap and a size field for the
 * assertions.
 */
package fenlafen.justabouttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	private final SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
	private final SharedPreferences pref = activity.getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);

	/**
	 * Expects the preview ImageView to hold a BitmapDrawable; any other drawable makes the cast
	 * throw.
	 */
	private Bitmap preview() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagePreview)).getDrawable()).getBitmap();
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void opensWithDefaultSizesAndDrawsThePreview() {
		// This relies on the test screen having density 1, where defaultTextSize gives exactly 24.
		assertEquals("24", field(R.id.editTextFirst).getText().toString());
		assertEquals("24", field(R.id.editTextSecond).getText().toString());
		Bitmap preview = preview();
		boolean white = false;
		// Every pixel is scanned for opaque white, the default fill. Antialiased edges blend with
		// the outline, so the match comes from glyph interiors.
		for (int x = 0; x < preview.getWidth(); x++) {
			for (int y = 0; y < preview.getHeight(); y++) {
				white |= preview.getPixel(x, y) == SetupDefaults.DEFAULT_TEXT_COLOR;
			}
		}
		assertTrue(white);
	}

	@Test
	public void pickingAColourStoresItRedrawsAndRefreshesThePlacedWidgets() {
		Application app = RuntimeEnvironment.getApplication();
		// A placed widget gives the screen something to refresh, so a started UpdateService can be
		// expected after each pick.
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget2x2.class, R.layout.widget_2x2);
		int[] pickers = { R.id.colorPickerViewFirst, R.id.colorPickerViewSecond, R.id.colorPickerViewBorder };
		String[] keys = { "PREF_FIRST_COLOR", "PREF_SECOND_COLOR", "PREF_BORDER_COLOR" };
		for (int i = 0; i < pickers.length; i++) {
			// The list is cleared each round, so getNextStartedService sees only the start caused
			// by this pick.
			shadowOf(app).clearStartedServices();
			Bitmap before = preview();
			// A press at x 60, y 5 lands in the picker's hue band, which reports a fully saturated
			// opaque hue, never white.
			activity.findViewById(pickers[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 5, 0));
			int color = pref.getInt(keys[i], 0);
			assertEquals(0xFF, color >>> 24);
			assertNotEquals(SetupDefaults.DEFAULT_TEXT_COLOR, color);
			assertFalse(preview().sameAs(before));
			assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		}
	}

	@Test
	public void plusAndMinusChangeTheSizeByOneAndStoreIt() {
		// Each row gives the button, the field and the expected text after the click. The rows run
		// in order, so the sizes go 25, 24, 23, 24 and end at the default.
		int[][] clicks = { { R.id.buttonFirstPlus, R.id.editTextFirst, 25 }, { R.id.buttonFirstMinus, R.id.editTextFirst, 24 },
				{ R.id.buttonSecondMinus, R.id.editTextSecond, 23 }, { R.id.buttonSecondPlus, R.id.editTextSecond, 24 } };
		for (int[] click : clicks) {
			Bitmap before = preview();
			activity.findViewById(click[0]).performClick();
			assertEquals(Integer.toString(click[2]), field(click[1]).getText().toString());
			assertFalse(preview().sameAs(before));
		}
		// Only the final stored values are checked, so this proves that each field's last click
		// was saved.
		assertEquals(24, pref.getInt("PREF_FIRST_TEXT_SIZE", 0));
		assertEquals(24, pref.getInt("PREF_SECOND_TEXT_SIZE", 0));
	}

	@Test
	public void aTypedSizeIsStoredWhenTheFieldLosesFocus() {
		EditText first = field(R.id.editTextFirst);
		first.requestFocus();
		first.setText("40");
		Bitmap before = preview();
		// Moving focus to the other field is what makes the typed 40 get stored and redrawn.
		field(R.id.editTextSecond).requestFocus();
		assertEquals(40, pref.getInt("PREF_FIRST_TEXT_SIZE", 0));
		// A 40 px first line has a larger font spacing, so the preview bitmap grows taller.
		assertTrue(preview().getHeight() > before.getHeight());
		first.requestFocus();
		// An emptied field that loses focus, followed by a plus click, must leave the stored 40
		// unchanged.
		first.setText("");
		field(R.id.editTextSecond).requestFocus();
		activity.findViewById(R.id.buttonFirstPlus).performClick();
		assertEquals(40, pref.getInt("PREF_FIRST_TEXT_SIZE", 0));
	}
}
