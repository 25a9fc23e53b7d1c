package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback (a sign-in service): told how a login or dialog ended.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
