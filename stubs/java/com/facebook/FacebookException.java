// Stand-in for the Facebook SDK's com.facebook.FacebookException (facebook-core is not on the class path).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
