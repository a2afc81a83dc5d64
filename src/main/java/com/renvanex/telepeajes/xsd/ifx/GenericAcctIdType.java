package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para GenericAcctId_Type complex type.
 * 
 * <p>Account identification, the base of DepAcctId_Type; the project reads and writes none of its content.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericAcctId_Type")
@XmlSeeAlso({
    DepAcctIdType.class
})
public class GenericAcctIdType {


}
