/*
 * Runs the slope service inside the launcher's framework and polls the rate indicator of probe1
 * three times: no result first, then two slopes, each compared by equals as a Double.
 */
package org.ow2.jasmine.probe.collectors.slope.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.launcher.ProbeLauncher;

/** The bundle in Felix with iPOJO, joined as the launcher joins them. */
public class SlopeCollectorServiceIT {

	@Test
	public void hostedServiceGivesSlopes() throws Exception {
		ProbeLauncher launcher = new ProbeLauncher("stubs/probe-config.xml");
		try {
			// Waits for the slope service to be published; without it, getCollector would build a
			// plain source collector from rate's properties instead.
			launcher.service("slope", 10000);
			JasmineCollector collector = launcher.getCollector("rate", "probe1");
			assertNull(collector.getLastResult());
			assertEquals(0.005, collector.getLastResult().getValues().get(0).getValue());
			assertEquals(0.01, collector.getLastResult().getValues().get(0).getValue());
		} finally {
			launcher.framework.stop();
		}
	}
}
