package net.pelvevik.android.core;

import android.content.Context;

import app.model.BeaconConfig;
import app.reading.DescriptorBuilder;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.regions.Regions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AuthTokenProvider {

    // flag indicating if the user currently has authentication in progress. Prevents multiple callbacks to the server
    public final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    // Current logged in user token
    String idToken = null;
    // Login Callback
    private final AuthenticationHandler authHandler = new CognitoAuthHandler(this);
    // Android context
    final Context context;
    // User name for login
    final String username;
    // User password for login
    final String password;
    // Interface to access the secure storage
    final DeviceSettings tokenStore;

    /**
     * Default constructor for the authProvider, assigns values which will be used for login request and callbacks
     *
     * @param context App or Activity Context
     * @param user    User name for login
     * @param pass    user password for login
     * @param store   The interface to access the secure storage
     */
    public AuthTokenProvider(Context context, String user, String pass, DeviceSettings store) {
        this.context = context;
        this.username = user;
        this.password = pass;
        this.tokenStore = store;
    }

    /**
     * Starts a login to the aws cognito user pool; the result arrives in the login callback
     */
    private void signIn() {
        CognitoUserPool userPool = new CognitoUserPool(
                context,
                DescriptorBuilder.decode(""),
                BeaconConfig.decode(""),
                DescriptorBuilder.decode(""),
                Regions.US_EAST_1
        );

        userPool.getUser(username).w(authHandler);
    }

    /**
     * Decodes an obfuscated string
     *
     * @param object The encoded string
     * @return The decoded string
     */
    public static String decodeString(Object object) {
        String s = (String) object;
        char[] arr = new char[s.length()];
        for (int i = arr.length - 1; i >= 0; i -= 2) {
            arr[i] = (char) (s.charAt(i) ^ 0x6f);
            if (i - 1 < 0) {
                break;
            }
            arr[i - 1] = (char) (s.charAt(i - 1) ^ 0x73);
        }
        return new String(arr);
    }

    /**
     * Waits for a login operation to complete
     */
    private void waitForLogin() {
        int trys = 0;
        while (loginInProgress.get() && trys < 20) {
            trys += 1;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Fetches the current authentication token, may request new login token and block on a callback flag
     *
     * @return The current authentication token
     */
    public String fetchToken() {
        if (loginInProgress.compareAndSet(false, true)) {
            signIn();
        } else {
            waitForLogin();
        }

        return idToken;
    }

    /**
     * Gets the current authentication token and initiates or waits on a login request if the token is not in storage or a login is in progress
     *
     * @return The current authentication token
     */
    public String getToken() {
        synchronized (this) {
            if (idToken == null) {
                idToken = tokenStore.loadToken(context);
            }
        }

        if (idToken != null && !loginInProgress.get()) {
            return idToken;
        }

        return fetchToken();
    }
}
