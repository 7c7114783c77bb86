/*
 * Holds the batching, retry and auto-recovery numbers that apply to one customer and one named
 * operation. The customer and operation are fixed when it is constructed, while the seven numeric
 * settings start at Java's zero default and are filled through setters. The converter test
 * compares unset values against a freshly constructed instance, so those zeros act as the
 * defaults. toString puts every value on one line for logs and printed output.
 */
package com.norvovia.gateway.cache;

/**
 * Batching and recovery settings of the cache for one customer's operation.
 */
public class GatewayCacheConfiguration
{
	/**
	 * Together these identify whose settings these are; the constructor accepts them without any
	 * null check.
	 */
	private final String customerId;
	private final String operationName;

	private int batchSize;
	private long batchTime;
	private int retryCount;
	private long retryInterval;
	/**
	 * Fed from the operation's od.maxCaches key in the loaders shown.
	 */
	private int maxCacheCount;
	private int maxAutoRecoveries;
	private long autoRecoveryInterval;

	public GatewayCacheConfiguration(String customerId, String operationName)
	{
		this.customerId = customerId;
		this.operationName = operationName;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public String getOperationName()
	{
		return operationName;
	}

	public int getBatchSize()
	{
		return batchSize;
	}

	public void setBatchSize(int batchSize)
	{
		this.batchSize = batchSize;
	}

	public long getBatchTime()
	{
		return batchTime;
	}

	public void setBatchTime(long batchTime)
	{
		this.batchTime = batchTime;
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}

	public long getRetryInterval()
	{
		return retryInterval;
	}

	public void setRetryInterval(long retryInterval)
	{
		this.retryInterval = retryInterval;
	}

	public int getMaxCacheCount()
	{
		return maxCacheCount;
	}

	public void setMaxCacheCount(int maxCacheCount)
	{
		this.maxCacheCount = maxCacheCount;
	}

	public int getMaxAutoRecoveries()
	{
		return maxAutoRecoveries;
	}

	public void setMaxAutoRecoveries(int maxAutoRecoveries)
	{
		this.maxAutoRecoveries = maxAutoRecoveries;
	}

	public long getAutoRecoveryInterval()
	{
		return autoRecoveryInterval;
	}

	public void setAutoRecoveryInterval(long autoRecoveryInterval)
	{
		this.autoRecoveryInterval = autoRecoveryInterval;
	}

	@Override
	public String toString()
	{
		// For example, customer 42's converted settings print as "42:ODEventNotification
		// [batchSize=25, batchTime=60000, retryCount=3, retryInterval=5000, maxCacheCount=10,
		// maxAutoRecoveries=2, autoRecoveryInterval=30000]".
		return customerId + ":" + operationName + " [batchSize=" + batchSize + ", batchTime=" + batchTime
				+ ", retryCount=" + retryCount + ", retryInterval=" + retryInterval + ", maxCacheCount=" + maxCacheCount
				+ ", maxAutoRecoveries=" + maxAutoRecoveries + ", autoRecoveryInterval=" + autoRecoveryInterval + "]";
	}
}
