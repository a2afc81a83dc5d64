/*
 * Declares a chainable builder that takes a message part by part, then returns the whole message
 * as a string.
 */
package com.valneto.util;

import java.util.Map;

public interface MessageRegisterBuilder {

    public MessageRegisterBuilder buildPart(int part, Map<Integer, Object> params,
            Object... otherParams);   
    public String getMessage();    
    
}
