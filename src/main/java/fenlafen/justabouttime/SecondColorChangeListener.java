package fenlafen.justabouttime;

import afzkl.development.colorpickerview.view.ColorPickerView;

/**
 * Stores the line 2 text colour picked on the setup screen.
 */
public class SecondColorChangeListener implements ColorPickerView.OnColorChangedListener {
	private final SetupActivity activity;

	SecondColorChangeListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(int color) {
		SetupActivity.saveColor(activity, ColorTarget.Second, color);
	}
}
