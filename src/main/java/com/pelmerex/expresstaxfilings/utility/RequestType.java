package com.pelmerex.expresstaxfilings.utility;

// How a request carries its parameters (GET/QUERY: query string, POST/BODY: JSON body)
public enum RequestType {
    GET, POST, QUERY, BODY
}
