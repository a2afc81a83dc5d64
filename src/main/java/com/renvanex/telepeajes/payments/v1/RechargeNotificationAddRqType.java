package com.renvanex.telepeajes.payments.v1;

import com.renvanex.telepeajes.xsd.ifx.BillPmtInfoType;
import com.renvanex.telepeajes.xsd.ifx.SvcRqType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to add an Recharge notification
 * 
 * <p>Clase Java para RechargeNotificationAddRq_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="RechargeNotificationAddRq_Type">
 *   &lt;complexContent>
 *     &lt;extension base="{urn://renvanex.com/telepeajes-common/v1/ifx}SvcRq_Type">
 *       &lt;sequence>
 *         &lt;element name="BillPmtInfo" type="{urn://renvanex.com/telepeajes-common/v1/ifx}BillPmtInfo_Type" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RechargeNotificationAddRq_Type", propOrder = {
    "billPmtInfo"
})
public class RechargeNotificationAddRqType
    extends SvcRqType
{

    // Optional, so a null value means no BillPmtInfo element, and the inherited SvcRqType elements
    // precede it. This type is bound as RechargeNotificationAddRq_Type. It matches
    // RechargeAddRqType in content, but an instance of one cannot be sent where the other is
    // expected.
    @XmlElement(name = "BillPmtInfo")
    protected BillPmtInfoType billPmtInfo;

    /**
     * Obtiene el valor de la propiedad billPmtInfo.
     * 
     * @return
     *     possible object is
     *     {@link BillPmtInfoType }
     *     
     */
    public BillPmtInfoType getBillPmtInfo() {
        return billPmtInfo;
    }

    /**
     * Define el valor de la propiedad billPmtInfo.
     * 
     * @param value
     *     allowed object is
     *     {@link BillPmtInfoType }
     *     
     */
    public void setBillPmtInfo(BillPmtInfoType value) {
        this.billPmtInfo = value;
    }

}
