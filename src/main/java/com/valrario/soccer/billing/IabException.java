/*
 * Exception that carries an IabResult, so billing failures keep their response code. Every
 * constructor funnels into the (IabResult, Exception) one, which uses the result's message as the
 * exception message.
 */
package com.valrario.soccer.billing;

public class IabException extends Exception {

	private static final long serialVersionUID = 1L;
	
	IabResult result;

	public IabException(IabResult result) {
		this(result, null);
	}

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	public IabException(IabResult result, Exception cause) {
		super(result.getMessage(), cause);
		this.result = result;
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	/** Returns the IabResult (and status code). */
	public IabResult getResult() {
		return result;
	}
}
