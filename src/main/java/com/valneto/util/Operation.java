/*
 * Declares a single operation run against two integer-keyed maps and returning an int, with four
 * status constants numbered 1 to 4.
 */
package com.valneto.util;

import java.util.Map;

public interface Operation {

    public static final int OPERATION_SUCCESS = 1;
    public static final int OPERATION_FAILED = 2;
    public static final int OPERATION_PENDING = 3;
    public static final int OPERATION_ERROR = 4;

    public int executeOperation(Map<Integer, Object> extraDataMap, Map<Integer, Object> parameters);

}
