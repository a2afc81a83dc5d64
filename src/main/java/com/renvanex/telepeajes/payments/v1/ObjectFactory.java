package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.renvanex.telepeajes.payments.v1 package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.renvanex.telepeajes.payments.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RechargeNotificationAddRsType }
     * 
     */
    public RechargeNotificationAddRsType createRechargeNotificationAddRsType() {
        // RechargeNotificationAddRsType has no elements of its own, so a new instance carries only
        // what SvcRsType defines.
        return new RechargeNotificationAddRsType();
    }

    /**
     * Create an instance of {@link NotifyRechargeResponse }
     * 
     */
    public NotifyRechargeResponse createNotifyRechargeResponse() {
        // The wrapper classes are registered here so that the context built from the @XmlSeeAlso
        // on RechargeNotificationSoap can bind the wrapped request and response. Each call returns
        // a fresh, empty instance.
        return new NotifyRechargeResponse();
    }

    /**
     * Create an instance of {@link RechargeNotificationAddRqType }
     * 
     */
    public RechargeNotificationAddRqType createRechargeNotificationAddRqType() {
        return new RechargeNotificationAddRqType();
    }

    /**
     * Create an instance of {@link NotifyRecharge }
     * 
     */
    public NotifyRecharge createNotifyRecharge() {
        return new NotifyRecharge();
    }

}
