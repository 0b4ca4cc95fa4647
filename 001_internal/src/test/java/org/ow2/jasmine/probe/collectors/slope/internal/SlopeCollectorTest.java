package org.ow2.jasmine.probe.collectors.slope.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineIndicatorValue;
import org.ow2.jasmine.probe.JasmineSingleNumberResult;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;

/**
 * Rules of the slope computation.
 */
public class SlopeCollectorTest {

	/**
	 * Source giving queued values, one per poll
	 */
	static class Source implements JasmineCollector {
		Deque<JasmineIndicatorValue> values = new ArrayDeque<>();
		public JasmineIndicatorValue getLastResult() { return values.poll(); }
		public String getIndicatorName() { return "source"; }
		public void startPolling() { }
		public void stopPolling() { }
	}

	private Source num = new Source();
	private Source den = new Source();

	/**
	 * A source value with one result; where is its target, domain and server
	 */
	static JasmineIndicatorValue value(Number v, String where, long timestamp) {
		JasmineIndicatorValue jiv = new JasmineIndicatorValue();
		jiv.setName("v" + v);
		jiv.setTarget(where);
		jiv.addMetadata("domain", where);
		jiv.addMetadata("server", where);
		JasmineSingleNumberResult result = new JasmineSingleNumberResult();
		result.setValue(v);
		result.setTimestamp(timestamp);
		result.getProperties().put("p", "v" + v);
		result.getProperties().put("v" + v, "");
		jiv.addValue(result);
		return jiv;
	}

	private SlopeCollector collector(int scale) {
		JasmineIndicator indic = new JasmineIndicator();
		indic.setName("slope");
		indic.setScale(scale);
		return new SlopeCollector("probe", indic, 10, num, den);
	}

	private JasmineIndicatorValue poll(SlopeCollector c, JasmineIndicatorValue n, JasmineIndicatorValue d) throws JasmineCollectorException {
		num.values.add(n);
		den.values.add(d);
		return c.getLastResult();
	}

	private static Object number(JasmineIndicatorValue jiv) {
		return jiv.getValues().get(0).getValue();
	}

	@Test
	public void slopeFromSecondPollThenScaled() throws Exception {
		SlopeCollector c = collector(1);
		assertNull(poll(c, value(100, "t", 1), value(10, "t", 1)));
		assertEquals(5.0, number(poll(c, value(150, "t", 2), value(20, "t", 2))));
		c = collector(1000);
		poll(c, value(100, "t", 1), value(10, "t", 1));
		assertEquals(0.005, (Double) number(poll(c, value(150, "t", 2), value(20, "t", 2))), 1e-12);
	}

	@Test
	public void mergesTargetsMetadataPropertiesAndTimestamps() throws Exception {
		SlopeCollector c = collector(1);
		poll(c, value(0, "a", 1), value(0, "a", 1));
		String[][] cases = { { "a", "a", "a" }, { "a", "b", "misc" }, { null, "b", "b" }, { "a", null, "a" } };
		for (int i = 0; i < cases.length; i++) {
			JasmineIndicatorValue jiv = poll(c, value(i + 1, cases[i][0], 9 - 2 * i), value(i + 1, cases[i][1], 5));
			assertEquals(cases[i][2], jiv.getTarget());
			assertEquals(cases[i][2], jiv.getMetadata().get("domain"));
			assertEquals(cases[i][2], jiv.getMetadata().get("server"));
			assertEquals(Math.max(9 - 2 * i, 5), jiv.getTimestamp());
		}
		JasmineIndicatorValue jiv = poll(c, value(7, "a", 1), value(8, "a", 1));
		assertEquals("v8", jiv.getValues().get(0).getProperties().get("p"));
		assertTrue(jiv.getValues().get(0).getProperties().containsKey("v7"));
	}

	@Test
	public void emptyMultiValuedAndNullSources() throws Exception {
		SlopeCollector c = collector(1);
		assertNull(poll(c, new JasmineIndicatorValue(), value(1, "t", 1)));
		den.values.clear();
		assertNull(poll(c, value(1, "t", 1), new JasmineIndicatorValue()));
		JasmineIndicatorValue multi = value(1, "t", 1);
		multi.addValue(new JasmineSingleNumberResult());
		try {
			poll(c, value(1, "t", 1), multi);
			fail();
		} catch (JasmineCollectorException e) {
			assertEquals("Slope on multivalued indicator not supported", e.getMessage());
		}
		try {
			poll(c, value(null, "t", 1), value(null, "t", 1));
			fail();
		} catch (JasmineCollectorException e) {
			assertEquals("Missing source result for indicator  vnull, vnull", e.getMessage());
		}
	}
}
