package com.renvanex.telepeajes.xsd.ifx;

import com.renvanex.telepeajes.payments.v1.RechargeNotificationAddRsType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SvcRs_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SvcRs_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Status" type="Status_Type"/>
 *         &lt;element name="ApprovalId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="RqUID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MsgRqHdr" type="MsgRqHdr_Type" minOccurs="0"/>
 *         &lt;element name="CustId" type="CustId_Type" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SvcRs_Type", propOrder = {
    "status",
    "approvalId",
    "rqUID",
    "msgRqHdr",
    "custId"
})
@XmlSeeAlso({
    // Lists the response subclass from the payments package so the context can bind it through
    // this base type.
    RechargeNotificationAddRsType.class
})
public class SvcRsType {

    // The response puts Status first, ahead of RqUID, unlike the request. Only Status and RqUID
    // are required, and propOrder must keep this sequence to match the schema.
    @XmlElement(name = "Status", required = true)
    protected StatusType status;
    // ApprovalId, MsgRqHdr and CustId are optional. Leaving them null omits the elements from the
    // response.
    @XmlElement(name = "ApprovalId")
    protected String approvalId;
    @XmlElement(name = "RqUID", required = true)
    protected String rqUID;
    // Same MsgRqHdr and CustId types as the request, but optional here.
    @XmlElement(name = "MsgRqHdr")
    protected MsgRqHdrType msgRqHdr;
    @XmlElement(name = "CustId")
    protected CustIdType custId;

    /**
     * Obtiene el valor de la propiedad status.
     * 
     * @return
     *     posible objeto es
     *     {@link StatusType }
     *     
     */
    public StatusType getStatus() {
        return status;
    }

    /**
     * Define el valor de la propiedad status.
     * 
     * @param value
     *     posible objeto es
     *     {@link StatusType }
     *     
     */
    public void setStatus(StatusType value) {
        this.status = value;
    }

    /**
     * Obtiene el valor de la propiedad approvalId.
     * 
     * @return
     *     posible objeto es
     *     {@link String }
     *     
     */
    public String getApprovalId() {
        return approvalId;
    }

    /**
     * Define el valor de la propiedad approvalId.
     * 
     * @param value
     *     posible objeto es
     *     {@link String }
     *     
     */
    public void setApprovalId(String value) {
        this.approvalId = value;
    }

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
