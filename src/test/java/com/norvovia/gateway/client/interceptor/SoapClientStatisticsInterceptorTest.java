/*
 * Checks the statistics aspect around methods annotated @MonitoredOperation. With AspectJ
 * auto-proxying, each call on the Sender bean is timed and counted per customer and operation name
 * as a success, a failure or a SOAP fault. The batch size argument feeds message totals and the
 * minimum and maximum. Each statistics object is exported as a JMX MBean. It also checks that
 * concurrent first calls for one customer share a single statistics object, and it checks the
 * arithmetic and the enable and disable rules of ClientOperationStatistics itself.
 */
package com.norvovia.gateway.client.interceptor;

import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.gateway.util.MBeanExporterHelper;

import java.lang.management.ManagementFactory;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.management.ObjectName;
import javax.xml.soap.MessageFactory;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.jmx.export.MBeanExporter;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.ws.soap.client.SoapFaultClientException;
import org.springframework.ws.soap.saaj.SaajSoapMessageFactory;

@SpringJUnitConfig
class SoapClientStatisticsInterceptorTest {

	/**
	 * Sender must be a public bean method reached through the proxy for the aspect to apply; the
	 * test shows the first argument is counted as the customer and the second as the batch size.
	 */
	public static class Sender {
		@MonitoredOperation(operation = "sendBatch", batchedOperation = true)
		public int send(String customerId, Integer batchSize, RuntimeException failure) throws InterruptedException {
			// The sleep gives each call at least 10 ms, so the summed send time asserted below
			// cannot be zero.
			Thread.sleep(10);
			if (failure != null) {
				throw failure;
			}
			return batchSize;
		}
	}

	@Configuration
	@EnableAspectJAutoProxy
	static class Config {
		@Bean
		SoapClientStatisticsInterceptor interceptor() {
			return new SoapClientStatisticsInterceptor();
		}

		/**
		 * The exporter and its helper make each new statistics object appear on the platform MBean
		 * server, which the JMX assertions read.
		 */
		@Bean
		MBeanExporter exporter() {
			return new MBeanExporter();
		}

		@Bean
		MBeanExporterHelper mBeanExporterHelper() {
			return new MBeanExporterHelper();
		}

		@Bean
		Sender sender() {
			return new Sender();
		}
	}

	@Autowired
	private Sender sender;

	@Autowired
	private SoapClientStatisticsInterceptor interceptor;

	@Test
	void countsSendsFailuresFaultsAndBatchesPerCustomerOverJmx() throws Exception {
		assertEquals(3, sender.send("42", 3, null));
		assertEquals(7, sender.send("42", 7, null));
		RuntimeException failure = new IllegalStateException("connection refused");
		// The aspect must rethrow the original exception unchanged rather than wrap it.
		assertSame(failure, assertThrows(IllegalStateException.class, () -> sender.send("42", 4, failure)));
		// A SoapFaultClientException needs a SOAP message, and an empty SAAJ message is enough.
		SoapFaultClientException fault = new SoapFaultClientException(new SaajSoapMessageFactory(MessageFactory.newInstance())
				.createWebServiceMessage());
		assertSame(fault, assertThrows(SoapFaultClientException.class, () -> sender.send("42", 1, fault)));
		sender.send("7", 2, null);

		ClientOperationStatistics statistics = interceptor.getOperationStatistics("42", "sendBatch");
		// Worked numbers for customer 42: batch sizes 3 and 7 succeed, 4 fails and 1 faults,
		// giving 2 successes, 1 failure, 1 fault and 4 sends in total. Messages come to 3+7+4+1 =
		// 15, so failed and faulted batches count too, with a minimum of 1 and a maximum of 7.
		assertEquals(2, statistics.getSuccessfulSends());
		assertEquals(1, statistics.getFailedSends());
		assertEquals(1, statistics.getSoapFaults());
		assertEquals(4, statistics.getTotalSends());
		assertEquals(15, statistics.getTotalMessagesSent());
		assertEquals(1, statistics.getMinBatchSize());
		assertEquals(7, statistics.getMaxBatchSize());
		assertTrue(statistics.getTotalSendtimeMillis() >= 20);
		// Customer 7's single call is kept apart from customer 42's counts.
		assertEquals(1, interceptor.getOperationStatistics("7", "sendBatch").getSuccessfulSends());

		// The MBean name carries the customer ID as type and the operation as application, and its
		// counters are read as longs.
		ObjectName name = new ObjectName("spring-app:name=ClientOperationStatistics,type=42,application=sendBatch");
		assertEquals(2L, ManagementFactory.getPlatformMBeanServer().getAttribute(name, "SuccessfulSends"));
		assertEquals(1L, ManagementFactory.getPlatformMBeanServer().getAttribute(name, "FailedSends"));
	}

	@Test
	void concurrentFirstSendsOfACustomerShareOneStatistics() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			// Twenty fresh customer IDs each get 8 simultaneous first sends; if two threads
			// created separate statistics objects, the counts would split and the total read back
			// would fall below 8.
			for (int i = 0; i < 20; i++) {
				String customerId = "concurrent" + i;
				for (Future<?> send : pool.invokeAll(Collections.nCopies(8, () -> sender.send(customerId, 1, null)))) {
					assertEquals(1, send.get());
				}
				assertEquals(8, interceptor.getOperationStatistics(customerId, "sendBatch").getSuccessfulSends());
			}
		} finally {
			pool.shutdownNow();
		}
	}

	@Test
	void statisticsRules() {
		ClientOperationStatistics statistics = new ClientOperationStatistics();
		// -1 means no batch size has been seen yet.
		assertEquals(-1, statistics.getMinBatchSize());
		for (int i = 0; i < 10; i++) {
			statistics.notifySendSuccess();
		}
		statistics.notifyBatchSize(0);
		statistics.notifyBatchSize(25);
		statistics.addSendTimeMillis(900);
		assertEquals(10, statistics.getSendsPerSecond());
		assertEquals(0f, statistics.getMessagesPerSecond());
		statistics.addSendTimeMillis(1600);
		assertEquals(0, statistics.getMinBatchSize());
		assertEquals(25, statistics.getMaxBatchSize());
		// After 2500 ms in total: 2500/10 sends gives a 250 ms average send, 2500/25 messages
		// gives 100 ms per message, and 25 messages / 10 sends gives an average batch of 2 in
		// integer arithmetic.
		assertEquals(2, statistics.getAverageBatchSize());
		assertEquals(250f, statistics.getAverageSendTimeMillis());
		assertEquals(100f, statistics.getAverageMessageTimeMillis());
		assertEquals(5, statistics.getSendsPerSecond());
		assertEquals(12.5f, statistics.getMessagesPerSecond());

		// While statistics are disabled, notifications are ignored, so the totals stay at 10 sends
		// and 25 messages.
		statistics.setStatisticsEnabled(false);
		statistics.notifySendFailure();
		statistics.notifySoapFault();
		statistics.notifyBatchSize(5);
		assertEquals(10, statistics.getTotalSends());
		assertEquals(25, statistics.getTotalMessagesSent());

		// Re-enabling is expected to reset the counters: total sends back to 0 and maximum send
		// time back to -1; counting then resumes.
		statistics.setStatisticsEnabled(true);
		assertEquals(0, statistics.getTotalSends());
		assertEquals(-1, statistics.getMaxSendTimeMillis());
		statistics.notifySendFailure();
		assertEquals(1, statistics.getFailedSends());
	}
}
