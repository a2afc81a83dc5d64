package com.renvanex.telepeajes.accounts.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>Request wrapper of modAccountStatus: holds the AcctStatusModRq element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "acctStatusModRq"
})
@XmlRootElement(name = "modAccountStatus")
public class ModAccountStatus {

    @XmlElement(name = "AcctStatusModRq", required = true)
    protected AcctStatusModRqType acctStatusModRq;

    /**
     * Obtiene el valor de la propiedad acctStatusModRq.
     * 
     */
    public AcctStatusModRqType getAcctStatusModRq() {
        return acctStatusModRq;
    }

    /**
     * Define el valor de la propiedad acctStatusModRq.
     * 
     */
    public void setAcctStatusModRq(AcctStatusModRqType value) {
        this.acctStatusModRq = value;
    }

}
