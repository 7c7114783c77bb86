package com.norvovia.gateway.client.interceptor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * Counters for one customer and operation pair, exposed over JMX.
 */
@ManagedResource(objectName = "spring:name=ClientOperationStatistics", description = "ClientOperationStatistics JMX Bean")
public class ClientOperationStatistics {
	/**
	 * -1 marks a min or max that has no sample yet. It is also reported as -1 until the first
	 * sample arrives.
	 */
	private final static int MIN_MAX_DEFAULT_VALUE = -1;
	/**
	 * Starts enabled. While disabled, every notify and add call below is ignored.
	 */
	private final AtomicBoolean statisticsEnabled = new AtomicBoolean(true);
	private final AtomicLong failedSendsCount = new AtomicLong();
	private final AtomicLong soapFaultsCount = new AtomicLong();
	private final AtomicLong successfulSendsCount = new AtomicLong();
	private final AtomicLong totalMessagesSent = new AtomicLong();
	private final AtomicLong maxBatchSize = new AtomicLong(MIN_MAX_DEFAULT_VALUE);
	private final AtomicLong minBatchSize = new AtomicLong(MIN_MAX_DEFAULT_VALUE);
	private final AtomicLong totalSendTimeMillis = new AtomicLong();
	private final AtomicLong minSendTimeMillis = new AtomicLong(MIN_MAX_DEFAULT_VALUE);
	private final AtomicLong maxSendTimeMillis = new AtomicLong(MIN_MAX_DEFAULT_VALUE);

	/**
	 * Sets Successful Send.
	 */
	public void notifySendSuccess() {
		if (!statisticsEnabled.get()) {
			return;
		}
		successfulSendsCount.addAndGet(1);
	}

	/**
	 * Adds to message batch size.
	 * 
	 * @param batchSize
	 */
	public void notifyBatchSize(int batchSize) {
		if (!statisticsEnabled.get()) {
			return;
		}
		totalMessagesSent.addAndGet(batchSize);

		// The first sample after a reset is taken even if it is 0. After that, only positive
		// values can replace the minimum. For example, samples 0 then 5 leave the minimum at 0.
		minBatchSize.updateAndGet(min -> min == MIN_MAX_DEFAULT_VALUE || (batchSize < min && batchSize > 0) ? batchSize : min);

		// Same rule for the maximum. Samples 0 then 5 give a maximum of 5, because 5 is positive
		// and larger.
		maxBatchSize.updateAndGet(max -> max == MIN_MAX_DEFAULT_VALUE || (batchSize > max && batchSize > 0) ? batchSize : max);
	}

	/**
	 * Sets Failed Send.
	 */
	public void notifySendFailure() {
		if (!statisticsEnabled.get()) {
			return;
		}
		failedSendsCount.addAndGet(1);
	}

	/**
	 * Sets Soap Fault.
	 */
	public void notifySoapFault() {
		if (!statisticsEnabled.get()) {
			return;
		}
		soapFaultsCount.addAndGet(1);
	}

	/**
	 * Add Time to totalSendtimeMillis.
	 * 
	 * @param millis
	 */
	public void addSendTimeMillis(long millis) {
		if (!statisticsEnabled.get()) {
			return;
		}
		totalSendTimeMillis.addAndGet(millis);

		// Same sentinel rule as the batch sizes, applied to send durations.
		minSendTimeMillis.updateAndGet(min -> min == MIN_MAX_DEFAULT_VALUE || (millis < min && millis > 0) ? millis : min);

		maxSendTimeMillis.updateAndGet(max -> max == MIN_MAX_DEFAULT_VALUE || (millis > max && millis > 0) ? millis : max);
	}

	/**
	 * Returns maximum time taken to send a message in milli seconds.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Maximum amount of time taken to send a message in millis")
	public long getMaxSendTimeMillis() {
		return maxSendTimeMillis.get();
	}

	/**
	 * Returns minimum time taken to send a message in milli seconds.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Minimum amount of time taken to send a message in millis")
	public long getMinSendTimeMillis() {
		return minSendTimeMillis.get();
	}

	/**
	 * Returns totalSendtimeMillis.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Total amount of time taken to send all messages in millis")
	public long getTotalSendtimeMillis() {
		return totalSendTimeMillis.get();
	}

	/**
	 * Returns Maximum number of Messages sent in one SOAP request.
	 */
	@ManagedAttribute(description = "Maximum number of messages sent per soap request")
	public long getMaxBatchSize() {
		return maxBatchSize.get();
	}

	/**
	 * Returns Minimum number of Messages sent in one SOAP request.
	 */
	@ManagedAttribute(description = "Minimum number of messages sent per soap request")
	public long getMinBatchSize() {
		return minBatchSize.get();
	}

