package com.renvanex.telepeajes.accounts.v1;

import com.renvanex.telepeajes.xsd.ifx.DepAcctIdType;
import com.renvanex.telepeajes.xsd.ifx.SvcRqType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to add an Account
 * 
 * <p>Clase Java para AcctAddRq_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="AcctAddRq_Type">
 *   &lt;complexContent>
 *     &lt;extension base="{urn://renvanex.com/telepeajes-common/v1/ifx}SvcRq_Type">
 *       &lt;sequence>
 *         &lt;element name="DepAcctId" type="{urn://renvanex.com/telepeajes-common/v1/ifx}DepAcctId_Type" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcctAddRq_Type", propOrder = {
    "depAcctId"
})
public class AcctAddRqType
    extends SvcRqType
{

    // Maps to the capitalized XML element DepAcctId. It is optional, so null means the element is
    // left out or was absent. On the wire it follows the elements inherited from SvcRqType,
    // because propOrder orders only this class's own fields.
    @XmlElement(name = "DepAcctId")
    protected DepAcctIdType depAcctId;

    /**
     * Obtiene el valor de la propiedad depAcctId.
     * 
     * @return
     *     possible object is
     *     {@link DepAcctIdType }
     *     
     */
    public DepAcctIdType getDepAcctId() {
        return depAcctId;
    }

    /**
     * Define el valor de la propiedad depAcctId.
     * 
     * @param value
     *     allowed object is
     *     {@link DepAcctIdType }
     *     
     */
    public void setDepAcctId(DepAcctIdType value) {
        this.depAcctId = value;
    }

}
