package util;

import java.io.Serializable;

/**
 * The answer of an ElectronicRecharge service call: a response code, its homologated text, and a
 * value (the gateway's payment id, or the minimum recharge value).
 */
public class ServiceResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long code;
    private String message;
    private String value;

    public ServiceResponse(Long code, String message, String value) {
        this.code = code;
        this.message = message;
        this.value = value;
    }

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }
}
