package org.ow2.jasmine.probe.collectors.slope.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineProbe;
import org.ow2.jasmine.probe.JasmineProbeException;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;

/**
 * The slope collector service without its host: the two injected fields are set here.
 */
public class SlopeCollectorServiceTest {

	private SlopeCollectorService service = new SlopeCollectorService();

	private SlopeCollectorTest.Source source = new SlopeCollectorTest.Source();

	private JasmineProbe probe = new JasmineProbe();

	@Before
	public void setUp() {
		service.__setindicatorType("slope");
		service.__setprobeManager((name, probeId) -> {
			if (name.equals("missing")) {
				throw new JasmineProbeException("No indicator " + name + " in " + probeId);
			}
			return source;
		});
		probe.setId("p");
		service.start();
	}

	private static JasmineIndicator indicator(String type, String... sources) {
		JasmineIndicator indic = new JasmineIndicator();
		indic.setName("s");
		indic.setType(type);
		indic.setSources(Arrays.asList(sources));
		return indic;
	}

	@Test
	public void describesItselfOnStart() {
		assertEquals("slope", service.getCollectorInfo().getType());
		assertEquals(2, service.getCollectorInfo().getSourceMin());
		assertEquals(2, service.getCollectorInfo().getSourceMax());
		assertTrue(service.getCollectorInfo().getPropertyInfos().isEmpty());
	}

	@Test
	public void collectorReadsItsSourcesThroughTheProbeManager() throws Exception {
		JasmineCollector c = service.getCollector(indicator("slope", "a", "b"), probe);
		source.values.add(SlopeCollectorTest.value(1, "t", 1));
		source.values.add(SlopeCollectorTest.value(2, "t", 1));
		source.values.add(SlopeCollectorTest.value(5, "t", 1));
		source.values.add(SlopeCollectorTest.value(4, "t", 1));
		c.getLastResult();
		assertEquals(2.0, c.getLastResult().getValues().get(0).getValue());
		assertEquals(Arrays.asList("a", "b"), service.getDependantIndicators(indicator("slope", "a", "b")));
	}

	@Test
	public void refusesBadIndicators() {
		String[][] cases = { { "other", "a", "b", "Bad type: other" }, { "slope", "a", null, "Slope indicator without 2 sources defined: s" },
				{ "slope", null, "b", "No numerator defined in s" }, { "slope", "a", null, "No denominator defined in s" },
				{ "slope", "missing", "b", "No indicator missing in p" }, { "slope", "a", "missing", "No indicator missing in p" } };
		for (int i = 0; i < cases.length; i++) {
			String[] sources = i == 1 ? new String[] { "a" } : new String[] { cases[i][1], cases[i][2] };
			try {
				service.getCollector(indicator(cases[i][0], sources), probe);
				fail();
			} catch (JasmineCollectorException e) {
				assertEquals(cases[i][3], e.getMessage());
			}
		}
	}
}
