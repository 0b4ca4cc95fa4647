package org.ow2.jasmine.probe.collectors;

import org.jboss.logging.Logger;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.collector.JasmineCollector;

/** Base of the collectors: the collected indicator, the probe and the arithmetic on values. */
public abstract class JCollector implements JasmineCollector {

	/** Logger */
	protected Logger logger = Logger.getLogger(getClass());

	/** Collected indicator */
	protected JasmineIndicator indicator;

	/** Identifier of the probe that polls this collector */
	protected String probeId;

	/**
	 * Constructor
	 * @param probeId the probe identifier
	 * @param indicator the collected indicator
	 * @param period the polling period of the probe
	 */
	public JCollector(String probeId, JasmineIndicator indicator, int period) {
		this.probeId = probeId;
		this.indicator = indicator;
	}

	/** @return the name of the collected indicator */
	public String getIndicatorName() {
		return indicator.getName();
	}

	/**
	 * @param current the current value
	 * @param previous the previous value
	 * @return current minus previous
	 */
	protected Number diffValues(Number current, Number previous) {
		return current.doubleValue() - previous.doubleValue();
	}

	/**
	 * @param a the dividend
	 * @param b the divisor
	 * @return a divided by b, without truncation
	 */
	protected Number divideValues(Number a, Number b) {
		return a.doubleValue() / b.doubleValue();
	}
}
