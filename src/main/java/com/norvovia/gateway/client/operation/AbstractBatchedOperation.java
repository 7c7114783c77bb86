/*
 * Base for list-returning SOAP operations that fetch in batches, deciding whether more remain from
 * a count the subclass supplies.
 */
package com.norvovia.gateway.client.operation;

import java.math.BigInteger;
import java.util.List;

public abstract class AbstractBatchedOperation<T> extends AbstractSoapOperation<List<T>> implements BatchedOperation<T>
{
	protected String lastReceived;

	public String getLastReceived()
	{
		return lastReceived;
	}

	public void setLastReceived(String lastReceived)
	{
		this.lastReceived = lastReceived;
	}

	@Override
	public boolean hasMore()
	{
		BigInteger objectsRemaining = getObjectsRemaining();
		// A missing count is read as nothing left, the same as a count of zero.
		return (objectsRemaining != null) && (objectsRemaining.intValue() != 0);
	}

	protected abstract BigInteger getObjectsRemaining();
}
