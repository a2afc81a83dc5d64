/*
 * Declares the web-service contract for changing an account's status, with one operation,
 * modAccountStatus. JAX-WS turns calls on this interface into SOAP messages: the
 * AcctStatusModRqType argument goes into a ModAccountStatus element, the AcctStatusModRsType
 * result is read back out of ModAccountStatusResponse, and the SOAP action is the given URN.
 */
package com.renvanex.telepeajes.accounts.v1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Messages are wrapped: the request travels as a modAccountStatus element holding
 * AcctStatusModRq, and the reply is taken out of modAccountStatusResponse.
 */
@WebService(name = "AcctStatusModSoap", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
@XmlSeeAlso({
    // The ifx factory is listed so JAXB's context also knows the shared types in that other
    // package, such as SvcRqType, which AcctStatusModRqType extends, and DepAcctIdType, which it
    // holds.
    com.renvanex.telepeajes.xsd.ifx.ObjectFactory.class,
    ObjectFactory.class
})
public interface AcctStatusModSoap {


    /**
     * Modify an Account Status
     * 
     * @param acctStatusModRq
     * @return
     *     returns com.renvanex.telepeajes.accounts.v1.AcctStatusModRsType
     */
    @WebMethod(action = "urn://renvanex.com/telepeajes/accounts/v1/modAccountStatus")
    @WebResult(name = "AcctStatusModRs", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
    @RequestWrapper(localName = "modAccountStatus", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/", className = "com.renvanex.telepeajes.accounts.v1.ModAccountStatus")
    @ResponseWrapper(localName = "modAccountStatusResponse", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/", className = "com.renvanex.telepeajes.accounts.v1.ModAccountStatusResponse")
    public AcctStatusModRsType modAccountStatus(
        @WebParam(name = "AcctStatusModRq", targetNamespace = "urn://renvanex.com/telepeajes/accounts/v1/")
        AcctStatusModRqType acctStatusModRq);

}
