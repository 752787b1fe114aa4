/*
 * Receives calls from the map page's script through methods marked @JavascriptInterface and
 * forwards them to the listener in the host's settings. Most of these methods check that the host
 * is attached and a listener exists, then parse the JSON argument and call the listener on a new
 * thread, so the script's calling thread does not wait on parsing or listener code.
 * callOnFpConfigured moves the host from Initializing to Ready and may attach it to a location
 * provider. readFile returns the text of files under the host's plan directory. After release,
 * every method returns at once.
 */
package com.lannelio.fplan.views;

import android.webkit.JavascriptInterface;

import view.FplanHost;

import model.Bookmark;
import model.BoothEntity;
import model.Category;
import model.Details;
import model.Direction;
import model.ExhibitorButton;
import model.FplanSettings;
import model.ViewState;

import position.CurrentPosition;

import json.FileJson;
import json.JsonParser;

import java.io.File;

import org.json.JSONException;

public class FplanJsBridge {
    /**
     * Set to null by release; every bridge method checks this first.
     */
    private FplanHost host;

    public FplanJsBridge(FplanHost fplanHost) {
        host = fplanHost;
    }

    @JavascriptInterface
    public void callOnBookmarkClick(String jsonBookmark) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        // The settings read here are captured by the thread, so a later reset of the host does not
        // change what this call uses.
        new Thread(() -> { handleBookmark(jsonBookmark, settings); }).start();
    }

    @JavascriptInterface
    public void callOnBoothClick(String jsonBooth){

        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        BoothEntity booth = null;

        // Unlike the other handlers, the booth is parsed on the calling thread. A parse failure is
        // printed and leaves booth null, so the listener is not called.
        try
        {
            booth = BoothEntity.fromJson(jsonBooth);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (settings == null || booth == null || settings.getListener() == null) return;

        final BoothEntity finalBooth = booth;
        new Thread(() -> { handleBooth(settings, finalBooth); }).start();
    }

    @JavascriptInterface
    public void callOnCategoryClick(String jsonCategory) throws JSONException {

        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        new Thread(() -> { handleCategory(jsonCategory, settings); }).start();
    }

    @JavascriptInterface
    public void callOnCurrentPositionChanged(String jsonCurrentPosition) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        new Thread(() -> { handleCurrentPosition(jsonCurrentPosition, settings); }).start();
    }
    @JavascriptInterface
    public void callOnDetails(String jsonDetails) throws JSONException {

        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        new Thread(() -> { handleDetails(jsonDetails, settings); }).start();
    }

    @JavascriptInterface
    public void callOnDirection(String jsonDirection) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        new Thread(() -> { handleDirection(jsonDirection, settings); }).start();
    }

    @JavascriptInterface
    public void callOnExhibitorCustomButtonClick(String jsonExhibitorButton) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;
        new Thread(() -> { handleExhibitorButton(jsonExhibitorButton, settings); }).start();
    }

    @JavascriptInterface
    public void callOnFestDirectionsClick(String _booth) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null) return;

        settings.getFestListener();
    }

    @JavascriptInterface
    public void callOnFestMoreDetailsClick(String _exhibitor) throws JSONException {
        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null) return;

        settings.getFestListener();
    }

    @JavascriptInterface
    public void callOnFpConfigured(String fplanReady) {
        if (hasHost() == false) return;

        ViewState state = host.getState();
        // Only a configured call that arrives while Initializing counts. A repeat, or one after
        // the timeout set Error, is ignored.
        if (state != ViewState.Initializing) return;

        host.setState(ViewState.Ready);
        host.clearCache();

        FplanSettings settings = host.getSettings();

        if (settings == null) return;

        // Positioning starts only when the page sends "1" (compared ignoring case) and FileJson
        // reports that positioning is available for these settings.
        if (fplanReady != null && fplanReady.equalsIgnoreCase("1") && FileJson.isPositioningAvailable(settings))
        {
            // The view's own provider wins and is started here; a global provider only gets the
            // host as a listener and is not started.
            if (settings.getLocationProvider() != null)
            {
                settings.getLocationProvider().addListener(host);
                settings.getLocationProvider().start();
            }
            else if (settings.getGlobalLocationProvider() != null)
            {
                settings.getGlobalLocationProvider().addListener(host);
            }
        }

        if (settings.getListener() == null) return;
        // onMapLoaded is called only once the state switch and location setup above are done.
        new Thread(() -> { handleConfigured(settings); }).start();
    }

    public void release()
    {
        host = null;
    }

    @JavascriptInterface
    public String readFile(String path) throws Exception {
        if (hasHost() == false) return null;

        // With no plan directory, the page gets null for every file.
        String pathToZip = host.getZipDirectoryPath();
        if (pathToZip == null) return null;

        // The path is joined with exactly one separator: with the directory /data/plan, both
        // "/a.json" and "a.json" give /data/plan/a.json.
        String absolutePathFile = path.startsWith("/") ? (pathToZip + path) : (pathToZip + "/" + path);
        String defaultValue = null;

        try {
            File file = new File(absolutePathFile);
            // Only files inside the unpacked plan directory may be read
            String rootPath = new File(pathToZip).getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." parts, and the trailing separator keeps a sibling such
            // as /data/plan2 from matching /data/plan.
            if (file.getCanonicalPath().startsWith(rootPath) && file.exists())
            {
                defaultValue = FileJson.readText(file);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return defaultValue;
    }

    @JavascriptInterface
    public void sendMessage(String msg) throws Exception {

        if (hasHost() == false) return;

        FplanSettings settings = host.getSettings();

        if (settings == null || settings.getListener() == null) return;

        new Thread(() -> { handleMessage(settings, msg); }).start();
    }

    private boolean hasHost()
    {
        return host != null;
    }

    private static void handleBookmark(String jsonBookmark, FplanSettings settings)
    {
        try
        {
            Bookmark bookmark = null;

            // Null or empty JSON still calls the listener, with a null bookmark.
            if (jsonBookmark != null && !jsonBookmark.isEmpty())
                bookmark = Bookmark.fromJson(jsonBookmark);

            settings.getListener().onBookmarkSelected(bookmark);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleBooth(FplanSettings settings, BoothEntity booth)
    {
        try
        {
            settings.getListener().onBoothSelected(booth);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleCategory(String  jsonCategory, FplanSettings settings)
    {
        try
        {
            Category category = null;

            if (jsonCategory !=  null && !jsonCategory .isEmpty())
                category  = JsonParser.parseCategory(jsonCategory );

            settings.getListener().onCategorySelected(category);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleCurrentPosition(String jsonCurrentPosition, FplanSettings settings)
    {
        try {
            CurrentPosition currentPosition = null;

            // A parse failure is caught here, so a bad position string only leaves currentPosition
            // null.
            if (jsonCurrentPosition != null && !jsonCurrentPosition.isEmpty()) {
                try {
                    currentPosition = JsonParser.parseCurrentPosition(jsonCurrentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike the bookmark, category, details and direction handlers, a missing or
            // unparseable position does not call the listener.
            if (currentPosition != null)
                settings.getListener().onLocationSelected(currentPosition);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleDetails(String jsonDetails, FplanSettings settings)
    {
        try
        {
            Details details = null;

            if (jsonDetails !=  null && !jsonDetails.isEmpty())
                details = Details.fromJson(jsonDetails);

            settings.getListener().onDetailsReady(details);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleDirection(String jsonDirection, FplanSettings settings)
    {
        try
        {
            Direction direction = null;

            if (jsonDirection !=  null && !jsonDirection.isEmpty())
                direction = Direction.fromJson(jsonDirection);

            settings.getListener().onDirectionsRoute(direction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleExhibitorButton(String jsonExhibitorButton, FplanSettings settings)
    {
        try
        {
            ExhibitorButton exhibitorButton = null;

            if (jsonExhibitorButton != null && !jsonExhibitorButton.isEmpty())
                exhibitorButton = ExhibitorButton.fromJson(jsonExhibitorButton);

            // A missing or empty button JSON does not call the listener, because the listener
            // needs the button's three fields.
            if (exhibitorButton == null) return;

            settings.getListener().onExternalButton(exhibitorButton.getExhibitorId(), exhibitorButton.getButtonNumber(), exhibitorButton.getButtonUrl());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleConfigured(FplanSettings settings)
    {
        try
        {
            settings.getListener().onMapLoaded();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void handleMessage(FplanSettings settings, String msg)
    {
        try
        {
            settings.getListener().onMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
