package org.ow2.jasmine.probe.collectors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jboss.logging.Logger;
import org.ow2.jasmine.probe.JasmineCollectorInfo;
import org.ow2.jasmine.probe.collector.JasmineCollectorService;

/** Base of the collector services: the service description and the collectors made so far. */
public abstract class JCollectorService implements JasmineCollectorService {

	/** Logger */
	protected Logger logger = Logger.getLogger(getClass());

	/** Description of this collector service */
	protected JasmineCollectorInfo collectorInfo;

	/** Descriptions of the properties this service takes */
	protected List<String> properties;

	/** Collectors made, by indicator name */
	private Map<String, List<JCollector>> collectors = new HashMap<String, List<JCollector>>();

	/** @return the description of this collector service */
	public JasmineCollectorInfo getCollectorInfo() {
		return collectorInfo;
	}

	/**
	 * @param indicatorName the indicator name
	 * @param collector the collector made for it
	 */
	protected synchronized void addCollector(String indicatorName, JCollector collector) {
		collectors.computeIfAbsent(indicatorName, name -> new ArrayList<JCollector>()).add(collector);
	}

	/**
	 * Removes the collectors of an indicator in a probe
	 * @param indicatorName the indicator name, null for any
	 * @param probeId the probe identifier, null for any
	 */
	protected synchronized void removeCollectors(String indicatorName, String probeId) {
		collectors.forEach((name, list) -> {
			if (indicatorName == null || indicatorName.equals(name)) {
				list.removeIf(c -> probeId == null || probeId.equals(c.probeId));
			}
		});
	}
}
