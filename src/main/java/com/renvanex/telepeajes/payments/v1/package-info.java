/**
 * Binds this package's XML to the payments v1 namespace, qualifying local elements too.
 */
@XmlSchema(namespace = "urn://renvanex.com/telepeajes/payments/v1/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvanex.telepeajes.payments.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
