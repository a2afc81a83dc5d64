/**
 * Binds this package's XML to the accounts v1 namespace, qualifying local elements too.
 */
@XmlSchema(namespace = "urn://renvanex.com/telepeajes/accounts/v1/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvanex.telepeajes.accounts.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
