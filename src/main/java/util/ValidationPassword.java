/*
 * Serializable result of a password check: a Boolean outcome plus a message, both public fields
 * that also have getters and setters.
 */
package util;

import java.io.Serializable;

public class ValidationPassword implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null until set.
     */
    public Boolean validation;
    public String messageValidate;

    public ValidationPassword() {
    }

    public Boolean getValidation() {
        return validation;
    }

    public void setValidation(Boolean validation) {
        this.validation = validation;
    }

    public String getMessageValidate() {
        return messageValidate;
    }

    public void setMessageValidate(String messageValidate) {
        this.messageValidate = messageValidate;
    }

}
