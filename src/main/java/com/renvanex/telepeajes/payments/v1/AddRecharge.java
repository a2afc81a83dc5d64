package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>Request wrapper of addRecharge: holds the RechargeAddRq element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rechargeAddRq"
})
@XmlRootElement(name = "addRecharge")
public class AddRecharge {

    @XmlElement(name = "RechargeAddRq", required = true)
    protected RechargeAddRqType rechargeAddRq;

    /**
     * Obtiene el valor de la propiedad rechargeAddRq.
     * 
     */
    public RechargeAddRqType getRechargeAddRq() {
        return rechargeAddRq;
    }

    /**
     * Define el valor de la propiedad rechargeAddRq.
     * 
     */
    public void setRechargeAddRq(RechargeAddRqType value) {
        this.rechargeAddRq = value;
    }

}
