package us.renmeto;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Shows the primary colours in a dialog, the selected one marked. A pick closes the dialog and
 * goes to the listener as its index and colour.
 */
public class ColorPickerFragment {

    public interface ColorSelectedListener {
        void onColorSelected(int index, int color);
    }

    /** The hues of both pickers, so an index means the same hue in either. */
    private static final String[] NAMES = {"Blue", "Red", "Pink", "Purple", "Indigo", "Teal",
            "Green", "Orange", "Brown", "Blue grey"};

    protected int[] getColors() {
        return new int[]{0xFF33B5E5, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF009688,
                0xFF4CAF50, 0xFFFF9800, 0xFF795548, 0xFF607D8B};
    }

    protected String getTitle() {
        return "Primary colour";
    }

    public void showPicker(Activity activity, int selectedIndex, final ColorSelectedListener listener, int theme) {
        final int[] colors = getColors();
        CharSequence[] items = new CharSequence[colors.length];
        for (int i = 0; i < colors.length; i++) {
            SpannableString item = new SpannableString("\u25A0 " + NAMES[i]);
            item.setSpan(new ForegroundColorSpan(colors[i]), 0, 1, 0);
            items[i] = item;
        }
        new AlertDialog.Builder(activity, theme).setTitle(getTitle())
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onColorSelected(which, colors[which]);
                    }
                }).show();
    }
}
