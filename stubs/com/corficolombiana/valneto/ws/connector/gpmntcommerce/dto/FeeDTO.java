/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount of a gateway transaction.
 */
public class FeeDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal amt;

    public FeeDTO(BigDecimal amt) {
        this.amt = amt;
    }

    public BigDecimal getAmt() {
        return amt;
    }
}
