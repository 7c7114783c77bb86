/*
 * Sends a request object to a SOAP endpoint through a Spring WebServiceTemplate and hands the
 * reply to a subclass for conversion. The no-argument send() asks the subclass for the request
 * body. send(request) then checks that the template is set and returns null without sending when
 * the destination is disabled or its URI is blank. It derives the SOAP action from the request's
 * XmlRootElement name and the schema namespace, and passes a non-null reply to
 * processResponseBody. The enabled flag defaults to false, so nothing is sent until it is turned
 * on.
 */
package com.norvovia.gateway.client.operation;

import com.norvovia.gateway.util.AnnotationChecker;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.ws.FaultAwareWebServiceMessage;
import org.springframework.ws.client.core.WebServiceTemplate;
import org.springframework.ws.soap.SoapFault;
import org.springframework.ws.soap.client.SoapFaultClientException;
import org.springframework.ws.soap.client.core.SoapActionCallback;

public abstract class AbstractSoapOperation<T> implements SoapOperation<T>
{
	private static final Logger logger = Logger.getLogger(AbstractSoapOperation.class);

	private WebServiceTemplate wsTemplate;

	private String customerId;

	private String destinationURI;
	
	private boolean destinationEnabled;
	
	public boolean isDestinationEnabled()
	{
		return destinationEnabled;
	}

	public void setDestinationEnabled(boolean enabled)
	{
		this.destinationEnabled = enabled;
	}

	/**
	 * Keyname within DB for destination enabled flag
	 */
	private String destinationEnabledKeyName;

	/**
	 * Keyname within DB for destination used for logging into remote SOAP service
	 */
	private String destinationUserIdKeyName;

	/**
	 * Keyname within DB for destination password used for logging into remote SOAP service
	 */
	private String destinationPassWordKeyName;

	/**
	 * Keyname within DB for destination service URL
	 */
	private String destinationURLKeyName;

	/**
	 * The schema namespace used as prefix of the SOAP action value.
	 */
	private String wsdlSchemaNameSpace;

	/**
	 * The number of times the System has retried to Send the Message.
	 */
	private int numberOfRetryTimes = 0;

	/**
	 * When true, a SOAP fault is logged and send returns null, the same result as a disabled
	 * destination; when false the fault exception is rethrown to the caller.
	 */
	private boolean consumeSoapFault = true;

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	
	public String getDestinationURI()
	{
		return destinationURI;
	}


	public void setDestinationURI(String destinationURI)
	{
		this.destinationURI = destinationURI;
	}


	public String getDestinationEnabledKeyName()
	{
		return destinationEnabledKeyName;
	}

	public void setDestinationEnabledKeyName(String destinationEnabledKeyName)
	{
		this.destinationEnabledKeyName = destinationEnabledKeyName;
	}

	public String getDestinationUserIdKeyName()
	{
		return destinationUserIdKeyName;
	}

	public void setDestinationUserIdKeyName(String destinationUserIdKeyName)
	{
		this.destinationUserIdKeyName = destinationUserIdKeyName;
	}

	public String getDestinationPassWordKeyName()
	{
		return destinationPassWordKeyName;
	}

	public void setDestinationPassWordKeyName(String destinationPassWordKeyName)
	{
		this.destinationPassWordKeyName = destinationPassWordKeyName;
	}

	public String getDestinationURLKeyName()
	{
		return destinationURLKeyName;
	}

	public void setDestinationURLKeyName(String destinationURLKeyName)
	{
		this.destinationURLKeyName = destinationURLKeyName;
	}

	public WebServiceTemplate getWsTemplate()
	{
		return wsTemplate;
	}


	public void setWsTemplate(WebServiceTemplate wsTemplate)
	{
		this.wsTemplate = wsTemplate;
	}


	public boolean isConsumeSoapFault()
	{
		return consumeSoapFault;
	}


	public void setConsumeSoapFault(boolean consumeSoapFault)
	{
		this.consumeSoapFault = consumeSoapFault;
	}


