package net.pelvevik.android.core;

import android.util.Log;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

import common.StringLookup;
import app.reading.Reading;

final class CognitoAuthHandler implements AuthenticationHandler {
    final AuthTokenProvider owner;

    CognitoAuthHandler(AuthTokenProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
        owner.idToken = cognitoUserSession.b().c();
        owner.loginInProgress.set(false);
        owner.tokenStore.storeToken(owner.context, owner.idToken);
    }

    @Override
    public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
        AuthenticationDetails authDetails = new AuthenticationDetails(owner.username, owner.password, null);
        authenticationContinuation.setAuthenticationDetails(authDetails);
        authenticationContinuation.f();
    }

    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
        Log.w(StringLookup.decodeString(""), Reading.decodeString(""));
    }

    @Override
    public void authenticationChallenge(ChallengeContinuation continuation) {
        Log.w(StringLookup.decodeString(""), Reading.decodeString(""));
    }

    @Override
    public void onFailure(Exception exception) {
        Log.e(StringLookup.decodeString(""), Reading.decodeString(""), exception);
        owner.loginInProgress.set(false);
        CrashReporter crs = CrashReporter.getInstance();
        if (crs != null && exception.getMessage().contains(StringLookup.decodeString("")))
            crs.report("");
    }
}
