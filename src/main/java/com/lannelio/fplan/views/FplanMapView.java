/*
 * Turns map commands into JavaScript calls on window.___fp and runs them through evaluateJs. Most
 * commands begin with "window.___fp &&", so they do nothing while that page object does not exist,
 * and string arguments are quoted with JSONObject.quote. Booth, bravano and category lists are
 * asked from the page once, parsed, stored in fields and given to the caller on a new thread.
 * clearCache or reset makes the next request ask the page again.
 */
package com.lannelio.fplan.views;

import android.content.Context;
import android.webkit.ValueCallback;

import position.CurrentPosition;

import model.Bookmark;
import model.Booth;
import model.Category;
import model.Exhibitor;
import model.Route;
import model.Visibility;
import model.WayPoint;

import json.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FplanMapView extends FplanBaseView {
    private Booth[] booths;
    private Exhibitor[] bravano;
    private Category[] categories;

    public FplanMapView(Context context) {
        super(context);
    }

    public void getBooths(ValueCallback<Booth[]> callback) {
        // A stored array is handed over at once on the caller's thread, while a fetched one
        // arrives on a new thread, so callers must accept either.
        if (this.booths != null) {
            callback.onReceiveValue(this.booths);
            return;
        }

        // The web view passes the expression's value as a JSON string, which fetchBooths parses.
        evaluateJs("___fp.boothsList();", resultJSON -> fetchBooths(callback, resultJSON));
    }

    private void fetchBooths(ValueCallback<Booth[]> callback, String resultJSON) {
        Booth[] booths = null;

        try {
            booths = JsonParser.parseBooths(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so a parse failure stores null; the callback receives null,
            // and the next getBooths asks the page again.
            this.booths = booths;
            final Booth[] result = booths;
            // Delivery moves off the web view's callback thread, so a slow callback does not hold
            // it up.
            new Thread(() -> { deliverBooths(callback, result); }).start();
        }
    }

    /**
     * Exceptions thrown by the caller's callback are printed and end only the delivery thread.
     */
    private static void deliverBooths(ValueCallback<Booth[]> callback, Booth[] booths) {
        try {
            callback.onReceiveValue(booths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getBravano(ValueCallback<Exhibitor[]> callback) {
        if (this.bravano != null) {
            callback.onReceiveValue(this.bravano);
            return;
        }

        evaluateJs("___fp.bravanoList();", resultJSON -> fetchBravano(callback, resultJSON));
    }

    private void fetchBravano(ValueCallback<Exhibitor[]> callback, String resultJSON) {
        Exhibitor[] bravano = null;

        try {
            bravano = JsonParser.parseBravano(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.bravano = bravano;
            final Exhibitor[] result = bravano;

            new Thread(() -> { deliverBravano(callback, result); }).start();
        }
    }

    private static void deliverBravano(ValueCallback<Exhibitor[]> callback, Exhibitor[] bravano) {
        try {
            callback.onReceiveValue(bravano);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getCategories(ValueCallback<Category[]> callback) {
        if (this.categories != null) {
            callback.onReceiveValue(this.categories);
            return;
        }

        evaluateJs("___fp.categoriesList();", resultJSON -> fetchCategories(callback, resultJSON));
    }

    private void fetchCategories(ValueCallback<Category[]> callback, String resultJSON) {
        Category[] categories = null;

        try {
            categories = JsonParser.parseCategories(resultJSON);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.categories = categories;
            final Category[] result = categories;

            new Thread(() -> { deliverCategories(callback, result); }).start();
        }
    }

    private static void deliverCategories(ValueCallback<Category[]> callback, Category[] categories) {
        try {
            callback.onReceiveValue(categories);
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }

    public void fitBounds() {
        evaluateJs("window.___fp && window.___fp.fitBounds();", null);
    }

    public void deselectBooth() {
        selectBooth("");
    }

    public void deselectExhibitor() {
        selectExhibitor("");
    }

    public void clearSelection() {
        deselectBooth();
    }

    public void highlightBravano(String[] bravano) {
        try {
            // Each id becomes a JSON string in the array, for example ["A1","B2"]; removeHighlight
            // sends [].
            JSONArray jsonArray = new JSONArray(bravano);
            String json = jsonArray.toString();

            evaluateJs(String.format("window.___fp && window.___fp.highlightBravano(%s);", json), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectBooth(String boothId) {
        // String.valueOf turns a null id into the string "null", which is then quoted, so the page
        // receives "null" rather than JavaScript null.
        evaluateJs(String.format("window.___fp && window.___fp.selectBooth(%s);", JSONObject.quote(String.valueOf(boothId))), null);
    }

    public void selectCategory(String categoryId)
    {
        String command;
        // Null or empty sends JavaScript null, which clearSearch relies on.
        if (categoryId == null || categoryId.isEmpty()) {
            command = "window.___fp && window.___fp.selectCategory(null);";
        } else {
            command = String.format("window.___fp && window.___fp.selectCategory(%s);", JSONObject.quote(categoryId));
        }

        evaluateJs(command, null);
    }

    public void showCurrentPosition(CurrentPosition currentPosition, boolean withCenter) {
        try {
            // Each number is written with toString, and a missing one is written as null.
            String x = currentPosition.getX() != null ? currentPosition.getX().toString() : "null";
            String y = currentPosition.getY() != null ? currentPosition.getY().toString() : "null";
            String angle = currentPosition.getAngle() != null ? currentPosition.getAngle().toString() : "null";

            String lat = currentPosition.getLat() != null ? currentPosition.getLat().toString() : "null";
            String lng = currentPosition.getLng() != null ? currentPosition.getLng().toString() : "null";

            String z = "null";
            // A numeric z goes in bare and any other z as a quoted string literal: "3" gives z: 3,
            // "L1" gives z: "L1". Missing values become null.
            if (currentPosition.getZ() != null && !currentPosition.getZ().isEmpty()) {
                z = currentPosition.isZNumeric() ? currentPosition.getZ() : JSONObject.quote(currentPosition.getZ());
            }

            // For example, x 1.5, y 2.0, z "3" and nothing else give { x: 1.5, y: 2.0, z: 3,
            // angle: null, lat: null, lng: null }.
            String object = String.format("{ x: %s, y: %s, z: %s, angle: %s, lat: %s, lng: %s }", x, y, z, angle, lat, lng);
            // %b writes true or false, which is JavaScript's boolean syntax.
            String evalJS = String.format("window.___fp && window.___fp.selectCurrentPosition(%s, %b);", object, withCenter);

            evaluateJs(evalJS, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectExhibitor(String exhibitorId) {
        evaluateJs(String.format("window.___fp && window.___fp.selectExhibitor(%s);", JSONObject.quote(String.valueOf(exhibitorId))), null);

    }

    public void selectRoute(Route route, String boothId, boolean withBounds) {
        // Arguments are sent as route JSON, then the quoted booth id, then the bounds flag.
        evaluateJs(String.format("window.___fp && window.___fp.selectRoute(%s, %s, %b);", route.toJson(), JSONObject.quote(String.valueOf(boothId)), withBounds), null);
    }

    public void selectRouteByObjectAndId(String objectId, Route route, boolean withBounds) {
        // Here the quoted object id comes first and the route JSON second, the reverse of
        // selectRoute.
        evaluateJs(String.format("window.___fp && window.___fp.selectRoute(%s, %s, %b);", JSONObject.quote(String.valueOf(objectId)), route.toJson(), withBounds), null);
    }

    public void selectRouteByIds(String fromId, String toId, boolean withBounds) {
        evaluateJs(String.format("window.___fp && window.___fp.selectRoute(%s, %s, %b);", JSONObject.quote(String.valueOf(fromId)), JSONObject.quote(String.valueOf(toId)), withBounds), null);
    }

    /** Removes the drawn route. */
    public void clearRoute() {
        evaluateJs("window.___fp && window.___fp.selectRoute(null);", null);
    }

    /** Removes the category filter of a search. */
    public void clearSearch() {
        selectCategory(null);
    }

    public void removeHighlight() {
        highlightBravano(new String[0]);
    }

    /** Selects the booth of that id or name, or clears the selection for null. */
    public void setFocus(String boothId) {
        if (boothId == null) {
            clearSelection();
        } else {
            selectBooth(boothId);
        }
    }

    public void routeBetweenBooths(String fromBooth, String toBooth, boolean avoidStairs) {
        showRoute(new Route(fromBooth, null, toBooth, null, avoidStairs));
    }

    public void routeBoothToLocation(String fromBooth, WayPoint to, boolean avoidStairs) {
        showRoute(new Route(fromBooth, null, null, to, avoidStairs));
    }

    public void routeLocationToBooth(WayPoint from, String toBooth, boolean avoidStairs) {
        showRoute(new Route(null, from, toBooth, null, avoidStairs));
    }

    private void showRoute(Route route) {
        try {
            // Route helpers send only the route JSON, without an id or bounds flag.
            evaluateJs(String.format("window.___fp && window.___fp.selectRoute(%s);", route.toJson()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisibility(Visibility visibility) {

        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next getBooths, getBravano or getCategories call asks the page again.
     */
    public void clearCache() {
        this.categories = null;
        this.bravano = null;
        this.booths = null;
    }

    @Override
    protected void reset() {
        // The lists are cleared before the base reset drops the settings and stops the timeout
        // thread.
        clearCache();
        super.reset();
    }

    public void setBookmarks(Bookmark[] bookmarks)
    {
        try {
            // A null array or a failing toJson on any bookmark is caught below, and no script is
            // sent.
            JSONObject[] map = new JSONObject[bookmarks.length];

            for (int i = 0, length = bookmarks.length; i < length; i++) {
                map[i] = bookmarks[i].toJson();
            }

            String json = new JSONArray(map).toString();
            evaluateJs(String.format("window.___fp && window.___fp.setBookmarks(%s);", json), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
