package us.renmeto.prefs;

/**
 * The base of the app's settings holders, which keep their values in SharedPreferences behind
 * static methods.
 */
public abstract class SettingsBase {
}
