/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto;

import java.io.Serializable;

/**
 * Passed through WSservices.addTransactionRequest; the project reads none of its members.
 */
public class PersonalDataDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
