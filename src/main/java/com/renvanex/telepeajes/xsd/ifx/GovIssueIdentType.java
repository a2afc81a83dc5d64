package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para GovIssueIdent_Type complex type.
 * 
 * <p>Government-issued identification of the customer; the project reads and writes none of its content.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GovIssueIdent_Type")
public class GovIssueIdentType {


}
