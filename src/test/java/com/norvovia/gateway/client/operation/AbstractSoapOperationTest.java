/*
 * Exercises AbstractSoapOperation against Spring-WS's MockWebServiceServer bound to a real
 * WebServiceTemplate. A ClientContext request is marshalled with JAXB and sent to the destination
 * URI, with a SOAP action built from the schema namespace and the root element. The response is
 * unmarshalled and passed through processResponseBody. Further tests cover the guards that skip
 * sending, how SOAP faults and I/O failures surface, AbstractBatchedOperation's hasMore, and
 * ClientDestinationOverrider replacing only the key names it holds.
 */
package com.norvovia.gateway.client.operation;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.ws.test.client.RequestMatchers.*;
import static org.springframework.ws.test.client.ResponseCreators.*;

import com.norvovia.gateway.cd.clientcontext.ClientContext;
import com.norvovia.gateway.client.ClientDestinationOverrider;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.client.WebServiceIOException;
import org.springframework.ws.client.core.WebServiceTemplate;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.client.SoapFaultClientException;
import org.springframework.ws.test.client.MockWebServiceServer;
import org.springframework.xml.transform.StringSource;

class AbstractSoapOperationTest {

	private static final String NS = "http://www.norvovia.com/gateway/cd/clientContext";

	/**
	 * Sends a ClientContext carrying only a transaction ID and returns the response object
	 * unchanged, so the test can read what the server answered.
	 */
	static class ContextOperation extends AbstractSoapOperation<ClientContext> {
		@Override
		protected Object getRequestBody() {
			ClientContext request = new ClientContext();
			request.setTransactionId("t-1");
			return request;
		}

		@Override
		protected ClientContext processResponseBody(Object responseBody) {
			return (ClientContext) responseBody;
		}
	}

	/**
	 * Batch exists only to exercise hasMore; its request and response hooks are never called.
	 */
	static class Batch extends AbstractBatchedOperation<String> {
		BigInteger remaining;

		@Override
		protected BigInteger getObjectsRemaining() {
			return remaining;
		}

		@Override
		protected Object getRequestBody() {
			return null;
		}

		@Override
		protected List<String> processResponseBody(Object responseBody) {
			return null;
		}
	}

	private final ContextOperation operation = new ContextOperation();
	private MockWebServiceServer server;

	@BeforeEach
	void setUp() throws Exception {
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		marshaller.setClassesToBeBound(ClientContext.class);
		// Called by hand because this marshaller is not a Spring bean, so no container would call
		// it.
		marshaller.afterPropertiesSet();
		WebServiceTemplate template = new WebServiceTemplate(marshaller);
		// createServer replaces the template's message sender, so every request goes to the mock
		// instead of the network.
		server = MockWebServiceServer.createServer(template);
		operation.setWsTemplate(template);
		operation.setWsdlSchemaNameSpace(NS);
		operation.setCustomerId("42");
		operation.setDestinationEnabled(true);
		operation.setDestinationURI("http://localhost:8080/cb");
	}

	@Test
	void sendsWithTheSoapActionAndProcessesTheResponse() {
		// The SOAP action is expected to be the namespace, a slash, then the request's root
		// element name; quotes are stripped because the action may arrive quoted.
		server.expect(connectionTo("http://localhost:8080/cb"))
				.andExpect((uri, message) -> assertEquals(NS + "/ClientContext",
						((SoapMessage) message).getSoapAction().replace("\"", "")))
				.andExpect(payload(new StringSource(
						"<ClientContext xmlns='" + NS + "'><transactionId>t-1</transactionId></ClientContext>")))
				.andRespond(withPayload(new StringSource(
						"<ClientContext xmlns='" + NS + "'><destinationURI>http://localhost:9090/next</destinationURI></ClientContext>")));
		assertEquals("http://localhost:9090/next", operation.send().getDestinationURI());
		server.verify();

		// With no element name the action is the namespace alone; with an empty namespace it is
		// the element name alone.
		assertEquals(NS, operation.getSOAPActionValue(null));
		operation.setWsdlSchemaNameSpace("");
		assertEquals("Ping", operation.getSOAPActionValue("Ping"));
	}

	@Test
	void disabledOrBlankDestinationSendsNothing() {
		// the mock server fails any request it does not expect
		operation.setDestinationEnabled(false);
		assertNull(operation.send());
		operation.setDestinationEnabled(true);
		operation.setDestinationURI(" ");
		assertNull(operation.send());
	}

	@Test
	void faultsAndFailures() {
		server.expect(anything()).andRespond(withClientOrSenderFault("invalid request", Locale.ENGLISH));
		// By default a SOAP fault is consumed and send returns null; only after
		// setConsumeSoapFault(false) does it surface with its fault string.
		assertNull(operation.send());

		server.reset();
		operation.setConsumeSoapFault(false);
		server.expect(anything()).andRespond(withClientOrSenderFault("invalid request", Locale.ENGLISH));
		assertEquals("invalid request", assertThrows(SoapFaultClientException.class, operation::send).getFaultStringOrReason());

		server.reset();
		server.expect(anything()).andRespond(withException(new IOException("connection refused")));
		// A transport failure propagates as WebServiceIOException, independent of the fault
		// setting.
		assertThrows(WebServiceIOException.class, operation::send);
	}

	@Test
	void batchHasMoreWhileObjectsRemain() {
		Batch batch = new Batch();
		// A null remaining count and zero both mean no more batches.
		assertFalse(batch.hasMore());
		batch.remaining = BigInteger.ZERO;
		assertFalse(batch.hasMore());
		batch.remaining = BigInteger.valueOf(3);
		assertTrue(batch.hasMore());
	}

	@Test
	void overriderReplacesOnlyTheKeysThatAreSet() {
		operation.setDestinationEnabledKeyName("cb.enabled");
		operation.setDestinationURLKeyName("cb.uri");
		operation.setDestinationUserIdKeyName("cb.user");
		operation.setDestinationPassWordKeyName("cb.password");
		ClientDestinationOverrider overrider = new ClientDestinationOverrider();
		overrider.setDestinationUrlKeyName("cb2.uri");
		overrider.setPasswordKeyName("cb2.password");

		// The overrider holds only a URL and a password key, so only those two names change; the
		// enabled and user key names keep their values.
		assertTrue(overrider.overrideDestinationKeys(operation));
		assertEquals("cb.enabled", operation.getDestinationEnabledKeyName());
		assertEquals("cb2.uri", operation.getDestinationURLKeyName());
		assertEquals("cb.user", operation.getDestinationUserIdKeyName());
		assertEquals("cb2.password", operation.getDestinationPassWordKeyName());
	}
}
