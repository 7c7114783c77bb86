package com.norvovia.gateway.cd.clientcontext;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Customer routing information
 * <p>
 * Java class for ClientContext complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ClientContext">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="destinationURI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="transactionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "destinationURI", "transactionId" })
@XmlRootElement(name = "ClientContext")
public class ClientContext implements Serializable, Equals, HashCode, ToString {

	// Changing this value makes previously serialized instances fail to deserialize.
	private static final long serialVersionUID = 1L;

	/**
	 * The web service endpoint for this operation
	 */
	protected String destinationURI;

	/**
	 * ID used by the original service
	 */
	protected String transactionId;

	/**
	 * Gets the value of the destinationURI property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDestinationURI() {
		return destinationURI;
	}

	/**
	 * Sets the value of the destinationURI property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDestinationURI(String value) {
		this.destinationURI = value;
	}

	/**
	 * Gets the value of the transactionId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * Sets the value of the transactionId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTransactionId(String value) {
		this.transactionId = value;
	}

	// Renders both fields through the JAXB strategy; the null locator marks this object as the
	// root of the path.
	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(ObjectLocator locator, StringBuilder buffer,
			ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(ObjectLocator locator,
			StringBuilder buffer, ToStringStrategy strategy) {
		{
			// The field name strings passed to the strategy label the output and must match the
			// field names to read correctly.
			String theDestinationURI;
			theDestinationURI = this.getDestinationURI();
			strategy.appendField(locator, this, "destinationURI", buffer,
					theDestinationURI);
		}
		{
			String theTransactionId;
			theTransactionId = this.getTransactionId();
			strategy.appendField(locator, this, "transactionId", buffer,
					theTransactionId);
		}
		return buffer;
	}

	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator,
			Object object, EqualsStrategy strategy) {
		// Also returns false for null, because instanceof is false for null; subclass instances
		// pass this check.
		if (!(object instanceof ClientContext)) {
			return false;
		}
		// Shortcut for identity; the field-by-field comparison below would give the same answer.
		if (this == object) {
			return true;
		}
		final ClientContext that = ((ClientContext) object);
		{
			String lhsDestinationURI;
			lhsDestinationURI = this.getDestinationURI();
			String rhsDestinationURI;
			rhsDestinationURI = that.getDestinationURI();
			// Null handling for each field is left to the strategy, so this method never
			// dereferences either value itself.
			if (!strategy
					.equals(
							LocatorUtils.property(thisLocator,
									"destinationURI", lhsDestinationURI),
							LocatorUtils.property(thatLocator,
									"destinationURI", rhsDestinationURI),
							lhsDestinationURI, rhsDestinationURI)) {
				return false;
			}
		}
		{
			String lhsTransactionId;
			lhsTransactionId = this.getTransactionId();
			String rhsTransactionId;
			rhsTransactionId = that.getTransactionId();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"transactionId", lhsTransactionId),
					LocatorUtils.property(thatLocator, "transactionId",
							rhsTransactionId), lhsTransactionId,
					rhsTransactionId)) {
				return false;
			}
		}
		return true;
	}

	// Uses the same strategy-based comparison as hashCode; a field added to one method must be
	// added to the other to keep equal objects hashing alike.
	public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
		// Seed is 1 and each field is folded in order, destinationURI then transactionId;
		// reordering the blocks changes every hash value.
		int currentHashCode = 1;
		{
			String theDestinationURI;
			theDestinationURI = this.getDestinationURI();
			currentHashCode = strategy
					.hashCode(LocatorUtils.property(locator, "destinationURI",
							theDestinationURI), currentHashCode,
							theDestinationURI);
		}
		{
			String theTransactionId;
			theTransactionId = this.getTransactionId();
			currentHashCode = strategy
					.hashCode(LocatorUtils.property(locator, "transactionId",
							theTransactionId), currentHashCode,
							theTransactionId);
		}
		return currentHashCode;
	}

	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		// The null locator makes this object the root of the locator path, as in toString and
		// equals.
		return this.hashCode(null, strategy);
	}

}
