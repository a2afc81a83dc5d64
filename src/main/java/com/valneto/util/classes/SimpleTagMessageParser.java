package com.valneto.util.classes;

import com.valneto.util.MessageParser;

import java.io.Serializable;
import java.util.Map;

/**
 * Fills a message by replacing every occurrence of each tag with the text of its value; a null
 * value leaves the tag's place empty. Serializable, so it can be handed to a remote bean.
 */
public class SimpleTagMessageParser implements MessageParser, Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> params;

    public SimpleTagMessageParser(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String parseMessage(String message) {
        String result = message;
        for (Map.Entry<String, Object> tag : params.entrySet()) {
            result = result.replace(tag.getKey(), tag.getValue() == null ? "" : tag.getValue().toString());
        }
        return result;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
