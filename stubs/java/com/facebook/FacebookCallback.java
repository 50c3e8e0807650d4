// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (facebook-core is not on the class path).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
