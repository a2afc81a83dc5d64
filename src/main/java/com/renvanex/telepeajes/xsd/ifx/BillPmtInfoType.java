package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para BillPmtInfo_Type complex type.
 * 
 * <p>Bill payment information; the project reads and writes none of its content.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BillPmtInfo_Type")
public class BillPmtInfoType {


}
