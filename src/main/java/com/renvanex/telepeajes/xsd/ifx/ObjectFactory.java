package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.renvanex.telepeajes.xsd.ifx package.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.renvanex.telepeajes.xsd.ifx
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BillPmtInfoType }
     * 
     */
    public BillPmtInfoType createBillPmtInfoType() {
        return new BillPmtInfoType();
    }

    /**
     * Create an instance of {@link CustIdType }
     * 
     */
    public CustIdType createCustIdType() {
        return new CustIdType();
    }

    /**
     * Create an instance of {@link CustNameType }
     * 
     */
    public CustNameType createCustNameType() {
        return new CustNameType();
    }

    /**
     * Create an instance of {@link DepAcctIdFromType }
     * 
     */
    public DepAcctIdFromType createDepAcctIdFromType() {
        return new DepAcctIdFromType();
    }

    /**
     * Create an instance of {@link DepAcctIdType }
     * 
     */
    public DepAcctIdType createDepAcctIdType() {
        return new DepAcctIdType();
    }

    /**
     * Create an instance of {@link DepAcctStatusType }
     * 
     */
    public DepAcctStatusType createDepAcctStatusType() {
        return new DepAcctStatusType();
    }

    /**
     * Create an instance of {@link GenericAcctIdType }
     * 
     */
    public GenericAcctIdType createGenericAcctIdType() {
        return new GenericAcctIdType();
    }

    /**
     * Create an instance of {@link GovIssueIdentType }
     * 
     */
    public GovIssueIdentType createGovIssueIdentType() {
        return new GovIssueIdentType();
    }

    /**
     * Create an instance of {@link MsgRqHdrType }
     * 
     */
    public MsgRqHdrType createMsgRqHdrType() {
        return new MsgRqHdrType();
    }

    /**
     * Create an instance of {@link StatusType }
     * 
     */
    public StatusType createStatusType() {
        return new StatusType();
    }

    /**
     * Create an instance of {@link SvcRqType }
     * 
     */
    public SvcRqType createSvcRqType() {
        return new SvcRqType();
    }

    /**
     * Create an instance of {@link SvcRsType }
     * 
     */
    public SvcRsType createSvcRsType() {
        return new SvcRsType();
    }

    /**
     * Create an instance of {@link UserIdType }
     * 
     */
    public UserIdType createUserIdType() {
        return new UserIdType();
    }

}
