/*
 * Spring AOP aspect that gathers send statistics for methods under the gateway packages carrying
 * MonitoredOperation. Before the call, batched operations report a batch size. Around the call, a
 * normal return counts one success and records its elapsed time. If the call throws, SOAP faults
 * and other failures are counted separately. Each advice reads the first method argument as the
 * customer id, so annotated methods must take it first. All counts go through
 * getOperationStatistics, which keeps one ClientOperationStatistics per customer and operation.
 */
package com.norvovia.gateway.client.interceptor;

import com.norvovia.gateway.util.MBeanExporterHelper;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.soap.client.SoapFaultClientException;

@Aspect
public class SoapClientStatisticsInterceptor {
	// Customer -> Operation -> Statistic
	Map<String, Map<String, ClientOperationStatistics>> clientStatisticsMap;
	
	@Autowired
	private MBeanExporterHelper mBeanExporterHelper;

	protected void notifySendSuccess(String customerId, String operation) {
		getOperationStatistics(customerId, operation).notifySendSuccess();
	}

	protected void notifySendFailure(String customerId, String operation) {
		getOperationStatistics(customerId, operation).notifySendFailure();
	}

	protected void notifySoapFault(String customerId, String operation) {
		getOperationStatistics(customerId, operation).notifySoapFault();
	}

	protected void notifyBatchSize(int batchSize, String customerId, String operation) {
		getOperationStatistics(customerId, operation).notifyBatchSize(batchSize);
	}

	@Before(value = "execution(* com.norvovia.gateway..*.*(..)) &&  @annotation(monitoredOperation)", argNames = "monitoredOperation")
	public void monitorBatchSize(JoinPoint jp, MonitoredOperation monitoredOperation) {
		// Only batched operations with at least two arguments are counted; other annotated methods
		// skip batch tracking.
		if (monitoredOperation.batchedOperation() && jp.getArgs().length > 1) {
			// The batch size comes from the second argument and the customer from the first; for
			// example, a call with ("c1", 25) adds 25 to c1's total messages and may move its min
			// or max batch size.
			int batchSize = (Integer) jp.getArgs()[1];
			String customerId = (String) jp.getArgs()[0];
			notifyBatchSize(batchSize, customerId, monitoredOperation.operation());
		}
	}

	/**
	 * Interceptor points to monitor.
	 * 
	 * @param pjp
	 *            - Proceeding Join Point.
	 * @return
	 * @throws Throwable
	 */
	@Around(value = "execution(* com.norvovia.gateway..*.*(..)) &&  @annotation(monitoredOperation)", argNames = "monitoredOperation")
	public Object monitorSendOperation(ProceedingJoinPoint pjp,
			MonitoredOperation monitoredOperation) throws Throwable {
		// Proceed to Caller
		long startTime = System.currentTimeMillis();
		// Timing wraps only proceed; if it throws, the lines below never run, so no send time is
		// recorded and the error is counted only by monitorExceptions.
		Object output = pjp.proceed();
		long elapsedTime = System.currentTimeMillis() - startTime;

		String customerId = (String) pjp.getArgs()[0];
		notifySendSuccess(customerId, monitoredOperation.operation());
		// Elapsed time is wall-clock milliseconds, so a call that returns within 1 ms adds 0 and
		// leaves the min and max send times unchanged unless they are still unset.
		addSendTimeMillis(customerId, monitoredOperation.operation(), elapsedTime);

		return output;
	}

	/**
	 * Exception Point to Monitor Exceptions.
	 * 
	 * @param jp
	 * @param exception
	 */
	@AfterThrowing(pointcut = "execution(* com.norvovia.gateway..*.*(..)) &&  @annotation(monitoredOperation)", throwing = "exception", argNames = "exception,monitoredOperation")
	public void monitorExceptions(JoinPoint jp, Throwable exception, MonitoredOperation monitoredOperation) {
		String customerId = (String) jp.getArgs()[0];
		// A SoapFaultClientException is counted as a SOAP fault and any other Throwable as a
		// failed send; both still add to that operation's total sends.
		if (exception instanceof SoapFaultClientException) {
			notifySoapFault(customerId, monitoredOperation.operation());
		} else {
			notifySendFailure(customerId, monitoredOperation.operation());
		}
	}
	
	public void addSendTimeMillis(String customerId, String operation, long millis) {
		getOperationStatistics(customerId, operation).addSendTimeMillis(millis);
	}

	/**
	 * Creates the maps and statistics lazily on first use. Each customer and operation pair gets
	 * exactly one instance, and it is registered as an MBean once when the helper is present.
	 * Synchronized, since the aspect is shared by every thread that sends.
	 */
	public synchronized ClientOperationStatistics getOperationStatistics(String customerId, String operation) {
		if(clientStatisticsMap == null) {
			clientStatisticsMap = new HashMap<>();
		}
		if(clientStatisticsMap.get(customerId) == null) {
			clientStatisticsMap.put(customerId, new HashMap<String, ClientOperationStatistics>());
		}
		
		if(clientStatisticsMap.get(customerId).get(operation) == null) {
			ClientOperationStatistics clientOperationStatistics = new ClientOperationStatistics();
			if(mBeanExporterHelper != null) {
				mBeanExporterHelper.registerMBean(clientOperationStatistics, customerId, operation);
			}
			
			clientStatisticsMap.get(customerId).put(operation, clientOperationStatistics);
		}
		
		// The statistics object is shared across threads; its counters are atomic, so callers
		// update it after this lock is released.
		return clientStatisticsMap.get(customerId).get(operation);
	}

}
