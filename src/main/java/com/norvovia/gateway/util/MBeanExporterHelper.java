/*
 * Registers objects as JMX MBeans through Spring's MBeanExporter, naming each with an ObjectName
 * built from a domain, the object's simple class name and optional type and application keys. The
 * domain starts as "spring-app". When Spring hands over the application context, registerJMXDomain
 * replaces it with the last segment of the web application's root resource path, if one can be
 * found. Registrations made before that callback use the earlier domain.
 */
package com.norvovia.gateway.util;

import java.net.MalformedURLException;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jmx.export.MBeanExporter;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class MBeanExporterHelper implements ApplicationContextAware
{

    protected final Log logger = LogFactory.getLog ( getClass () );

    private String jmxDomainName = "spring-app";

    private ApplicationContext applicationContext;

    @Autowired
    private MBeanExporter exporter;

    public void registerMBean ( Object resource, String type, String application )
    {
        // Example: a resource of class a.b.Cache, with domain shop and type cache, gives the name
        // shop:name=Cache,type=cache.
        String className = getClassName ( resource.getClass () );

        // Build the bean name
        String objName = jmxDomainName + ":name=" + className;
        // Blank or whitespace-only keys are left out, while non-blank values go in untrimmed.
        if ( ( type != null ) && ( type.trim ().length () != 0 ) ) {
            objName += ",type=" + type;
        }
        if ( ( application != null ) && ( application.trim ().length () != 0 ) ) {
            objName += ",application=" + application;
        }

        if ( logger.isDebugEnabled () ) {
            logger.debug ( "Registering MBean with ObjectName :" + objName );
        }

        // A malformed name or a null pointer is only logged, so the caller cannot tell that
        // registration failed; other exceptions from the exporter propagate.
        try {
            ObjectName objectName = new ObjectName ( objName );
            exporter.registerManagedResource ( resource, objectName );
        }
        catch ( MalformedObjectNameException e ) {
            logger.error ( "MalformedObjectNameException while registering the "
                + className + " MBean", e );
        }
        catch ( NullPointerException e ) {
            logger.error ( "NullPointerException while registering the "
                + className + " MBean", e );
        }
    }

    private static String getClassName ( Class c )
    {
        String className = c.getName ();

        // Return the base class name, minus the package prefix
        int firstChar = className.lastIndexOf ( '.' ) + 1;
        // lastIndexOf gives -1 when there is no dot, so firstChar is 0 and the full name is kept;
        // nested classes keep the $ part, as in Outer$Inner.
        if ( firstChar > 0 ) {
            className = className.substring ( firstChar );
        }

        return className;
    }

    /**
     * @return the jmxDomainName
     */
    public String getJmxDomainName ()
    {
        return jmxDomainName;
    }

    /**
     * @param jmxDomainName the jmxDomainName to set
     */
    public void setJmxDomainName ( String jmxDomainName )
    {
        this.jmxDomainName = jmxDomainName;
    }

    private void registerJMXDomain ()
    {
        String contextPath = null;
        // Only an XmlWebApplicationContext is examined; any other context keeps the current
        // domain.
        if ( applicationContext instanceof XmlWebApplicationContext ) {
            XmlWebApplicationContext xmlApp =
                (XmlWebApplicationContext) applicationContext;
            try {
                String path =
                    xmlApp.getServletContext ().getResource ( "/" ).getPath ();
                if ( path != null ) {
                    // Drops the trailing slash, then keeps the last segment: /srv/webapps/shop/
                    // becomes /srv/webapps/shop, then shop.
                    contextPath = path.substring ( 0, path.lastIndexOf ( "/" ) );
                    contextPath =
                        contextPath.substring ( contextPath.lastIndexOf ( "/" ) + 1 );
                } else {
                    logger.error ( "Return value for the web context path as extracted from current application context was null." );
                }
            }
            catch ( MalformedURLException e ) {
                logger.warn ( "Failed to retrieve the context path for the deployed web application "
                    + e.getMessage () );
            }
        }

        if ( contextPath != null ) {
            this.jmxDomainName = contextPath;
        } else {
            logger.info ( "No web context path available, using the default jmx domain name" );
        }
    }

    public void setApplicationContext ( ApplicationContext applicationContext )
        throws BeansException
    {
        // The field must be set first because registerJMXDomain reads it.
        this.applicationContext = applicationContext;
        registerJMXDomain ();

    }
}
