package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>Request wrapper of notifyRecharge: holds the RechargeNotificationAddRq element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rechargeNotificationAddRq"
})
@XmlRootElement(name = "notifyRecharge")
public class NotifyRecharge {

    @XmlElement(name = "RechargeNotificationAddRq", required = true)
    protected RechargeNotificationAddRqType rechargeNotificationAddRq;

    /**
     * Obtiene el valor de la propiedad rechargeNotificationAddRq.
     * 
     */
    public RechargeNotificationAddRqType getRechargeNotificationAddRq() {
        return rechargeNotificationAddRq;
    }

    /**
     * Define el valor de la propiedad rechargeNotificationAddRq.
     * 
     */
    public void setRechargeNotificationAddRq(RechargeNotificationAddRqType value) {
        this.rechargeNotificationAddRq = value;
    }

}
