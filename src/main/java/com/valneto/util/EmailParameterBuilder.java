/*
 * Declares a builder that collects email parameters keyed by T, with each buildParameter call
 * returning the builder so calls can be chained.
 */
package com.valneto.util;

import constant.EmailProcess;

import java.util.Map;

public interface EmailParameterBuilder<T> {

    public EmailParameterBuilder<T> buildParameter(int parameterCode, Map<String, Object> extraParams, Object... params);
    public void setEmailProcess(EmailProcess emailProcess);
    public Map<T,Object> getParameters();
    public String getTagByEmailParameter(T key);
    public EmailProcess getEmailProcess();

}
