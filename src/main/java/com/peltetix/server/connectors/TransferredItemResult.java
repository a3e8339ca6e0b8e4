/*
 * Records the outcome of one transferred item: the item itself, a result type, a message and a
 * success flag, all set by the package-private constructor. Only the success flag is
 * package-visible, so code in this package can change it later.
 */
package com.peltetix.server.connectors;

public class TransferredItemResult
{
	private Object transferredItem = null;
	private String resultType = null;
	private String resultMessage = null;
	boolean successful = false;
	
	TransferredItemResult(Object transferredItem, String resultType, String resultMessage,
		boolean wasSuccessful)
	{
		this.transferredItem = transferredItem;
		this.resultType = resultType;
		this.resultMessage = resultMessage;
		this.successful = wasSuccessful;
	}
	
	public boolean wasSuccessful()
	{
		return successful;
	}
	
	public String getResultType()
	{
		return resultType;
	}
	
	public String getResultMessage()
	{
		return resultMessage;
	}
	
	public Object getTransferredItem()
	{
		return transferredItem;
	}
	
	public String toString()
	{
		// Builds a one-line summary. For example, a failed result of type "x" with no message
		// reads "Succeeded: false ResultType: x Message: null".
		return new StringBuffer().append("Succeeded: ").append(successful)
			.append(" ResultType: ").append(resultType)
			.append(" Message: ").append(resultMessage).toString(); 
	}
}
