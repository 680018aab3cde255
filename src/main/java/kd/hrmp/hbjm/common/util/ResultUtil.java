/*
 * Builds the result maps that some services answer with: code, message and data.
 */
package kd.hrmp.hbjm.common.util;

import java.util.HashMap;
import java.util.Map;

public class ResultUtil {

    public static Map<String, Object> buildResult(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>(8);
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    public static Map<String, Object> buildSuccessResult(int code, String message, Object data) {
        Map<String, Object> result = buildResult(code, message, data);
        result.put("success", true);
        return result;
    }
}
