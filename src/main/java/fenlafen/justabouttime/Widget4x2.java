/*
 * An empty WidgetProvider subclass whose ids get the 4x2 layout.
 */
package fenlafen.justabouttime;

public class Widget4x2 extends WidgetProvider {
}
