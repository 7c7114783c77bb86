package com.norvovia.gateway.util;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Used to help log Xml messages in formatted form.
 */
public class XmlLoggingUtil {

    /**
     * Logger.
     */
    private static final Logger logger =
        Logger.getLogger ( XmlLoggingUtil.class );

    /**
     * Takes an unformatted Xml String and returns a formatted Xml String.
     * @param xmlString the Xml String to format.
     * @return the formatted Xml String.
     */
    public static String prettyPrintXmlString (String xmlString) {
        String prettyXmlString = null;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint ();
            // external entities and DTDs are not resolved
            SAXReader reader = new SAXReader ();
            // A parser that rejects any of these features throws here, and the input then goes
            // through the fallback below.
            reader.setFeature ( "http://xml.org/sax/features/external-general-entities", false );
            reader.setFeature ( "http://xml.org/sax/features/external-parameter-entities", false );
            reader.setFeature ( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            Document document = reader.read ( new StringReader ( xmlString ) );
            StringWriter sw = new StringWriter ();
            XMLWriter writer = new XMLWriter (sw, format );
            writer.write ( document );
            prettyXmlString = sw.toString ();
        } catch (Exception e) {
            // The whole input is logged at error level, so large messages produce equally large
            // log entries.
            logger.error ( "Error attempting to pretty print XML string '" + xmlString + "'. Error is: "
                    + e.getMessage () );

            //If we didn't succeed above, then at least let's try to place each Xml Element on a separate line.
            String newLineCharacter = System.getProperty ("line.separator");
            // Only adjacent tags are split: "<a><b/></a>" becomes "<a>", "   <b/>" and "   </a>"
            // on separate lines. Text between tags is untouched.
            prettyXmlString =
                xmlString.replaceAll ( "><", ">" + newLineCharacter + "   " + "<" );
        }

        return prettyXmlString;
    }
}
