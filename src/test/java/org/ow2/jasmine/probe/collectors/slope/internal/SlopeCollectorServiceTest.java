/*
 * Tests the slope collector service with its two injected fields set by hand and a probe manager
 * that hands out empty queue sources, checking its description, its dependencies and the error
 * message for each bad indicator.
 */
package org.ow2.jasmine.probe.collectors.slope.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineProbe;
import org.ow2.jasmine.probe.JasmineProbeException;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;

/** The slope collector service without its host: the two injected fields are set here. */
public class SlopeCollectorServiceTest {

	private SlopeCollectorService service = new SlopeCollectorService();

	@Before
	public void setUp() {
		// start must follow both setters, since startDescribesTheService expects the description
		// to carry the injected type.
		service.__setindicatorType("slope");
		// Refuses the indicator named missing with a message naming the probe id; the last two
		// cases expect the service to pass that message on unchanged.
		service.__setprobeManager((name, probeId) -> {
			if (name.equals("missing")) {
				throw new JasmineProbeException("No " + name + " in " + probeId);
			}
			return new SlopeCollectorTest.Source();
		});
		service.start();
	}

	private JasmineCollector collector(String type, String... sources) throws JasmineCollectorException {
		JasmineIndicator indic = new JasmineIndicator();
		indic.setName("s");
		indic.setType(type);
		indic.setSources(Arrays.asList(sources));
		JasmineProbe probe = new JasmineProbe();
		probe.setId("p");
		return service.getCollector(indic, probe);
	}

	@Test
	public void startDescribesTheService() {
		assertEquals("slope", service.getCollectorInfo().getType());
		assertEquals(SlopeCollectorService.SHORT_DESC, service.getCollectorInfo().getShortDesc());
	}

	@Test
	public void dependsOnItsSources() {
		JasmineIndicator indic = new JasmineIndicator();
		indic.setSources(Arrays.asList("a", "b", "c"));
		assertEquals(indic.getSources(), service.getDependantIndicators(indic));
	}

	@Test
	public void refusesBadIndicators() {
		// Each row is the type, then the sources, then the expected message; copyOfRange drops the
		// first and last entries, so row two gives one source only and rows three and four pass a
		// null source.
		String[][] cases = { { "other", "a", "b", "Bad type: other" }, { "slope", "a", "Slope indicator without 2 sources defined: s" },
				{ "slope", null, "b", "No numerator defined in s" }, { "slope", "a", null, "No denominator defined in s" },
				{ "slope", "missing", "b", "No missing in p" }, { "slope", "a", "missing", "No missing in p" } };
		for (String[] c : cases) {
			try {
				collector(c[0], Arrays.copyOfRange(c, 1, c.length - 1));
				// fail throws an AssertionError, which the catch below does not take, so an
				// accepted indicator fails the test.
				fail();
			} catch (JasmineCollectorException e) {
				assertEquals(c[c.length - 1], e.getMessage());
			}
		}
	}
}
