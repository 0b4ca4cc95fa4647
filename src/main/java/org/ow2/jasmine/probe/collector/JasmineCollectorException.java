package org.ow2.jasmine.probe.collector;

/** Error raised by a collector or a collector service. */
public class JasmineCollectorException extends Exception {

	/** @param message the error message */
	public JasmineCollectorException(String message) {
		super(message);
	}
}
