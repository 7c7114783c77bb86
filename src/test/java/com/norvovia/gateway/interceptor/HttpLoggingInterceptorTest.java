/*
 * Checks that the HTTP logging interceptor passes each configured header name to processHeader, in
 * the configured order, including names the request lacks. An anonymous subclass records each
 * call. The request is published through the thread-bound transport context, which the interceptor
 * reads instead of its message context.
 */
package com.norvovia.gateway.interceptor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.ws.transport.context.DefaultTransportContext;
import org.springframework.ws.transport.context.TransportContextHolder;
import org.springframework.ws.transport.http.HttpServletConnection;

class HttpLoggingInterceptorTest {

	@Test
	void passesEachWhiteListedHeaderToProcessHeader() throws Exception {
		List<String> processed = new ArrayList<>();
		// The override records the call and then delegates, so the interceptor's own header
		// handling still runs.
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor() {
			@Override
			protected void processHeader(String headerName, String headerValue) {
				processed.add(headerName + "=" + headerValue);
				super.processHeader(headerName, headerValue);
			}
		};
		// "X-Missing" is never sent, so the test covers a configured header that is absent from
		// the request.
		interceptor.setHeaderNames(List.of("X-Customer", "X-Missing"));
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/gateway/services");
		request.addHeader("X-Customer", "42");
		// "X-Other" is sent but not configured, so it must not appear among the recorded calls.
		request.addHeader("X-Other", "other");

		// The empty anonymous body makes this a subclass, which gives access to the connection's
		// protected constructor.
		TransportContextHolder.setTransportContext(new DefaultTransportContext(
				new HttpServletConnection(request, new MockHttpServletResponse()) {
				}));
		try {
			// Null message context and endpoint are enough here, because the headers come from the
			// transport context.
			assertTrue(interceptor.handleRequest(null, null));
		} finally {
			// Clearing the thread-bound context keeps it from leaking into later tests on the same
			// thread.
			TransportContextHolder.setTransportContext(null);
		}
		// The absent header arrives with a null value rather than being skipped.
		assertEquals(List.of("X-Customer=42", "X-Missing=null"), processed);
	}
}
