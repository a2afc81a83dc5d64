package com.renvanex.telepeajes.accounts.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>Response wrapper of modAccountStatus: holds the AcctStatusModRs element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "acctStatusModRs"
})
@XmlRootElement(name = "modAccountStatusResponse")
public class ModAccountStatusResponse {

    @XmlElement(name = "AcctStatusModRs", required = true)
    protected AcctStatusModRsType acctStatusModRs;

    /**
     * Obtiene el valor de la propiedad acctStatusModRs.
     * 
     */
    public AcctStatusModRsType getAcctStatusModRs() {
        return acctStatusModRs;
    }

    /**
     * Define el valor de la propiedad acctStatusModRs.
     * 
     */
    public void setAcctStatusModRs(AcctStatusModRsType value) {
        this.acctStatusModRs = value;
    }

}
