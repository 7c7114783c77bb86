/*
 * Checks Nomenclature lookups by domain name, which return the very Domain object, or null for an
 * unknown name. Names are listed as Assets then Metering although they were set in the opposite
 * order. AvailabilityPlan is checked to return a release's status from its map, or null for a
 * release absent from it.
 */
package com.norvovia.gateway.domainvalues;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DomainValuesTest {

	private static Domain domain(String name) {
		Domain domain = new Domain();
		domain.setName(name);
		return domain;
	}

	@Test
	void domainsByNameAndReleaseStatus() {
		Nomenclature nomenclature = new Nomenclature();
		Domain assets = domain("Assets");
		nomenclature.setDomains(List.of(domain("Metering"), assets));
		assertSame(assets, nomenclature.getDomainByName("Assets"));
		assertNull(nomenclature.getDomainByName("Billing"));
		assertEquals(List.of("Assets", "Metering"), nomenclature.getDomainNames());

		AvailabilityPlan plan = new AvailabilityPlan(Map.of("7.1", AvailabilityStatus.Production));
		assertEquals(AvailabilityStatus.Production, plan.getAvailabilityStatus("7.1"));
		assertNull(plan.getAvailabilityStatus("8.0"));
	}
}
