/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce.delegate;

import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionRequestDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.AddTransactionResponseDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionRequestDTO;
import com.corficolombiana.valneto.ws.connector.gpmntcommerce.dto.GetTransactionResponseDTO;

import java.net.URL;

/**
 * Calls the gateway at its URL. The stand-in contacts no server and ignores the URL: a new
 * transaction is created with status CREATED and the request's id as payment id, and every
 * transaction it is asked about is PENDING, that is, unpaid.
 */
public class WSDelegate {

    /** Status of a transaction that was created. */
    public static final Long CREATED = 0L;

    /** Status of a transaction that is not paid. */
    public static final Long PENDING = 2L;

    public WSDelegate(URL url) {
    }

    public AddTransactionResponseDTO invokeWS(AddTransactionRequestDTO request) {
        return new AddTransactionResponseDTO(CREATED, String.valueOf(request.getRqUID()));
    }

    public GetTransactionResponseDTO invokeWS(GetTransactionRequestDTO request) {
        return new GetTransactionResponseDTO(PENDING);
    }
}