	@Override
	public T send(Object request)
	{
		// A missing template is a setup error, so this fails with IllegalArgumentException before
		// any destination check.
		Assert.notNull(wsTemplate);

		if(destinationEnabled == false) 
		{
			if(logger.isDebugEnabled())
				logger.debug("[" + customerId + "] " + "Destination disabled, unable to send request " + request);
			return null;
		}

		// Null, empty and whitespace-only URIs all count as undefined; e.g. "  " trims to "" and
		// the request is dropped with a null result.
		if( (destinationURI == null) || (destinationURI.trim().equals("")))
		{
			if(logger.isDebugEnabled())
				logger.debug("[" + customerId + "] " + "No destination defined, unable to send request " + request);
			return null;
		}

		if(logger.isDebugEnabled())
			logger.debug("[" + customerId + "] " + "Sending request to " + destinationURI);

		try 
		{
			String serviceName = getServiceName(request);		
			Object response = wsTemplate.marshalSendAndReceive(
					destinationURI, 
					request, 
					new SoapActionCallback(getSOAPActionValue(serviceName)));

			// A null reply is treated as a failure rather than passed to processResponseBody; the
			// exception thrown here lands in the RuntimeException handler below and is rethrown.
			if(response == null)
			{	
				String errMsg = "response object returned was null for customerId=[" + customerId + "], destinationURI=[" + destinationURI+"]";
				logger.error(errMsg);
				throw new RuntimeException(errMsg);
			}

			if(logger.isDebugEnabled()){
				logger.debug("For customerId=["+customerId+"], received response: "+ response);
			}
			return processResponseBody(response);

		} 
		catch (SoapFaultClientException e) 
		{
			// This handler must stay before the general one because SoapFaultClientException is
			// itself a RuntimeException and would otherwise never reach here.
			SoapFault soapFault = e.getSoapFault();
			FaultAwareWebServiceMessage soapMessage = e.getWebServiceMessage();

			logger.error("SOAP fault received from destinationURI=[" + destinationURI + "], customerID=[" + customerId + "]. SOAP fault was: " + soapFault);
			if(logger.isDebugEnabled())
				logger.debug(soapMessage, e);

			if(consumeSoapFault)
				return null;
			throw e;
		} 
		catch (RuntimeException rte)
		{
			// Every other runtime failure, including the null-reply error, is logged with the
			// customer and destination and rethrown unchanged.
			logger.error("For customerId=["+ customerId+ "], destinationURI=[" + destinationURI + "]. Communication failure. Error: " + rte.getMessage() );
			if(logger.isDebugEnabled()){
				logger.debug("Communication failure sending request " + request, rte);
			}
			throw rte;
		}
	}

	@Override
	public T send()
	{
		// The subclass supplies the body on each call; it then passes through the same checks as
		// an explicit request.
		Object request = getRequestBody();
		return send(request);
	}

	protected abstract Object getRequestBody();
	/**
	 * Receives only non-null replies from send and turns them into the operation's result type.
	 */
	protected abstract T processResponseBody(Object responseBody);

	public String getWsdlSchemaNameSpace()
	{
		return wsdlSchemaNameSpace;
	}

	public void setWsdlSchemaNameSpace(String soapActionNameSpace)
	{
		this.wsdlSchemaNameSpace = soapActionNameSpace;
	}

	/**
	 * Joins namespace and service name with a slash; e.g. namespace "urn:x" and name "Ping" give
	 * "urn:x/Ping", a null name gives just "urn:x", and with no namespace the bare name, possibly
	 * null, is returned.
	 */
	public final String getSOAPActionValue(String serviceName)
	{
		String schemaNameSpace = getWsdlSchemaNameSpace();
		if (StringUtils.isNotEmpty(schemaNameSpace)) {
			String service = (serviceName == null) ? "" : "/" + serviceName;
			return schemaNameSpace + service;
		}
		return serviceName;
	}

	protected final String getServiceName(Object serviceObject){
		String serviceName = null;
		if(serviceObject != null){
			Annotation ann = AnnotationChecker.findAnnotationInClassHierarchy(
					serviceObject.getClass(), 
					XmlRootElement.class);
			if(ann != null){
				serviceName = ((XmlRootElement)ann).name();
			}
		}

		return serviceName;
	}

	public int getNumberOfRetryTimes()
	{
		return numberOfRetryTimes;
	}

	public void setNumberOfRetryTimes(int numberOfRetryTimes)
	{
		this.numberOfRetryTimes = numberOfRetryTimes;
	}

}
