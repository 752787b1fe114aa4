package app.reading;

public interface StatusListener {
    void onMessage(String message);

    void onComplete();

    void onError(String error);
}
