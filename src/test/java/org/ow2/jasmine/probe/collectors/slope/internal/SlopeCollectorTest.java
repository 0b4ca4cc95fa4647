/*
 * Tests the slope computation by feeding a SlopeCollector from two queue sources, numerator and
 * denominator, with one queued value each per poll. The first poll only primes the previous
 * values; later polls give the ratio of the differences divided by the scale, and merge targets,
 * metadata, timestamps and result properties from both sources.
 */
package org.ow2.jasmine.probe.collectors.slope.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayDeque;

import org.junit.Test;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineIndicatorValue;
import org.ow2.jasmine.probe.JasmineSingleNumberResult;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;

/** Rules of the slope computation. */
public class SlopeCollectorTest {

	/** Source giving queued values, one per poll */
	static class Source extends ArrayDeque<JasmineIndicatorValue> implements JasmineCollector {
		/**
		 * ArrayDeque.poll gives null once the queue is empty, so an unfed source has no result.
		 */
		public JasmineIndicatorValue getLastResult() { return poll(); }
		public String getIndicatorName() { return "source"; }
		public void startPolling() { }
		public void stopPolling() { }
	}

	private Source num = new Source();
	private Source den = new Source();

	/** A source value with one result; where is its target, domain and server */
	static JasmineIndicatorValue value(Number v, String where, long timestamp) {
		JasmineIndicatorValue jiv = new JasmineIndicatorValue();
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
		indic.setScale(scale);
		return new SlopeCollector("probe", indic, 10, num, den);
	}

	private JasmineIndicatorValue poll(SlopeCollector c, JasmineIndicatorValue n, JasmineIndicatorValue d) throws JasmineCollectorException {
		num.add(n);
		den.add(d);
		return c.getLastResult();
	}

	@Test
	public void slopeFromSecondPollThenScaled() throws Exception {
		SlopeCollector c = collector(1);
		// Worked: (150 - 100) / (20 - 10) = 5.0; with scale 1000 the same polls give 0.005.
		assertNull(poll(c, value(100, "t", 1), value(10, "t", 1)));
		assertEquals(5.0, poll(c, value(150, "t", 2), value(20, "t", 2)).getValues().get(0).getValue());
		c = collector(1000);
		poll(c, value(100, "t", 1), value(10, "t", 1));
		assertEquals(0.005, (Double) poll(c, value(150, "t", 2), value(20, "t", 2)).getValues().get(0).getValue(), 1e-12);
	}

	@Test
	public void mergesTargetsMetadataPropertiesAndTimestamps() throws Exception {
		SlopeCollector c = collector(1);
		poll(c, value(0, "a", 1), value(0, "a", 1));
		// Rows give the numerator target, the denominator target and the expected result: equal
		// targets stay, different ones become misc, and a null one yields to the other.
		String[][] cases = { { "a", "a", "a" }, { "a", "b", "misc" }, { null, "b", "b" }, { "a", null, "a" } };
		for (int i = 0; i < cases.length; i++) {
			// Numerator timestamps fall 9, 7, 5, 3 against a fixed 5, so the result takes the
			// later of the two; the denominator rises on every poll, so its difference is never
			// zero.
			JasmineIndicatorValue jiv = poll(c, value(i + 1, cases[i][0], 9 - 2 * i), value(i + 2, cases[i][1], 5));
			assertEquals(cases[i][2], jiv.getTarget());
			assertEquals(cases[i][2], jiv.getMetadata().get("domain"));
			assertEquals(cases[i][2], jiv.getMetadata().get("server"));
			assertEquals(Math.max(9 - 2 * i, 5), jiv.getTimestamp());
			// On the shared key p the denominator's value wins, while the numerator's own key is
			// kept.
			assertEquals("v" + (i + 2), jiv.getValues().get(0).getProperties().get("p"));
			assertEquals("", jiv.getValues().get(0).getProperties().get("v" + (i + 1)));
		}
	}

	@Test
	public void emptySourceGivesNoResult() throws Exception {
		assertNull(poll(collector(1), value(1, "t", 1), new JasmineIndicatorValue()));
	}

	@Test(expected = JasmineCollectorException.class)
	public void multiValuedSourceThrows() throws Exception {
		JasmineIndicatorValue multi = value(1, "t", 1);
		multi.addValue(new JasmineSingleNumberResult());
		poll(collector(1), value(1, "t", 1), multi);
	}

	@Test(expected = JasmineCollectorException.class)
	public void nullValueThrows() throws Exception {
		poll(collector(1), value(null, "t", 1), value(1, "t", 1));
	}
}
