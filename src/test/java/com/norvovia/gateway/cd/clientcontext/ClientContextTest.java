/*
 * Checks the ClientContext JAXB type produced by its ObjectFactory. It marshals the type to XML in
 * the clientContext namespace and reads it back into an equal object with the same hash code and a
 * readable toString. NameSpaceUtil must derive root element and type qualified names from
 * ClientContext's namespace.
 */
package com.norvovia.gateway.cd.clientcontext;

import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.gateway.util.NameSpaceUtil;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

class ClientContextTest {

	private static final String NS = "http://www.norvovia.com/gateway/cd/clientContext";

	/**
	 * With no name given, JAXB derives the type name by lowering the class name's first letter,
	 * which is why "routingType" is expected below.
	 */
	@XmlType
	static class RoutingType {
	}

	@Test
	void marshalsInItsNamespaceWithValueSemantics() throws Exception {
		ClientContext context = new ObjectFactory().createClientContext();
		context.setDestinationURI("http://localhost:8080/cb");
		context.setTransactionId("t-1");

		JAXBContext jaxb = JAXBContext.newInstance(ClientContext.class);
		StringWriter xml = new StringWriter();
		jaxb.createMarshaller().marshal(context, xml);
		// endsWith leaves room for the XML declaration the marshaller writes before the root
		// element; the unset fields produce no elements.
		assertTrue(xml.toString().endsWith("<ClientContext xmlns=\"" + NS + "\"><destinationURI>http://localhost:8080/cb</destinationURI>"
				+ "<transactionId>t-1</transactionId></ClientContext>"), xml.toString());

		Object read = jaxb.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
		assertEquals(context, read);
		assertEquals(context.hashCode(), read.hashCode());
		assertTrue(context.toString().contains("destinationURI=http://localhost:8080/cb"));
		assertTrue(context.toString().contains("transactionId=t-1"));
		((ClientContext) read).setTransactionId("t-2");
		// Changing only the read copy's transaction ID breaks equality, so equals must compare
		// that field.
		assertNotEquals(context, read);
		assertNotEquals(context, null);
	}

	@Test
	void qualifiedNames() {
		assertEquals(new QName(NS, "ClientContext"), NameSpaceUtil.generateQNameForXmlRootElement(ClientContext.class));
		// ClientContext's own type is expected to have an empty local name, while its root element
		// is named ClientContext.
		assertEquals(new QName(NS, ""), NameSpaceUtil.generateQNameForXmlType(ClientContext.class, ClientContext.class));
		assertEquals(new QName(NS, "routingType"), NameSpaceUtil.generateQNameForXmlType(ClientContext.class, RoutingType.class));
		// String carries no root element annotation, so an IllegalArgumentException is expected.
		assertThrows(IllegalArgumentException.class, () -> NameSpaceUtil.generateQNameForXmlRootElement(String.class));
	}
}
