/*
 * Stand-in for the payment-gateway connector (gpmntcommerce), outside code that no registry
 * serves: only the members the project calls. The gateway is a billing service and is not
 * rebuilt; this stand-in answers every transaction as unpaid.
 */
package com.corficolombiana.valneto.ws.connector.gpmntcommerce;

/**
 * The connector's client; the project names only its class, for its logger.
 */
public class WSClient {
}
