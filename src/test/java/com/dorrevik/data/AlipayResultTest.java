/*
 * Checks that AlipayResult picks the resultStatus value out of its braces wherever that key sits
 * in the raw string, and gives null when the key is absent.
 */
package com.dorrevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AlipayResultTest {

    static String status(String raw) {
        AlipayResult result = new AlipayResult(raw);
        result.parse();
        return result.getResultStatus();
    }

    @Test
    public void readsTheStatusBetweenItsBraces() {
        assertEquals("9000", status("resultStatus={9000};memo={};result={subject=\"a\"}"));
        assertEquals("8000", status("memo={处理中};resultStatus={8000};result={}"));
        assertNull(status("memo={};result={}"));
    }
}
