/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A request for the state of the gateway transaction pmtId.
 */
public class GetTransactionRequestDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    public GetTransactionRequestDTO(Long rqUID, String channelCode, Date clientDt, String ipAddr, String idType, String idNum,
            String agreementId, String pmtId) {
    }
}
