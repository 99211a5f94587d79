/*
 * Loads typefaces from the app's assets by path and keeps them in a static table for reuse.
 */
package fenlafen.justabouttime;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class FontCache 
{
   private static final Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

   // get the given named font
   public static Typeface getTypeface(Context context, String name) {
      // Holding the lock across check, load and put avoids loading a font twice, and a failed load
      // returns null without being stored, so a later call tries again.
      synchronized(typefaces) {
         if (!typefaces.containsKey(name)) {
            try {
               AssetManager assetManager = context.getAssets();
               Typeface typeface = Typeface.createFromAsset(assetManager, name);
               typefaces.put(name, typeface);
            } catch (Exception e) {
               return null;
            }
         }

         return typefaces.get(name);
      }
   }
}
