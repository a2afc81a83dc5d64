package com.renvanex.telepeajes.accounts.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.renvanex.telepeajes.accounts.v1 package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.renvanex.telepeajes.accounts.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ModAccountStatus }
     * 
     */
    public ModAccountStatus createModAccountStatus() {
        // JAXB finds these classes through this @XmlRegistry. Each call returns a new, empty
        // instance with every field unset.
        return new ModAccountStatus();
    }

    /**
     * Create an instance of {@link AcctStatusModRsType }
     * 
     */
    public AcctStatusModRsType createAcctStatusModRsType() {
        // AcctStatusModRsType declares no elements of its own, so an instance carries only what
        // SvcRsType defines.
        return new AcctStatusModRsType();
    }

    /**
     * Create an instance of {@link AcctStatusModRqType }
     * 
     */
    public AcctStatusModRqType createAcctStatusModRqType() {
        return new AcctStatusModRqType();
    }

    /**
     * Create an instance of {@link ModAccountStatusResponse }
     * 
     */
    public ModAccountStatusResponse createModAccountStatusResponse() {
        return new ModAccountStatusResponse();
    }

}
