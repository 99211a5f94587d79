/*
 * Renders a rounded, spoken-style time as two text bitmaps and pushes them to every placed widget
 * of three sizes. onStartCommand collects the ids for each provider class and calls updateWidget
 * with that size's layout. updateWidget picks a minute phrase and an hour word, and renderBitmap
 * draws each with fonts from FontCache.
 */
package fenlafen.justabouttime;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UpdateService extends Service {
	

	/**
	 * The canvas and text size come from the layout, and width and height stay 0 for any other
	 * layout.
	 */
	private static Bitmap renderBitmap(Context context, int widgetlayout, int line, String time, String fontFile) {
		int width = 0;
		int height = 0;
		
		switch (widgetlayout) {
		  case R.layout.widget_2x2 : width = 190; height = 80; break;
		  case R.layout.widget_4x1 : width = 190; height = 80; break;
		  case R.layout.widget_4x2 : width = 380; height = 80; break;
		}
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(bitmap); 
        
        Paint outline = new Paint();
        outline.setAntiAlias(true);
        outline.setSubpixelText(true);
		// A black stroke at alpha 64 of 255 is drawn first, so the white fill painted over it
		// hides its inner half and leaves a soft edge.
		outline.setARGB(64, 0, 0, 0);
		outline.setTypeface(FontCache.getTypeface(context, fontFile));
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2);
        
	    Paint text = new Paint();
	    text.setAntiAlias(true);
	    text.setSubpixelText(true);
		text.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		text.setTypeface(FontCache.getTypeface(context, fontFile));
		
		if (widgetlayout == R.layout.widget_2x2) {
			outline.setTextSize(24);
			text.setTextSize(24);
		}
		if (widgetlayout == R.layout.widget_4x1) {
			outline.setTextSize(24);
			text.setTextSize(24);
		}
		if (widgetlayout == R.layout.widget_4x2) {
			outline.setTextSize(38);
			text.setTextSize(38);
		}
		
        // Because ascent is negative, this puts the text's vertical middle on the canvas middle;
        // for example, height 80 with ascent -22 and descent 6 gives y = 40 + 8 = 48.
        int x = (int) ((canvas.getWidth() - text.measureText(time))/2);
        int y = (int) ((canvas.getHeight()/2) - ((text.descent() + text.ascent()) / 2));

        if (widgetlayout == R.layout.widget_4x1) {
      	   if (line == 1) {
         	   x = (int) (canvas.getWidth() - text.measureText(time) - 5);
     	   } else {
     		   x = 5;
     	   }
        }
        if (widgetlayout == R.layout.widget_4x2) {
     	   if (line == 1) {
         	   y += 10;
     	   } else {
     		   y -= 15;
     	   }
        }
        if (widgetlayout == R.layout.widget_2x2) {
     	   if (line == 1) {
         	   y += 10;
     	   } else {
     		   y -= 15;
     	   }
        }
        
        // Turning the text into one path lets the same glyph outline be stroked and then filled.
        Path p = new Path();
        text.getTextPath(time, 0, time.length(), x, y, p);
        
        canvas.drawPath(p, outline); 
        canvas.drawPath(p, text);
     
        return bitmap;        
	}
   
	/**
	 * The layout must match the widget's provider, because it chooses both the RemoteViews and the
	 * bitmap size.
	 */
	private void updateWidget(AppWidgetManager appWidgetManager,int appWidgetId, int widgetlayout)
    {
    	// Update the widgets via the service
    	RemoteViews updateViews = new RemoteViews(this.getPackageName(), widgetlayout);          

		Date date = new Date();
	    Calendar now = GregorianCalendar.getInstance();
	    now.setTime(date);
	    int h = now.get(Calendar.HOUR_OF_DAY);
	    int m = now.get(Calendar.MINUTE);
	    
	    // Get resources
        Resources res = this.getResources();
	    
	    // Now for the first line
	    String str1="";
	    // The bands cover minutes 0 to 59 with no gaps (0–4, 5–9, 10–20, 21–39, 40–50, 51–55,
	    // 56–59), and the first and last bands share one phrase.
	    if (m<5) { str1=res.getString(R.string.exact); }
	    if (m>=5 && m < 10) { str1=res.getString(R.string.near); }
	    if (m >= 10 && m <= 20) { str1=res.getString(R.string.quarter); }
	    if (m > 20 && m < 40) { str1=res.getString(R.string.half); }
	    if (m >= 40 && m <= 50) { str1=res.getString(R.string.quarterbefore); }
	    if (m > 50 && m <= 55) { str1=res.getString(R.string.soon); }
		if (m > 55) { str1=res.getString(R.string.exact); }
		updateViews.setImageViewBitmap(R.id.image1, renderBitmap(this, widgetlayout, 1, str1, "fonts/Roboto-Light.ttf"));
        
		// Now for the second line
	    str1 = "";
	    // From minute 10 onward, the second line names the next hour, with 23 wrapping to 0; for
	    // example, 23:58 gives set 1 with hour 0.
	    int nextHour = h + 1;
	    if (nextHour > 23) { nextHour = 0; }
	    if (m<5) { str1=HourText.getHourString(res, 1, h); }
	    if (m>=5 && m < 10) { str1=HourText.getHourString(res, 2, h); }
	    if (m >= 10 && m <= 20) { str1=HourText.getHourString(res, 3, nextHour); }
	    if (m > 20 && m < 40) { str1=HourText.getHourString(res, 3, nextHour); }
	    if (m >= 40 && m <= 50) { str1=HourText.getHourString(res, 1, nextHour); }
	    if (m > 50 && m <= 55) { str1=HourText.getHourString(res, 1, nextHour); }
	    if (m > 55) { str1=HourText.getHourString(res, 1, nextHour); }
	    	    
		updateViews.setImageViewBitmap(R.id.image2, renderBitmap(this, widgetlayout, 2, str1, "fonts/Roboto-Bold.ttf"));
	    
	    appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }
    
	@Override
	public void onCreate() {
		super.onCreate();
    }
	
	/**
	 * Each provider class is paired with its own layout for every id it owns.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) 
	{
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget2x2.class));
        for (int i = 0; i<allWidgetIds.length; i++) {
        	updateWidget(appWidgetManager,allWidgetIds[i],R.layout.widget_2x2);
        }
        int[] allWidgetIds2 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget4x1.class));
        for (int i = 0; i<allWidgetIds2.length; i++) {
        	updateWidget(appWidgetManager,allWidgetIds2[i],R.layout.widget_4x1);
        }
        int[] allWidgetIds3 = appWidgetManager.getAppWidgetIds(new ComponentName(this, Widget4x2.class));
        for (int i = 0; i<allWidgetIds3.length; i++) {
        	updateWidget(appWidgetManager,allWidgetIds3[i],R.layout.widget_4x2);
        }
        return super.onStartCommand(intent, flags, startId);        
    }

	/**
	 * Returning null means clients cannot bind.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
