/*
 * Declares the recharge SOAP operation. addRecharge sends a RechargeAddRq inside an addRecharge
 * wrapper and returns the RechargeAddRs element taken from the addRechargeResponse wrapper.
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
 * Uses the same urn namespace and wrapper style as the recharge-notification interface, but its
 * own SOAP action and element names.
 */
@WebService(name = "RechargeSoap", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
@XmlSeeAlso({
    // Both registries are needed so JAXB can bind the ifx base types and the BillPmtInfo content.
    ObjectFactory.class,
    com.renvanex.telepeajes.xsd.ifx.ObjectFactory.class
})
public interface RechargeSoap {


    /**
     * Add a Recharge notification
     * 
     * @param rechargeAddRq
     * @return
     *     returns com.renvanex.telepeajes.payments.v1.RechargeAddRsType
     */
    @WebMethod(action = "urn://renvanex.com/telepeajes/payments/v1/addRecharge")
    @WebResult(name = "RechargeAddRs", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
    @RequestWrapper(localName = "addRecharge", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/", className = "com.renvanex.telepeajes.payments.v1.AddRecharge")
    @ResponseWrapper(localName = "addRechargeResponse", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/", className = "com.renvanex.telepeajes.payments.v1.AddRechargeResponse")
    public RechargeAddRsType addRecharge(
        @WebParam(name = "RechargeAddRq", targetNamespace = "urn://renvanex.com/telepeajes/payments/v1/")
        RechargeAddRqType rechargeAddRq);

}