	/**
	 * Returns Average number of Messages sent in one SOAP request.
	 */
	@ManagedAttribute(description = "Average number of messages sent per soap request")
	public long getAverageBatchSize() {
		// Counts failed sends and SOAP faults as well as successes. Integer division: 25 messages
		// over 10 sends gives 2.
		long sendCount = getTotalSends();
		if (sendCount == 0) {
			return 0;
		}

		return totalMessagesSent.get() / sendCount;
	}

	/**
	 * Returns Total number of sends per second (Sum of all sends/totalSendtime)
	 */
	@ManagedAttribute(description = "Total number of sends per second")
	public long getSendsPerSecond() {
		// Whole seconds only, so 2500 ms counts as 2. With 10 sends that gives 5 per second. Under
		// 1000 ms the raw send count is returned.
		long totalTimeInSeconds = getTotalSendtimeMillis() / 1000;
		if (totalTimeInSeconds == 0) {
			return getTotalSends();
		}

		return getTotalSends() / totalTimeInSeconds;
	}

	/**
	 * Returns Failed Sends.
	 */
	@ManagedAttribute(description = "Total number of failed sends")
	public long getFailedSends() {
		return failedSendsCount.get();
	}

	/**
	 * Returns Successful sends.
	 */
	@ManagedAttribute(description = "Total number of Successful sends")
	public long getSuccessfulSends() {
		return successfulSendsCount.get();
	}

	/**
	 * Returns Soap Faults.
	 */
	@ManagedAttribute(description = "Total number of Soap Faults")
	public long getSoapFaults() {
		return soapFaultsCount.get();
	}

	/**
	 * Returns Total Sends.
	 */
	@ManagedAttribute(description = "Total number of sends")
	public long getTotalSends() {
		// Total sends is the sum of successful sends, failed sends and SOAP faults.
		return failedSendsCount.get() + successfulSendsCount.get() + getSoapFaults();
	}

	/**
	 * Returns Average number of milliseconds per send.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Average time per send in milli seconds")
	public float getAverageSendTimeMillis() {
		long sendCount = getTotalSends();
		if (sendCount == 0) {
			return 0;
		}

		// Float division keeps the fraction. For example, 25 ms over 10 sends gives 2.5.
		return (float) totalSendTimeMillis.get() / sendCount;
	}

	/**
	 * Get Number of Message Sent.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Total number of messages sent")
	public long getTotalMessagesSent() {
		return totalMessagesSent.get();
	}

	/**
	 * Return Average time per message in milli seconds.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Average time per message in milli seconds")
	public float getAverageMessageTimeMillis() {
		long messageCount = getTotalMessagesSent();
		if (messageCount == 0) {
			return 0f;
		}

		return (float) totalSendTimeMillis.get() / messageCount;
	}

	/**
	 * Returns Messages per second (Sum of all Messages/totalSendtime).
	 */
	@ManagedAttribute(description = "Total messages sent per second")
	public float getMessagesPerSecond() {
		// Unlike getSendsPerSecond, this returns 0 until at least one full second of send time has
		// accumulated.
		long totalTimeInSeconds = getTotalSendtimeMillis() / 1000;
		if (totalTimeInSeconds == 0) {
			return 0f;
		}

		return (float) getTotalMessagesSent() / totalTimeInSeconds;
	}

	/**
	 * Clears Statistics.
	 */
	@ManagedOperation(description = "Clear Statistics")
	public void clearStatistics() {
		failedSendsCount.set(0);
		successfulSendsCount.set(0);
		totalSendTimeMillis.set(0);
		soapFaultsCount.set(0);
		// Mins and maxes return to the sentinel, so the next sample re-seeds them.
		maxSendTimeMillis.set(MIN_MAX_DEFAULT_VALUE);
		minSendTimeMillis.set(MIN_MAX_DEFAULT_VALUE);
		maxBatchSize.set(MIN_MAX_DEFAULT_VALUE);
		minBatchSize.set(MIN_MAX_DEFAULT_VALUE);
		totalMessagesSent.set(0);
	}

	/**
	 * Returns if Statistics are Enabled.
	 * 
	 * @return
	 */
	@ManagedAttribute(description = "Is Statistics Enabled")
	public boolean isStatisticsEnabled() {
		return statisticsEnabled.get();
	}

	/**
	 * Enable or Disable Statistics.
	 */
	@ManagedOperation(description = "Enable or Disable Statistics")
	@ManagedOperationParameters({ @ManagedOperationParameter(name = "enableStatistics", description = "Enable/Disable Statistics") })
	public void setStatisticsEnabled(boolean enableStatistics) {
		// Enabling wipes the old counts first. Disabling keeps the current values frozen and
		// readable.
		if (enableStatistics) {
			clearStatistics();
		}
		statisticsEnabled.set(enableStatistics);
	}
}
