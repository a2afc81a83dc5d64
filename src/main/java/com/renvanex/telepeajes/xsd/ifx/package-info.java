/**
 * Puts every mapped element of this package, nested ones included, in one XML namespace.
 */
@XmlSchema(namespace = "urn://renvanex.com/telepeajes/xsd/ifx/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvanex.telepeajes.xsd.ifx;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
