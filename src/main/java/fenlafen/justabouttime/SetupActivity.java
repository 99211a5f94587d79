/*
 * Lets the user pick two text colors, a border color and two text sizes for a wallpaper, and keeps
 * them in one private preferences file. Each stored change redraws a preview image and then
 * signals UpdateService. onResume loads the stored values, or SetupDefaults values, into the
 * pickers and text fields. Color changes arrive through listener objects that call saveColor. Size
 * changes come from the plus and minus buttons or from a field losing focus, and all of them go
 * through saveTextSize. onCreate must bind the views before onResume writes into them.
 */
package fenlafen.justabouttime;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Both text fields register this activity as their focus listener, so leaving a field saves its
 * size.
 */
public class SetupActivity extends Activity implements View.OnFocusChangeListener
{    
	/**
	 * These view fields are bound in onCreate and stay null until then.
	 */
	ImageView previewImage;
    ColorPickerView firstColorPicker;
    ColorPickerView secondColorPicker;
    ColorPickerView borderColorPicker;
    EditText firstTextField;
    EditText secondTextField;
    
    // Re-draw the layout on the text surface and send an update to the wallpaper render service
    final void refreshPreview()
    {
    	// First the layout
    	Bitmap bitmapDraw = SetupDefaults.renderPreview(this, SetupDefaults.loadSettings(this));
    	previewImage.setImageBitmap(bitmapDraw);
    	
    	// Then the wallpaper
    	Intent refreshIntent = new Intent(this, UpdateService.class);
    	// With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists; the
    	// exception send then throws is caught and printed, and the preview still updates.
    	PendingIntent actualRefreshIntent = PendingIntent.getService(this, 0, refreshIntent, PendingIntent.FLAG_NO_CREATE);
    	try { actualRefreshIntent.send(); } catch(Exception e) { e.printStackTrace(); }
    }
	
	private void saveTextSize(View view)
	{
    	SharedPreferences.Editor editor = getSharedPreferences("PREF_FILE_NAME", MODE_PRIVATE).edit();
    	
    	try {
    	// Only the two size fields have cases; any other view returns without committing or
    	// refreshing.
    	switch(view.getId())
    	{
    	case R.id.editTextFirst:
        	// Empty or non-numeric text makes parseInt throw; the catch saves nothing.
        	editor.putInt("PREF_FIRST_TEXT_SIZE", Integer.parseInt(firstTextField.getText().toString()));
        	break;
    	case R.id.editTextSecond:
        	editor.putInt("PREF_SECOND_TEXT_SIZE", Integer.parseInt(secondTextField.getText().toString()));
        	break;
    	default:
    		return;
    	}
    	} catch(NumberFormatException e) { return; }
    	// commit writes synchronously, so the new size is stored before refreshPreview runs.
    	editor.commit();
		refreshPreview();
	}
		
	// Adjust the text size up or down and save the current text size to the preferences
    private void adjustTextSize(EditText editText, boolean raise)
    {
    	// For example, text "12" with raise true becomes 13, is written back to the field, and is
    	// then persisted; there is no lower or upper bound, so "0" minus gives -1.
    	int adjustment = raise ? 1 : -1;
    	int newSize;
    	// Non-numeric or empty text leaves the field unchanged and saves nothing.
    	try { newSize = adjustment + Integer.parseInt(editText.getText().toString()); } catch(NumberFormatException e) { return; }
    	editText.setText(Integer.toString(newSize));
    	saveTextSize(editText);
    }

    // Store the picked color for the given target and refresh; called from the color change listeners
    static void saveColor(SetupActivity activity, ColorTarget target, int color)
    {
    	SharedPreferences.Editor editor = activity.getSharedPreferences("PREF_FILE_NAME", MODE_PRIVATE).edit();
    	
    	// An unmatched target writes no key but still commits and refreshes.
    	switch(target)
    	{
    	case First:
    		editor.putInt("PREF_FIRST_COLOR", color);
    		break;
    	case Second:
    		editor.putInt("PREF_SECOND_COLOR", color);
    		break;
    	case Border:
    		editor.putInt("PREF_BORDER_COLOR", color);
    		break;
    	default:
    		break;
    	}
    	editor.commit();
    	activity.refreshPreview();
    }
        
    public void OnPlusMinusClick(View v)
    {    	
        // Each field's minus and plus ids share one case; the boolean is true only for the plus
        // id, and any other id does nothing.
        switch(v.getId())
        {
		case R.id.buttonFirstMinus:
		case R.id.buttonFirstPlus:
	    	adjustTextSize(firstTextField, v.getId() == R.id.buttonFirstPlus);
			break;
		case R.id.buttonSecondMinus:
		case R.id.buttonSecondPlus:
	    	adjustTextSize(secondTextField, v.getId() == R.id.buttonSecondPlus);
			break;
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_activity);
       
        previewImage = (ImageView) findViewById(R.id.imagePreview);
    	firstColorPicker = (ColorPickerView) findViewById(R.id.colorPickerViewFirst);
    	secondColorPicker = (ColorPickerView) findViewById(R.id.colorPickerViewSecond);
    	borderColorPicker = (ColorPickerView) findViewById(R.id.colorPickerViewBorder);
    	firstTextField = (EditText) findViewById(R.id.editTextFirst);
    	secondTextField = (EditText) findViewById(R.id.editTextSecond);

        // Each listener receives this activity so it can pass the picked color to saveColor.
        firstColorPicker.setOnColorChangedListener(new FirstColorChangeListener(this));
        secondColorPicker.setOnColorChangedListener(new SecondColorChangeListener(this));
        borderColorPicker.setOnColorChangedListener(new BorderColorChangeListener(this));
        firstTextField.setOnFocusChangeListener(this);
        secondTextField.setOnFocusChangeListener(this);
    }
	
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Text fields lost focus
		if(hasFocus == false)
		{
	    	saveTextSize(view);
		}
	}
	    
    @Override
    protected void onResume()
    {
        super.onResume();
 
        // Every read and write here uses this same private file.
        SharedPreferences pref = getSharedPreferences("PREF_FILE_NAME", MODE_PRIVATE);
        
        firstColorPicker.setColor(pref.getInt("PREF_FIRST_COLOR", SetupDefaults.DEFAULT_TEXT_COLOR));
        secondColorPicker.setColor(pref.getInt("PREF_SECOND_COLOR", SetupDefaults.DEFAULT_TEXT_COLOR));
        borderColorPicker.setColor(pref.getInt("PREF_BORDER_COLOR", SetupDefaults.DEFAULT_BORDER_COLOR));
        
        int firstTextSize = pref.getInt("PREF_FIRST_TEXT_SIZE", SetupDefaults.defaultTextSize(this));
        int secondTextSize = pref.getInt("PREF_SECOND_TEXT_SIZE", SetupDefaults.defaultTextSize(this));
        
        firstTextField.setText(Integer.toString(firstTextSize));
        secondTextField.setText(Integer.toString(secondTextSize));

        // Each resume redraws the preview and also signals the wallpaper service.
        refreshPreview();
    }
}
