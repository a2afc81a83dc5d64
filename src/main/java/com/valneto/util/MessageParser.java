/*
 * Declares parsing of a message string and retrieval of a parameter map.
 */
package com.valneto.util;

import java.util.Map;

public interface MessageParser {

    public String parseMessage(String message);
    public Map<String, Object> getParams();

}
