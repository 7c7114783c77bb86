/**
 * Binds this package's XML elements to the clientContext namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.norvovia.com/gateway/cd/clientContext", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norvovia.gateway.cd.clientcontext;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
