/*
 * Wraps Spring OXM marshallers and unmarshallers for SOAP web service messages as static helpers.
 * The unmarshal methods read from a SOAP element, a header element or a Source, and return null
 * without calling the unmarshaller when that input is null. The marshal methods write an object
 * graph into a header element's result, into any Result, or into a message's payload. IOExceptions
 * from the marshaller reach the caller.
 */
package com.norvovia.gateway.util;

import java.io.IOException;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.springframework.oxm.Marshaller;
import org.springframework.oxm.Unmarshaller;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.soap.SoapElement;
import org.springframework.ws.soap.SoapHeaderElement;

/**
 * Utility methods for marshalling xml web messages.
 */
public abstract class MarshallingUtils
{
    /**
     * A private constructor on an abstract class keeps the helpers static-only.
     */
    private MarshallingUtils ()
    {

    }

    public static Object unmarshal ( final Unmarshaller unmarshaller, SoapElement element ) throws IOException
    {
        if ( element == null ) {
            return null;
        }

        return unmarshaller.unmarshal ( element.getSource () );
    }

    public static Object unmarshalHeader ( final Unmarshaller unmarshaller, SoapHeaderElement element ) throws IOException
    {
        if ( element == null ) {
            return null;
        }

        return unmarshaller.unmarshal ( element.getSource () );
    }

    public static Object unmarshal ( final Unmarshaller unmarshaller, Source source ) throws IOException
    {
        if ( source == null ) {
            return null;
        }

        return unmarshaller.unmarshal ( source );
    }


    /**
     * Unlike the unmarshal methods, this has no null guard, so element must be non-null.
     */
    public static void marshal ( final Marshaller marshaller, Object graph, SoapHeaderElement element ) throws IOException
    {
        // The graph is written into the header element, through its result.
        marshaller.marshal ( graph, element.getResult () );
    }

    public static void marshalHeader ( final Marshaller marshaller, Object graph, Result result ) throws IOException
    {
        marshaller.marshal ( graph, result );
    }

    public static void marshalBody ( final Marshaller marshaller, Object graph, WebServiceMessage message ) throws IOException
    {
        marshaller.marshal ( graph, message.getPayloadResult () );
    }
}
