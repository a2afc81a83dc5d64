package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para CustName_Type complex type.
 * 
 * <p>Name of the customer; the project reads and writes none of its content.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustName_Type")
public class CustNameType {


}
