package com.renvanex.telepeajes.payments.v1;

import com.renvanex.telepeajes.xsd.ifx.SvcRsType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response of the Recharge notification creation
 * 
 * <p>Clase Java para RechargeNotificationAddRs_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="RechargeNotificationAddRs_Type">
 *   &lt;complexContent>
 *     &lt;extension base="{urn://renvanex.com/telepeajes-common/v1/ifx}SvcRs_Type">
 *       &lt;sequence minOccurs="0">
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RechargeNotificationAddRs_Type")
public class RechargeNotificationAddRsType
    extends SvcRsType
{


}
