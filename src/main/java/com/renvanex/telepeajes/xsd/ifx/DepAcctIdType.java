package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DepAcctId_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DepAcctId_Type">
 *   &lt;complexContent>
 *     &lt;extension base="GenericAcctId_Type">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DepAcctId_Type")
@XmlSeeAlso({
    // Lists the subclass so a JAXBContext built from this class can also bind DepAcctIdFrom_Type.
    DepAcctIdFromType.class
})
public class DepAcctIdType
    extends GenericAcctIdType
{


}
