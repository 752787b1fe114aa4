package view;

import model.Bookmark;
import model.BoothEntity;
import model.Category;
import model.Details;
import model.Direction;
import position.CurrentPosition;

/** What the plan page tells the app: its load or failure, taps, details, routes, positions and messages. */
public interface MapEvents {
    void onMapLoaded();

    void onMapLoadingFailed(int errorCode, String description);

    void onBoothSelected(BoothEntity booth);

    void onCategorySelected(Category category);

    void onBookmarkSelected(Bookmark bookmark);

    void onDetailsReady(Details details);

    void onDirectionsRoute(Direction route);

    void onLocationSelected(CurrentPosition location);

    void onExternalButton(String externalId, int buttonNumber, String buttonUrl);

    void onMessage(String message);
}
