package com.renvanex.telepeajes.accounts.v1;

import com.renvanex.telepeajes.xsd.ifx.SvcRsType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response of the Account creation
 * 
 * <p>Clase Java para AcctAddRs_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="AcctAddRs_Type">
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
@XmlType(name = "AcctAddRs_Type")
public class AcctAddRsType
    extends SvcRsType
{


}
