package org.ow2.jasmine.probe.probemanager;

import org.ow2.jasmine.probe.JasmineProbeException;
import org.ow2.jasmine.probe.collector.JasmineCollector;

/** The probe manager, handed in by the program that loads the collector bundles. */
public interface ProbeManager {

	/**
	 * @param indicatorName the indicator name
	 * @param probeId the probe identifier
	 * @return a collector of the indicator for the probe
	 * @throws JasmineProbeException when no collector can be had
	 */
	JasmineCollector getCollector(String indicatorName, String probeId) throws JasmineProbeException;
}
