/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto;

import java.io.Serializable;

/**
 * The gateway's answer to a new transaction: its status code and the payment id it gave it.
 */
public class AddTransactionResponseDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long statusCode;
    private String pmtId;

    public AddTransactionResponseDTO(Long statusCode, String pmtId) {
        this.statusCode = statusCode;
        this.pmtId = pmtId;
    }

    public Long getStatusCode() {
        return statusCode;
    }

    public String getPmtId() {
        return pmtId;
    }
}
