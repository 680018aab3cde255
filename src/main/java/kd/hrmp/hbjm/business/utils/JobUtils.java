/*
 * Builds the HrApiResponse that the services answer with.
 */
package kd.hrmp.hbjm.business.utils;

import kd.hr.hbp.common.api.HrApiResponse;

public class JobUtils {

    /**
     * Fills a new response with the three values exactly as given, so a null data argument stays
     * null in the response.
     */
    public static HrApiResponse buildHrApiResponse(String code, String message, Object data) {
        HrApiResponse response = new HrApiResponse();
        response.setCode(code);
        response.setMessage(message);
        response.setData(data);
        return response;
    }
}
