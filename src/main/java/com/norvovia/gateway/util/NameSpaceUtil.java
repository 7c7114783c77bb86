package com.norvovia.gateway.util;

import java.beans.Introspector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * The Class NameSpaceUtil provides methods that allow abstraction of XmlRootElement(XRE) annotations
 * from source code. These methods facilitate clients who don't need to reference the XRE annotatios.
 */
public class NameSpaceUtil {

    /** The Constant logger. */
    private static final Logger logger =
            Logger.getLogger ( NameSpaceUtil.class );

    /**
     * Generate Q name for xml root element annotation.
     *
     * @param xmlRootElement
     * @return QName for XmlRootElement
     */
    public static QName generateQNameForXmlRootElement(Class xmlRootElement) {
        // Unchecked failures, including a class without XmlRootElement, are logged and rethrown.
        // Checked failures from JAXB or instantiation are logged, and null is returned.
        QName qname = null;
        try{

           //get a XmlRootElement instance
           XmlRootElement xmlRootElementAnnotation = (XmlRootElement)
                       AnnotationChecker.findAnnotationInClassHierarchy ( xmlRootElement,
                              XmlRootElement.class );

           if (xmlRootElementAnnotation == null) {
               throw new IllegalArgumentException("xmlRootElement must be annotated wtih " + XmlRootElement.class.getName());
           }

           JAXBContext ctx = JAXBContext.newInstance(xmlRootElement);
           JAXBIntrospector jaxbi = ctx.createJAXBIntrospector();

           // The class needs an accessible no-argument constructor. The instance exists only so
           // the introspector can read its element name.
           Object instance = xmlRootElement.newInstance();


           // Stays null when JAXB does not treat the instance as an element.
           if (jaxbi.isElement(instance)) {
               qname = jaxbi.getElementName(instance);
           }
        }
        catch ( RuntimeException ex ) {
            logger.error ( "RuntimeException occured while generating QName for " + xmlRootElement.getName (), ex );
            throw ex;
        }
        catch ( Exception ex ) {
            logger.error ( "Error while generating QName for " + xmlRootElement.getName (), ex );
        }

        return qname;
    }

    /**
     * Generate Q name for xml type, using the namespace of the xml root element.
     *
     * @param xmlRootElement
     * @param xmlType
     * @return QName for XmlType
     */
    public static QName generateQNameForXmlType(Class xmlRootElement, Class xmlType) {
        QName qname = null;
        // The namespace comes from the root element, never from XmlType's own namespace attribute.
        // A null root QName gives a null result.
        QName rootQName = generateQNameForXmlRootElement(xmlRootElement);

        if (rootQName != null) {
            try {
                XmlType xmlTypeAnnotation = (XmlType)
                            AnnotationChecker.findAnnotationInClassHierarchy ( xmlType,
                                   XmlType.class );

                if (xmlTypeAnnotation == null) {
                    throw new IllegalArgumentException("xmlType must be annotated wtih " + XmlType.class.getName());
                }

                // When name is unset, XmlType returns "##default", and JAXB derives the name from
                // the class name, as java.beans.Introspector.decapitalize does.
                String localPart = xmlTypeAnnotation.name();
                if ("##default".equals(localPart)) {
                    localPart = Introspector.decapitalize(xmlType.getSimpleName());
                }
                qname = new QName(rootQName.getNamespaceURI(), localPart);

            } catch ( RuntimeException ex ) {
                logger.error ( "RuntimeException occured while generating QName for " + xmlType.getName (), ex );
                throw ex;
            } catch ( Exception ex ) {
                logger.error ( "Error while generating QName for " + xmlRootElement.getName (), ex );
            }
        }

        return qname;
    }
}
