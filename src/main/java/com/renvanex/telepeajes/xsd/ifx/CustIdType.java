package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para CustId_Type complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="CustId_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CustPermId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CustLoginId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="GovIssueIdent" type="GovIssueIdent_Type"/>
 *         &lt;element name="CustName" type="CustName_Type" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustId_Type", propOrder = {
    "custPermId",
    "custLoginId",
    "govIssueIdent",
    "custName"
})
@XmlSeeAlso({
    // Lists the subclass so a JAXBContext built from this class also knows UserIdType and can read
    // or write elements carrying xsi:type="UserId_Type".
    UserIdType.class
})
public class CustIdType {

    // The three optional elements are written only when set. A null here means the element is
    // absent, not empty.
    @XmlElement(name = "CustPermId")
    protected String custPermId;
    @XmlElement(name = "CustLoginId")
    protected String custLoginId;
    // GovIssueIdent is the only required element of this type, but the setter still accepts null.
    // Without a Schema on the marshaller, a null value is just left out of the output.
    @XmlElement(name = "GovIssueIdent", required = true)
    protected GovIssueIdentType govIssueIdent;
    @XmlElement(name = "CustName")
    protected CustNameType custName;

    /**
     * Obtiene el valor de la propiedad custPermId.
     * 
     * @return
     *     posible objeto es
     *     {@link String }
     *     
     */
    public String getCustPermId() {
        return custPermId;
    }

    /**
     * Define el valor de la propiedad custPermId.
     * 
     * @param value
     *     posible objeto es
     *     {@link String }
     *     
     */
    public void setCustPermId(String value) {
        this.custPermId = value;
    }

    /**
     * Obtiene el valor de la propiedad custLoginId.
     * 
     * @return
     *     posible objeto es
     *     {@link String }
     *     
     */
    public String getCustLoginId() {
        return custLoginId;
    }

    /**
     * Define el valor de la propiedad custLoginId.
     * 
     * @param value
     *     posible objeto es
     *     {@link String }
     *     
     */
    public void setCustLoginId(String value) {
        this.custLoginId = value;
    }

    /**
     * Obtiene el valor de la propiedad govIssueIdent.
     * 
     * @return
     *     posible objeto es
     *     {@link GovIssueIdentType }
     *     
     */
    public GovIssueIdentType getGovIssueIdent() {
        return govIssueIdent;
    }

    /**
     * Define el valor de la propiedad govIssueIdent.
     * 
     * @param value
     *     posible objeto es
     *     {@link GovIssueIdentType }
     *     
     */
    public void setGovIssueIdent(GovIssueIdentType value) {
        this.govIssueIdent = value;
    }

    /**
     * Obtiene el valor de la propiedad custName.
     * 
     * @return
     *     posible objeto es
     *     {@link CustNameType }
     *     
     */
    public CustNameType getCustName() {
        return custName;
    }

    /**
     * Define el valor de la propiedad custName.
     * 
     * @param value
     *     posible objeto es
     *     {@link CustNameType }
     *     
     */
    public void setCustName(CustNameType value) {
        this.custName = value;
    }

}
