package com.norvovia.gateway.type.converter;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

/**
 * The Class XMLGregorianCalendarConverter handles converting XMLGregorianCalendar types to Date types
 * and vice versa.
 * 
 */
public class XMLGregorianCalendarConverter {

  /** The logger. */
  private static final Logger logger =
    Logger.getLogger ( XMLGregorianCalendarConverter.class );

  /**
   * Converts a {@link Date} Object into an
   * {@link XMLGregorianCalendar} Object.
   * 
   * @param date the date
   * 
   * @return the XML Gregorian calendar Object
   */
  public XMLGregorianCalendar convert ( Date date ) {
    // A null date throws NullPointerException. Delegating keeps both overloads on the same UTC
    // normalisation.
    return convert ( date.getTime () );
  }

  /**
   * Converts a {@link Date} represented as long,
   * into an {@link XMLGregorianCalendar} Object.
   * 
   * @param dateTime the date and time
   * 
   * @return the XML Gregorian calendar Object
   * 
   * @throws RuntimeException Object will be thrown if the
   *           {@link DatatypeFactory} is not configured.
   */
  public XMLGregorianCalendar convert ( long dateTime ) {
    try {
      // The calendar starts in the JVM default time zone. normalize() below keeps the instant but
      // moves the fields to UTC, so 10:00+02:00 becomes 08:00Z.
      GregorianCalendar gregorianCalendar = new GregorianCalendar ();
      gregorianCalendar.setTimeInMillis ( dateTime );
      // A new DatatypeFactory is created on every call. A configuration failure is logged, then
      // surfaces as an unchecked RuntimeException.
      DatatypeFactory datatypefactory =
        DatatypeFactory.newInstance ();
      XMLGregorianCalendar xmlCal =
        datatypefactory.newXMLGregorianCalendar ( gregorianCalendar );
      // normalize the value to UTC; normalize() returns the normalized copy
      return xmlCal.normalize ();
    } catch ( DatatypeConfigurationException e ) {
      logger.error ( "DatatypeFactory not configured", e );
      throw new RuntimeException ( e );
    }
  }

  /**
   * Converts an {@link XMLGregorianCalendar} Object
   * into number of milliseconds elapsed since January 1, 1970.
   *
   * @param calendar the XML Gregorian calendar Object
   *
   * @return the number of milliseconds elapsed
   * since January 1, 1970
   */
  public long convert ( XMLGregorianCalendar calendar ) {
    // Fields left undefined in the XML value, such as the time zone, are filled with defaults by
    // toGregorianCalendar, so the result depends on them.
    GregorianCalendar gregorianCalendar = calendar.toGregorianCalendar ();
    return gregorianCalendar.getTimeInMillis ();
  }

  /**
   * Converts an {@link XMLGregorianCalendar} Object into number of seconds elapsed since
   * January 1, 1970.
   * 
   * <p>The {@link #convert(XMLGregorianCalendar)} method is used to
   * obtain the number of milliseconds, which is then converted into number of seconds.</p>.
   * 
   * @param calendar the XML Gregorian calendar
   * 
   * @return the number of seconds elapsed
   * since January 1, 1970
   */
  public long convertToSeconds ( XMLGregorianCalendar calendar ) {
    // Integer division truncates toward zero: 1999 ms gives 1 s, and -1500 ms gives -1 s, not -2.
    return convert ( calendar ) / 1000L;
  }

}
