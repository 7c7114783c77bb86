/*
 * Checks that the converter turns a Date into an XMLGregorianCalendar in UTC and back again,
 * whatever the JVM's default zone. The default zone is switched to Berlin for the test and
 * restored afterwards.
 */
package com.norvovia.gateway.type.converter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

class XMLGregorianCalendarConverterTest {

	@Test
	void roundTripsInUtc() {
		XMLGregorianCalendarConverter converter = new XMLGregorianCalendarConverter();
		long millis = 1_700_000_000_123L;
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// With Berlin as the default zone, the expected "Z" suffix shows the output is in UTC,
			// not in local time.
			XMLGregorianCalendar calendar = converter.convert(new Date(millis));
			assertEquals("2023-11-14T22:13:20.123Z", calendar.toXMLFormat());
			assertEquals(millis, converter.convert(calendar));
			// 1_700_000_000_123 ms divided by 1000 gives 1_700_000_000 s, so the milliseconds are
			// dropped.
			assertEquals(1_700_000_000L, converter.convertToSeconds(calendar));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
