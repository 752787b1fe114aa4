package view;

import android.webkit.ValueCallback;

import model.FplanSettings;
import model.ViewState;
import position.PositionListener;

/** The plan view as its web clients and script bridge reach it; it also takes the positions it shows. */
public interface FplanHost extends PositionListener {
    FplanSettings getSettings();

    ViewState getState();

    void setState(ViewState state);

    void evaluateJs(String script, ValueCallback<String> resultCallback);

    void injectCallbacks();

    String getZipDirectoryPath();

    void clearCache();
}
