package org.ow2.jasmine.probe;

/** Error raised by the probe manager. */
public class JasmineProbeException extends Exception {

	/** @param message the error message */
	public JasmineProbeException(String message) {
		super(message);
	}
}
