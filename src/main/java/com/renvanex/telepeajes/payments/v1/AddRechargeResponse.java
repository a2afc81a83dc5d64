package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>Response wrapper of addRecharge: holds the RechargeAddRs element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rechargeAddRs"
})
@XmlRootElement(name = "addRechargeResponse")
public class AddRechargeResponse {

    @XmlElement(name = "RechargeAddRs", required = true)
    protected RechargeAddRsType rechargeAddRs;

    /**
     * Obtiene el valor de la propiedad rechargeAddRs.
     * 
     */
    public RechargeAddRsType getRechargeAddRs() {
        return rechargeAddRs;
    }

    /**
     * Define el valor de la propiedad rechargeAddRs.
     * 
     */
    public void setRechargeAddRs(RechargeAddRsType value) {
        this.rechargeAddRs = value;
    }

}
