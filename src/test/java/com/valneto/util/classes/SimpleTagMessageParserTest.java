/*
 * Checks that the parser replaces every occurrence of a tag (#NOMB_CLI appears twice), writes a
 * Long by its text, and turns a null value into an empty string.
 */
package com.valneto.util.classes;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SimpleTagMessageParserTest {

    @Test
    public void replacesEveryTagAndLeavesNullsEmpty() {
        Map<String, Object> tags = new HashMap<String, Object>();
        tags.put("#NOMB_CLI", 1020L);
        tags.put("#VAL_RECARG", "50000");
        tags.put("#ERRAVALC", null);
        assertEquals("Cliente 1020: recarga de $50000 [] para 1020",
                new SimpleTagMessageParser(tags).parseMessage("Cliente #NOMB_CLI: recarga de $#VAL_RECARG [#ERRAVALC] para #NOMB_CLI"));
    }
}
