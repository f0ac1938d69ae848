package us.renmeto;

/** The accent picker: the same hues as ColorPickerFragment, in their brighter accent shades. */
public class SimpleColorPickerFragment extends ColorPickerFragment {

    @Override
    protected int[] getColors() {
        return new int[]{0xFF40C4FF, 0xFFFF5252, 0xFFFF4081, 0xFFE040FB, 0xFF536DFE, 0xFF1DE9B6,
                0xFF00E676, 0xFFFFAB40, 0xFFA1887F, 0xFF90A4AE};
    }

    @Override
    protected String getTitle() {
        return "Accent colour";
    }
}
