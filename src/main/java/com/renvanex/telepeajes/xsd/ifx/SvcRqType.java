package com.renvanex.telepeajes.xsd.ifx;

import com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRqType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SvcRq_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SvcRq_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RqUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MsgRqHdr" type="MsgRqHdr_Type"/>
 *         &lt;element name="CustId" type="CustId_Type"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SvcRq_Type", propOrder = {
    "rqUID",
    "msgRqHdr",
    "custId"
})
@XmlSeeAlso({
	// Lists the request subclass from the payments package so the context can bind it through this
	// base type. Removing it breaks that binding unless the subclass is registered some other way.
	RechargeNotificationAddRqType.class
})
public class SvcRqType {

    // All three elements are required and are written in propOrder order: RqUID, MsgRqHdr, CustId.
    // Reordering the propOrder list changes the XML sequence the schema expects.
    @XmlElement(name = "RqUID", required = true)
    protected String rqUID;
    @XmlElement(name = "MsgRqHdr", required = true)
    protected MsgRqHdrType msgRqHdr;
    // Declared as CustIdType. A UserIdType value set here is written with an xsi:type attribute.
    @XmlElement(name = "CustId", required = true)
    protected CustIdType custId;

    /**
     * Obtiene el valor de la propiedad rqUID.
     * 
     * @return
     *     posible objeto es
     *     {@link String }
     *     
     */
    public String getRqUID() {
        return rqUID;
    }

    /**
     * Define el valor de la propiedad rqUID.
     * 
     * @param value
     *     posible objeto es
     *     {@link String }
     *     
     */
    public void setRqUID(String value) {
        this.rqUID = value;
    }

    /**
     * Obtiene el valor de la propiedad msgRqHdr.
     * 
     * @return
     *     posible objeto es
     *     {@link MsgRqHdrType }
     *     
     */
    public MsgRqHdrType getMsgRqHdr() {
        return msgRqHdr;
    }

    /**
     * Define el valor de la propiedad msgRqHdr.
     * 
     * @param value
     *     posible objeto es
     *     {@link MsgRqHdrType }
     *     
     */
    public void setMsgRqHdr(MsgRqHdrType value) {
        this.msgRqHdr = value;
    }

    /**
     * Obtiene el valor de la propiedad custId.
     * 
     * @return
     *     posible objeto es
     *     {@link CustIdType }
     *     
     */
    public CustIdType getCustId() {
        return custId;
    }

    /**
     * Define el valor de la propiedad custId.
     * 
     * @param value
     *     posible objeto es
     *     {@link CustIdType }
     *     
     */
    public void setCustId(CustIdType value) {
        this.custId = value;
    }

}
