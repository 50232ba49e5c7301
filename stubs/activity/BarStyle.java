package activity;

/**
 * Stand-in under a renamed name for androidx.activity's SystemBarStyle (activity 1.8, newer than
 * this build can take): the scrims for light and dark mode, and the UiModeManager night mode.
 */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final int nightMode;
    public final DarkModeDetection detection;

    public BarStyle(int lightScrim, int darkScrim, int nightMode, DarkModeDetection detection) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.nightMode = nightMode;
        this.detection = detection;
    }
}
