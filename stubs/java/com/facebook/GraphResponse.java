// Stand-in for the Facebook SDK's com.facebook.GraphResponse (facebook-core is not on the class path): passed
// to the request's callback, whose caller reads nothing from it.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
