/*
 * An empty WidgetProvider subclass whose ids get the 4x1 layout.
 */
package fenlafen.justabouttime;

public class Widget4x1 extends WidgetProvider {
}
