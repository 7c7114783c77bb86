/*
 * SOAP operation returning lists that reports whether more batches remain.
 */
package com.norvovia.gateway.client.operation;

import java.util.List;

public interface BatchedOperation<T> extends SoapOperation<List<T>>
{
	public boolean hasMore();
}
