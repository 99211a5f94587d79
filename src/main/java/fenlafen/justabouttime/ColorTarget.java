package fenlafen.justabouttime;

/**
 * The colour that a picker on the setup screen sets, for SetupActivity.saveColor.
 */
public enum ColorTarget {
	First, Second, Border
}
