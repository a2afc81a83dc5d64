/*
 * Declares the recharge-notification SOAP operation. A call to notifyRecharge sends the request
 * inside a notifyRecharge wrapper element. The RechargeNotificationAddRs element is then taken out
 * of the notifyRechargeResponse wrapper and returned.
 */
package com.renvanex.telepeajes.payments.v1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The port type namespace is the urn one, matching the schema namespace of this package.
 */
@WebService(name = "RechargeNotificationSoap", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
@XmlSeeAlso({
    // Registers the common ifx types alongside this package's types, since the request and
    // response extend SvcRq_Type and SvcRs_Type.
    com.renvanex.telepeajes.xsd.ifx.ObjectFactory.class,
    ObjectFactory.class
})
public interface RechargeNotificationSoap {


    /**
     * Notify a Recharge
     * 
     * @param rechargeNotificationAddRq
     * @return
     *     returns com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRsType
     */
    @WebMethod(action = "urn://renvanex.com/telepeajes/payments/v1/notifyRecharge")
    @WebResult(name = "RechargeNotificationAddRs", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
    @RequestWrapper(localName = "notifyRecharge", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/", className = "com.renvanex.telepeajes.payments.v1.NotifyRecharge")
    @ResponseWrapper(localName = "notifyRechargeResponse", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/", className = "com.renvanex.telepeajes.payments.v1.NotifyRechargeResponse")
    public RechargeNotificationAddRsType notifyRecharge(
        @WebParam(name = "RechargeNotificationAddRq", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
        RechargeNotificationAddRqType rechargeNotificationAddRq);

}
