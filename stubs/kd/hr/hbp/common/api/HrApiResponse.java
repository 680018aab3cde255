/*
 * Stand-in of the hosting platform: the answer of a service call, a code, a message and data.
 */
package kd.hr.hbp.common.api;

public class HrApiResponse {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HrApiResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
