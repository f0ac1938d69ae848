package us.renmeto;

import com.devankit.apkshare.R;

/** The app's resource ids under the names that the theme screens use. */
public final class AppResources {

    private AppResources() {
    }

    public static final class DrawableResources {
        public static final int tab_background_dark = R.drawable.tab_background_dark;
        public static final int tab_background_light = R.drawable.tab_background_light;
    }

    public static final class IdResources {
        public static final int tab_pager = R.id.tab_pager;
        public static final int tabs = R.id.tabs;
    }

    public static final class LayoutResources {
        public static final int activity_material_tabs = R.layout.activity_material_tabs;
    }

    public static final class ThemeResources {
        public static final int background_dark = R.color.background_dark;
        public static final int background_light = R.color.background_light;
        public static final int tab_text_light = R.color.tab_text_light;
        public static final int tab_text_light_selected = R.color.tab_text_light_selected;
        public static final int tab_text_dark = R.color.tab_text_dark;
        public static final int tab_text_dark_selected = R.color.tab_text_dark_selected;
    }

    public static final class StringResources {
        public static final int settings = R.string.settings;
    }
}
