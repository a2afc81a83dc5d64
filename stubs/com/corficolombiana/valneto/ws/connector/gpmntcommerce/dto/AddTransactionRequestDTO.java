/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * A request to create a gateway transaction.
 */
public class AddTransactionRequestDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long rqUID;

    public AddTransactionRequestDTO(Long rqUID, String channelCode, Date clientDt, String ipAddr, String idType, String idNum,
            String agreementId, String portalURL, Collection<SecretListDTO> secretList, PersonalDataDTO personalData, FeeDTO fee,
            Collection<ReferenceDTO> reference, String trnType) {
        this.rqUID = rqUID;
    }

    public Long getRqUID() {
        return rqUID;
    }
}
