package fenlafen.justabouttime;

import afzkl.development.colorpickerview.view.ColorPickerView;

/**
 * Stores the line 1 text colour picked on the setup screen.
 */
public class FirstColorChangeListener implements ColorPickerView.OnColorChangedListener {
	private final SetupActivity activity;

	FirstColorChangeListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(int color) {
		SetupActivity.saveColor(activity, ColorTarget.First, color);
	}
}
