/*
 * Checks how the customer id builder resolves an id, using the beans from the shared Spring test
 * context. A given id is returned, a blank one falls back to the configured default, and with no
 * default a RequestFailedException is thrown.
 */
package com.norvovia.gateway.util;

import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.bcf.systemconfig.util.DefaultCustomerIdContainer;
import com.norvovia.gateway.endpoint.errors.RequestFailedException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(locations = "/gateway-test-context.xml")
class CustomerIdBuilderTest {

	@Autowired
	private CustomerIdBuilder msCustomerIdBuilder;

	@Autowired
	private DefaultCustomerIdContainer defaultCustomerIdContainer;

	@Test
	void givenIdOrDefaultOrFailure() {
		// The surrounding spaces survive, so a non-blank id is returned without trimming.
		assertEquals(" 7 ", msCustomerIdBuilder.validateCustomerId(" 7 "));
		// "42" is the default customer id, which the finally block below restores.
		assertEquals("42", msCustomerIdBuilder.validateCustomerId(" "));

		// The container is a shared context bean, so removing its default affects every test that
		// uses this context until it is put back.
		defaultCustomerIdContainer.setDefaultCustomerId(null);
		try {
			RequestFailedException e = assertThrows(RequestFailedException.class,
					() -> msCustomerIdBuilder.validateCustomerId(null));
			assertEquals("No customer id was given and no default customer id is configured", e.getMessage());
		} finally {
			defaultCustomerIdContainer.setDefaultCustomerId("42");
		}
	}
}
