package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RechargeNotificationAddRs" type="{urn://renvanex.com/telepeajes/payments/v1/}RechargeNotificationAddRs_Type"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "rechargeNotificationAddRs"
})
@XmlRootElement(name = "notifyRechargeResponse")
public class NotifyRechargeResponse {

    // The schema requires this element, so leaving it null gives a response that does not match
    // the schema. This is the content of the notifyRechargeResponse wrapper named in
    // RechargeNotificationSoap, which unwraps it into the return value of notifyRecharge.
    @XmlElement(name = "RechargeNotificationAddRs", required = true)
    protected RechargeNotificationAddRsType rechargeNotificationAddRs;

    /**
     * Obtiene el valor de la propiedad rechargeNotificationAddRs.
     * 
     * @return
     *     possible object is
     *     {@link RechargeNotificationAddRsType }
     *     
     */
    public RechargeNotificationAddRsType getRechargeNotificationAddRs() {
        return rechargeNotificationAddRs;
    }

    /**
     * Define el valor de la propiedad rechargeNotificationAddRs.
     * 
     * @param value
     *     allowed object is
     *     {@link RechargeNotificationAddRsType }
     *     
     */
    public void setRechargeNotificationAddRs(RechargeNotificationAddRsType value) {
        this.rechargeNotificationAddRs = value;
    }

}
