/*
 * An empty WidgetProvider subclass whose ids get the 2x2 layout.
 */
package fenlafen.justabouttime;

public class Widget2x2 extends WidgetProvider {
}
