/*
 * Hands each colour the outline picker reports to SetupActivity.saveColor, tagged Border, using
 * the activity given at construction, so the listener must be built with the setup screen it
 * serves.
 */
package fenlafen.justabouttime;

import afzkl.development.colorpickerview.view.ColorPickerView;

/**
 * Stores the outline colour picked on the setup screen.
 */
public class BorderColorChangeListener implements ColorPickerView.OnColorChangedListener {
	private final SetupActivity activity;

	BorderColorChangeListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(int color) {
		SetupActivity.saveColor(activity, ColorTarget.Border, color);
	}
}
