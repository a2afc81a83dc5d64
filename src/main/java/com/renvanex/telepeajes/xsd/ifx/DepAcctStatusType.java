package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DepAcctStatus_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DepAcctStatus_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DepAcctStatusCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DepAcctStatus_Type", propOrder = {
    "depAcctStatusCode"
})
public class DepAcctStatusType {

    // This is the type's only element and is marked required. That mark is not checked when the
    // field is set, so a null code is omitted on marshal unless a Schema validates the output.
    @XmlElement(name = "DepAcctStatusCode", required = true)
    protected String depAcctStatusCode;

    /**
     * Obtiene el valor de la propiedad depAcctStatusCode.
     * 
     * @return
     *     posible objeto es
     *     {@link String }
     *     
     */
    public String getDepAcctStatusCode() {
        return depAcctStatusCode;
    }

    /**
     * Define el valor de la propiedad depAcctStatusCode.
     * 
     * @param value
     *     posible objeto es
     *     {@link String }
     *     
     */
    public void setDepAcctStatusCode(String value) {
        this.depAcctStatusCode = value;
    }

}
