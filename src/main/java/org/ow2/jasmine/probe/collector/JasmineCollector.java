package org.ow2.jasmine.probe.collector;

import org.ow2.jasmine.probe.JasmineIndicatorValue;

/** A collector gives the value of one indicator in one probe. */
public interface JasmineCollector {

	/**
	 * @return the last value, or null when none is available
	 * @throws JasmineCollectorException when the value cannot be computed
	 */
	JasmineIndicatorValue getLastResult() throws JasmineCollectorException;

	/** @return the name of the collected indicator */
	String getIndicatorName();

	/** Start polling */
	void startPolling();

	/** Stop polling */
	void stopPolling();
}
