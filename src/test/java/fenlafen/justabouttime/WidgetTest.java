/*
 * Robolectric tests for the widget side. They place each of the three widget sizes through the
 * shadow AppWidgetManager, run UpdateService once over all of them, and ask HourText for every
 * hour of each word set. The three static arrays are parallel and indexed by size: provider class,
 * layout and the bitmap width the service should draw.
 */
package fenlafen.justabouttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private static final Class<?>[] PROVIDERS = { Widget2x2.class, Widget4x1.class, Widget4x2.class };
	private static final int[] LAYOUTS = { R.layout.widget_2x2, R.layout.widget_4x1, R.layout.widget_4x2 };
	/**
	 * Expected bitmap widths in pixels for the 2x2, 4x1 and 4x2 widgets; every bitmap is expected
	 * to be 80 pixels high.
	 */
	private static final int[] WIDTHS = { 190, 190, 380 };

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	@SuppressWarnings("unchecked")
	private int place(int size) {
		// The cast is unchecked because PROVIDERS is typed Class<?>, so it relies on every entry
		// extending AppWidgetProvider.
		return widgets.createWidget((Class<? extends AppWidgetProvider>) PROVIDERS[size], LAYOUTS[size]);
	}

	@Test
	public void placingAWidgetStartsTheServiceAndSetsTheMinuteAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (int size = 0; size < PROVIDERS.length; size++) {
			place(size);
			// Each placement must start the service once and schedule one alarm. The getNext calls
			// consume them in order, so each loop turn checks its own.
			assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(60000, alarm.getIntervalMs());
			// The alarm's saved PendingIntent must target UpdateService, so each minute restarts
			// the same service.
			assertEquals(UpdateService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
	}

	@Test
	public void theServiceDrawsBothLinesIntoEveryPlacedWidget() {
		int[] ids = new int[PROVIDERS.length];
		for (int size = 0; size < PROVIDERS.length; size++) {
			ids[size] = place(size);
		}
		// A single start, with no flags and start id 1, must redraw every placed widget, not only
		// the latest.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		for (int size = 0; size < PROVIDERS.length; size++) {
			for (int image : new int[] { R.id.image1, R.id.image2 }) {
				ImageView view = (ImageView) widgets.getViewFor(ids[size]).findViewById(image);
				Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
				assertEquals(WIDTHS[size], bitmap.getWidth());
				assertEquals(80, bitmap.getHeight());
				// An all-transparent bitmap of the same size stands for a blank one, so this fails
				// if nothing was drawn.
				assertFalse(bitmap.sameAs(Bitmap.createBitmap(WIDTHS[size], 80, Bitmap.Config.ARGB_8888)));
			}
		}
	}

	@Test
	public void everyHourTheServiceAsksForHasAWord() {
		Resources res = app.getResources();
		for (int set = 1; set <= 3; set++) {
			for (int hour = 0; hour < 24; hour++) {
				// Sets 1 to 3 must each give a non-empty word for all 24 hours, 0 to 23.
				assertFalse(HourText.getHourString(res, set, hour).isEmpty());
			}
		}
		// Set 3 is asked with the coming hour: at 23:20 it must name eleven.
		assertEquals("eleven", HourText.getHourString(res, 3, 0));
	}
}
