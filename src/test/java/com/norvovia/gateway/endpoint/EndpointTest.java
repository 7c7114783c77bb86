/*
 * Checks the server side. URIAwareSoapActionAnnotationMethodEndpointMapping maps SOAP actions only
 * to methods of the endpoint bean it names. Its MethodCheckingInterceptor, using
 * SupportedMethodSelecter, faults calls to methods lacking @SupportedMethod, and requests that
 * reach no mapped method go to DefaultEndpoint. A second test checks the selectors that list an
 * endpoint's methods and their payload root qualified names.
 */
package com.norvovia.gateway.endpoint;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.ws.test.server.ResponseMatchers.*;

import com.norvovia.gateway.endpoint.defaulthandler.DefaultEndpoint;
import com.norvovia.gateway.endpoint.interceptor.MethodCheckingInterceptor;
import com.norvovia.gateway.endpoint.mapping.URIAwareSoapActionAnnotationMethodEndpointMapping;
import com.norvovia.gateway.endpoint.selector.PayloadRootMethodSelector;
import com.norvovia.gateway.endpoint.selector.PayloadRootQNameSelector;
import com.norvovia.gateway.selector.DefaultMethodSelector;
import com.norvovia.gateway.supportedmethods.SupportedMethod;
import com.norvovia.gateway.supportedmethods.SupportedMethodSelecter;

import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.server.EndpointInterceptor;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.server.endpoint.annotation.SoapAction;
import org.springframework.ws.test.server.MockWebServiceClient;
import org.springframework.ws.test.server.RequestCreator;
import org.springframework.ws.test.server.RequestCreators;
import org.springframework.xml.transform.StringSource;

@SpringJUnitConfig
class EndpointTest {

	private static final String PONG = "<pong xmlns='urn:gw'/>";

	@Endpoint
	public static class PingEndpoint {
		@SupportedMethod
		@SoapAction("urn:ping")
		@PayloadRoot(namespace = "urn:gw", localPart = "ping")
		@ResponsePayload
		public Source ping(@RequestPayload Source request) {
			return new StringSource(PONG);
		}

		@SoapAction("urn:blocked")
		@PayloadRoot(namespace = "urn:gw", localPart = "blocked")
		@ResponsePayload
		public Source blocked(@RequestPayload Source request) {
			return new StringSource(PONG);
		}

		public void helper() {
		}
	}

	@Endpoint
	public static class OtherEndpoint {
		@SupportedMethod
		@SoapAction("urn:other")
		@ResponsePayload
		public Source other(@RequestPayload Source request) {
			return new StringSource(PONG);
		}
	}

	@Configuration
	static class Config {
		@Bean
		PingEndpoint pingEndpoint() {
			return new PingEndpoint();
		}

		@Bean
		OtherEndpoint otherEndpoint() {
			return new OtherEndpoint();
		}

		@Bean
		URIAwareSoapActionAnnotationMethodEndpointMapping mapping() {
			URIAwareSoapActionAnnotationMethodEndpointMapping mapping = new URIAwareSoapActionAnnotationMethodEndpointMapping();
			// The name must match the @Bean method name pingEndpoint, which is the bean's default
			// name.
			mapping.setEndPointBeanName("pingEndpoint");
			MethodCheckingInterceptor methodChecker = new MethodCheckingInterceptor();
			methodChecker.setMethodSelector(new SupportedMethodSelecter());
			mapping.setInterceptors(new EndpointInterceptor[] { methodChecker });
			// Requests with no mapped method are answered here, and the test expects the fault
			// text of an UnsupportedOperationException.
			mapping.setDefaultEndpoint(new DefaultEndpoint());
			return mapping;
		}
	}

	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * Every request carries the same ping payload and only the SOAP action varies, so routing is
	 * shown to depend on the action.
	 */
	private static RequestCreator request(String soapAction) {
		return messageFactory -> {
			WebServiceMessage message = RequestCreators.withPayload(new StringSource("<ping xmlns='urn:gw'/>"))
					.createRequest(messageFactory);
			((SoapMessage) message).setSoapAction(soapAction);
			return message;
		};
	}

	@Test
	void mapsTheNamedEndpointAndBlocksUnsupportedMethods() {
		MockWebServiceClient client = MockWebServiceClient.createClient(applicationContext);
		client.sendRequest(request("urn:ping")).andExpect(noFault()).andExpect(payload(new StringSource(PONG)));
		// The fault message is expected to name the blocked method.
		client.sendRequest(request("urn:blocked"))
				.andExpect(serverOrReceiverFault("Blocking access to unsupported method blocked"));
		// not mapped, since otherEndpoint is not the named bean: the default endpoint rejects it
		client.sendRequest(request("urn:other"))
				.andExpect(serverOrReceiverFault(new UnsupportedOperationException().toString()));
	}

	@Test
	void selectsMethodsAndPayloadRootQNames() throws Exception {
		// Selectors nest: the payload root selector keeps the methods carrying @PayloadRoot from
		// those the inner selector offers, and the outer one turns them into qualified names, so
		// helper drops out.
		PayloadRootQNameSelector selector = new PayloadRootQNameSelector(new PayloadRootMethodSelector(new DefaultMethodSelector()));
		assertEquals(Set.of(new QName("urn:gw", "ping"), new QName("urn:gw", "blocked")),
				new HashSet<>(selector.getWebMethodQNames(new PingEndpoint())));
		assertNull(selector.getWebServiceMethodQName(PingEndpoint.class.getMethod("helper")));

		// Only ping has both @SupportedMethod and @PayloadRoot.
		PayloadRootMethodSelector supportedPayloadRoots = new PayloadRootMethodSelector(new SupportedMethodSelecter());
		assertArrayEquals(new Object[] { PingEndpoint.class.getMethod("ping", Source.class) },
				supportedPayloadRoots.getMethods(new PingEndpoint()));
		assertEquals(0, supportedPayloadRoots.getMethods(new OtherEndpoint()).length);
	}
}
