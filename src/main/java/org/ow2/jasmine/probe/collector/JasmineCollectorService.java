package org.ow2.jasmine.probe.collector;

import java.util.List;

import org.ow2.jasmine.probe.JasmineCollectorInfo;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineProbe;

/** Service that makes the collectors of one indicator type, published with its indicator.type. */
public interface JasmineCollectorService {

	/**
	 * @param indicator the indicator to collect
	 * @param probe the probe that polls it
	 * @return a new collector
	 * @throws JasmineCollectorException when the indicator cannot be collected
	 */
	JasmineCollector getCollector(JasmineIndicator indicator, JasmineProbe probe) throws JasmineCollectorException;

	/**
	 * @param indicator an indicator
	 * @return the names of the indicators it depends on
	 */
	List<String> getDependantIndicators(JasmineIndicator indicator);

	/** @return the description of this collector service */
	JasmineCollectorInfo getCollectorInfo();
}
