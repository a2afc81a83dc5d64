package com.renvanex.telepeajes.accounts.v1;

import com.renvanex.telepeajes.xsd.ifx.DepAcctIdType;
import com.renvanex.telepeajes.xsd.ifx.DepAcctStatusType;
import com.renvanex.telepeajes.xsd.ifx.SvcRqType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to modify the status of an existing Account
 * 
 * <p>Clase Java para AcctStatusModRq_Type complex type.
 * 
 * <p>The account (DepAcctId) and its new status (DepAcctStatus), after the elements of SvcRq_Type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcctStatusModRq_Type", propOrder = {
    "depAcctId",
    "depAcctStatus"
})
public class AcctStatusModRqType
    extends SvcRqType
{

    @XmlElement(name = "DepAcctId")
    protected DepAcctIdType depAcctId;
    @XmlElement(name = "DepAcctStatus", required = true)
    protected DepAcctStatusType depAcctStatus;

    /**
     * Obtiene el valor de la propiedad depAcctId.
     * 
     */
    public DepAcctIdType getDepAcctId() {
        return depAcctId;
    }

    /**
     * Define el valor de la propiedad depAcctId.
     * 
     */
    public void setDepAcctId(DepAcctIdType value) {
        this.depAcctId = value;
    }

    /**
     * Obtiene el valor de la propiedad depAcctStatus.
     * 
     */
    public DepAcctStatusType getDepAcctStatus() {
        return depAcctStatus;
    }

    /**
     * Define el valor de la propiedad depAcctStatus.
     * 
     */
    public void setDepAcctStatus(DepAcctStatusType value) {
        this.depAcctStatus = value;
    }

}
