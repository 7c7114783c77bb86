package com.norvovia.gateway.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Static reflection and classpath-scanning helpers; no results are cached between calls.
 */
public final class AnnotationChecker
{
    private static Logger logger = Logger.getLogger ( AnnotationChecker.class );

    /**
     * @param targetObject
     * @param annotationClass
     * 
     * @return a Collection of Methods from the targetObject Class that are
     *         marked with the annotation Class.
     */
    public static Collection<Method> getAnnotatedMethods ( Object targetObject,
        Class<? extends Annotation> annotationClass )
    {
        Class<?> targetClass = targetObject.getClass ();
        return getAnnotatedMethods ( targetClass, annotationClass );
    }

    /**
     * @param targetClass
     * @param annotationClass
     * 
     * @return a Collection of Methods from the targetClass that are
     *         marked with the annotation Class.
     */
    @SuppressWarnings ( "unchecked" )
    public static Collection<Method> getAnnotatedMethods (
        Class<?> targetClass, Class<? extends Annotation> annotationClass )
    {
        List<Method> methods = new ArrayList<Method> ();
        // getDeclaredMethods returns methods of every visibility declared in this class only.
        // Inherited methods are never included, and reflection gives no fixed order.
        for ( final Method m : targetClass.getDeclaredMethods () ) {
            if ( hasAnnotation ( m, annotationClass ) ) {
                methods.add ( m );
            }
        }

        return methods;
    }

    public static boolean hasAnnotation ( Method m,
        Class<? extends Annotation> annotationClass )
    {
        // Only RUNTIME-retained annotations are visible. An annotation on an overridden method
        // does not carry over to the override.
        return m.isAnnotationPresent ( annotationClass );
    }

    /**
     * Find an annotation instance within a the class hierarchy for the class c.
     *
     * @param c the Class.
     * @param annotationClass the annotation class.
     *
     * @return the annotation instance from the class hierarchy for the class c.
     */
    public static Annotation findAnnotationInClassHierarchy ( Class<?> c,
        Class<? extends Annotation> annotationClass )
    {
        // getAnnotations already includes @Inherited annotations from superclasses. The loop walks
        // superclasses up to Object for the rest. Interfaces are never searched, and null means no
        // match.
        Annotation annotation = findAnnotationInClass ( c, annotationClass );
        if ( annotation == null ) {
            Class<?> sClass = c.getSuperclass ();
            while ( sClass != null ) {
                annotation = findAnnotationInClass ( sClass, annotationClass );
                if ( annotation != null ) {
                    return annotation;
                }
                sClass = sClass.getSuperclass ();
            }
        }
        return annotation;
    }

    /**
     * Find an array of classes that are annotated with annotation in the class
     * path.
     *
     * @param basePackage the base package to start scanning from.
     * @param annotationClass the annotation class.
     *
     * @return Class array containing classes annotated with a particular
     * annotation.
     */
    public static Class<?> [] findAnnotatedClassInClassPath ( String basePackage,
        Class<? extends Annotation> annotationClass )
    {
        ClassPathScanningCandidateComponentProvider cpsccp =
            new ClassPathScanningCandidateComponentProvider ( false );
        cpsccp.addIncludeFilter ( new AnnotationTypeFilter ( annotationClass ) );
        Set<BeanDefinition> beanDefs = cpsccp.findCandidateComponents ( basePackage );
        Set<Class<?>> annotatedClasses = new HashSet<Class<?>> ();
        for ( BeanDefinition bd : beanDefs ) {
            String beanClassName = bd.getBeanClassName ();
            try {
                // Class.forName initialises the class using this class's loader. A class that
                // fails to load is logged and skipped, so the result can be shorter than the scan.
                Class c = Class.forName ( beanClassName );
                annotatedClasses.add ( c );
            } catch ( ClassNotFoundException ex ) {
                logger.error ( "Unable to find class for name (" + beanClassName + ")" );
            }
        }
        // The HashSet leaves the order unspecified. The array is empty when nothing matches.
        return annotatedClasses.toArray ( new Class<?> [annotatedClasses.size ()] );
    }

    private static Annotation findAnnotationInClass ( Class<?> c,
        Class<? extends Annotation> annotationClass )
    {
        Annotation [] annotations = c.getAnnotations ();
        for ( Annotation annotation : annotations ) {
            if ( annotation.annotationType ().equals ( annotationClass ) ) {
                return annotation;
            }
        }
        return null;
    }
}
