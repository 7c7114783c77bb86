package com.norvovia.gateway.cd.clientcontext;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.norvovia.gateway.cd.clientcontext
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.norvovia.gateway.cd.clientcontext
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ClientContext }
	 * 
	 */
	public ClientContext createClientContext() {
		// Returns an instance with both fields null, the same state JAXB starts from when
		// unmarshalling.
		return new ClientContext();
	}

}
