package model;

/** Which of the plan page's own controls are shown. */
public class Visibility {
    private final boolean controls;
    private final boolean levels;

    public Visibility(boolean controls, boolean levels) {
        this.controls = controls;
        this.levels = levels;
    }

    public boolean isControls() {
        return controls;
    }

    public boolean isLevels() {
        return levels;
    }
}
