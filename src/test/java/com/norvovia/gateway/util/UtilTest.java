/*
 * Tests the gateway's utilities. XML pretty-printing is checked for both well-formed and broken
 * input. JAXB marshalling is checked into and out of a SOAP body and header. Annotation lookup is
 * checked on methods, on superclasses and by scanning a package.
 */
package com.norvovia.gateway.util;

import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.gateway.cd.clientcontext.ClientContext;
import com.norvovia.gateway.supportedmethods.SupportedMethod;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.transform.Source;

import org.junit.jupiter.api.Test;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.soap.SoapHeaderElement;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.saaj.SaajSoapMessageFactory;
import org.springframework.xml.transform.StringResult;
import org.springframework.xml.transform.TransformerHelper;

class UtilTest {

	static class Annotated {
		@SupportedMethod
		public void supported() {
		}

		public void other() {
		}
	}

	static class RoutedContext extends ClientContext {
		private static final long serialVersionUID = 1L;
	}

	@Test
	void prettyPrintsXmlAndFallsBackOnBrokenXml() {
		String n = System.lineSeparator();
		// Well-formed input is indented by two spaces, with "\n" line breaks.
		assertTrue(XmlLoggingUtil.prettyPrintXmlString("<a><b>x</b></a>").contains("<a>\n  <b>x</b>\n</a>"));
		// Unclosed elements still produce output, with three-space indentation and the platform
		// line separator.
		assertEquals("<a>" + n + "   <b>", XmlLoggingUtil.prettyPrintXmlString("<a><b>"));
	}

	@Test
	void marshalsSoapBodyAndHeader() throws Exception {
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		marshaller.setClassesToBeBound(ClientContext.class);
		// Outside a Spring container, afterPropertiesSet must be called by hand to build the JAXB
		// context.
		marshaller.afterPropertiesSet();
		ClientContext context = new ClientContext();
		context.setTransactionId("t-1");
		SoapMessage message = new SaajSoapMessageFactory(MessageFactory.newInstance()).createWebServiceMessage();

		MarshallingUtils.marshalBody(marshaller, context, message);
		MarshallingUtils.marshalHeader(marshaller, context, message.getSoapHeader().getResult());
		// The comparison depends on ClientContext's equals, because unmarshalling creates a new
		// instance.
		assertEquals(context, MarshallingUtils.unmarshal(marshaller, message.getPayloadSource()));
		assertEquals(context, MarshallingUtils.unmarshalHeader(marshaller,
				message.getSoapHeader().examineAllHeaderElements().next()));
		// A null source gives null instead of an exception.
		assertNull(MarshallingUtils.unmarshal(marshaller, (Source) null));

		SoapHeaderElement routing = message.getSoapHeader().addHeaderElement(new QName("urn:gw", "routing"));
		// Marshalling into an existing header element nests the ClientContext element, holding
		// "t-1", inside <routing>.
		MarshallingUtils.marshal(marshaller, context, routing);
		StringResult xml = new StringResult();
		new TransformerHelper().transform(routing.getSource(), xml);
		assertTrue(xml.toString().matches(".*<routing .*ClientContext.*>t-1<.*</routing>"), xml.toString());
	}

	@Test
	void findsAnnotations() throws Exception {
		assertEquals(List.of(Annotated.class.getMethod("supported")),
				AnnotationChecker.getAnnotatedMethods(new Annotated(), SupportedMethod.class));
		assertNotNull(AnnotationChecker.findAnnotationInClassHierarchy(RoutedContext.class, XmlRootElement.class));
		assertNull(AnnotationChecker.findAnnotationInClassHierarchy(Annotated.class, XmlRootElement.class));
		// The package scan returns an array, which is wrapped in a list so contains can be used.
		assertTrue(List.of(AnnotationChecker.findAnnotatedClassInClassPath("com.norvovia.gateway.cd", XmlRootElement.class))
				.contains(ClientContext.class));
	}
}
