/*
 * Derives a slope indicator from two source collectors, a numerator and a denominator. Each
 * getLastResult call pulls one result from each source and merges their target, domain and server
 * metadata. It then divides the change in the numerator by the change in the denominator since the
 * previous complete call. The previous pair of values is held in fields between calls, so the
 * first complete call only stores them and returns null. Starting and stopping polling is passed
 * on to both sources.
 */
package org.ow2.jasmine.probe.collectors.slope.internal;

import java.util.HashMap;
import java.util.Iterator;

import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineIndicatorValue;
import org.ow2.jasmine.probe.JasmineSingleNumberResult;
import org.ow2.jasmine.probe.JasmineSingleResult;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;
import org.ow2.jasmine.probe.collectors.JCollector;

/**
 * Slope indicator implementation: delta(numerator) / delta(denominator) between val(t) and val(t-1)
 */
public class SlopeCollector extends JCollector {

	/**
	 * Delta numerator
	 */
	private JasmineCollector numerator;

	/**
	 * Delta denominator
	 */
	private JasmineCollector denominator;

	/**
	 * Old numerator value
	 */
	private Number numprevious = null;

	/**
	 * Old denominator value
	 */
	private Number denprevious = null;

	/**
	 * Constructor
	 * @param probeId
	 * @param indic
	 * @param period
	 * @param n numerator collector
	 * @param d denominator collector
	 */
	public SlopeCollector(String probeId, JasmineIndicator indic, int period, JasmineCollector n, JasmineCollector d) {
		// The two sources are kept as given; getLastResult reads the numerator first and the
		// denominator second, so their order sets the direction of the ratio.
		super(probeId, indic, period);
		numerator = n;
		denominator = d;
	}

	/**
	 * Compute deltas
	 */
	@Override
	public JasmineIndicatorValue getLastResult() throws JasmineCollectorException {
		logger.debug("", new Object[0]);

		JasmineIndicatorValue jiv = new JasmineIndicatorValue();
		jiv.setName(indicator.getName());

		// A missing or empty source result returns null before any state changes, so the stored
		// previous values stay those of the last complete call.
		JasmineIndicatorValue jivnum = numerator.getLastResult();
		if( (null == jivnum) || (jivnum.getValues().isEmpty()) ) {
			logger.warn("No result available on source indicator for numerator {0}", new Object[]{numerator.getIndicatorName()});
			return null;
		}
		JasmineIndicatorValue jivden = denominator.getLastResult();
		if( (null == jivden) || (jivden.getValues().isEmpty()) ) {
			logger.warn("No result available on source indicator for denominator {0}", new Object[]{denominator.getIndicatorName()});
			return null;
		}

		// Quick & dirty implementation: only one single value
		if( (jivnum.getValues().size() > 1) || (jivden.getValues().size() > 1)) {
			// Sources with more than one value are rejected with an exception rather than having
			// one of their values chosen.
			logger.warn("Slope on multivalued indicator not supported", new Object[0]);
			throw new JasmineCollectorException("Slope on multivalued indicator not supported");
		}


		// Target
		String tnum = jivnum.getTarget();
		String tden = jivden.getTarget();
		// Target rule: equal targets are kept, two different ones become misc, a single non-null
		// one is copied, and two nulls leave the target unset.
		if(tnum != null) {
			if(tden != null) {
				if(tnum.equals(tden)) {
					// same source target ==> set target
					jiv.setTarget(tden);
				} else {
					// source on different target, set to misc
					jiv.setTarget("misc");
				}
			} else {
				jiv.setTarget(tnum);
			}
		} else {
			if(tden != null) {
				jiv.setTarget(tden);
			}
		}

		// Domain
		String domain = null;
		String d = jivnum.getMetadata().get("domain");
		if(d != null) {
			domain =  d;
		} 
		// Domain merge: numerator domain A with denominator domain B gives misc, while A with an
		// absent domain gives A; if both are absent, the null is still passed to addMetadata.
		d = jivden.getMetadata().get("domain");
		if(d != null) {
			if(domain == null) {
				//previous was null
				domain = d;
			} else if(d.equals(domain)) {
				// Same domain => OK
			} else {
				// different domain => misc
				domain = "misc";
			}
		}
		jiv.addMetadata("domain", domain);

		// Server
		String server = null;
		String s = jivnum.getMetadata().get("server");
		if(s != null) {
			server =  s;
		} 
		// Server is merged by the same rule as domain.
		s = jivden.getMetadata().get("server");
		if(s != null) {
			if(server == null) {
				//previous was null
				server = s;
			} else if(s.equals(server)) {
				// Same server => OK
			} else {
				// different server => misc
				server = "misc";
			}
		}
		jiv.addMetadata("server", server);

		// Properties
		HashMap<String, String> jsrProps = new HashMap<String, String>();

		// Result
		JasmineSingleNumberResult result = new JasmineSingleNumberResult();
		Number resultValue = 0;
		Number numval = null;
		Number denval = null;
		String numResultName = null;
		String denResultName = null;
		// Only the first value of each source is read, and it is cast to Number. The denominator's
		// properties are copied after the numerator's, so on a shared key the denominator's entry
		// wins.
		Iterator<JasmineSingleResult> numIterator = jivnum.getValues().iterator();
		if(numIterator.hasNext()) {
			JasmineSingleResult jsr1 = numIterator.next();
			numval = (Number) jsr1.getValue();
			numResultName = jsr1.getName();
			//TODO check target, domain, server ?
			jsrProps.putAll(jsr1.getProperties());
		}
		Iterator<JasmineSingleResult> denIterator = jivden.getValues().iterator();
		if(denIterator.hasNext())
		{
			JasmineSingleResult jsr1 = denIterator.next();
			denval = (Number) jsr1.getValue();
			denResultName = jsr1.getName();
			//TODO check target, domain, server ?
			jsrProps.putAll(jsr1.getProperties());
		}


		// A null value cannot feed the delta, so the message names each missing source; with both
		// missing it reads ' num, den', keeping the leading space from the initial string.
		if( (denval == null) || (numval == null) ) {
			String missingResult = " ";
			boolean nullNumval = false;
			if(numval == null) {
				missingResult = missingResult + jivnum.getName();
				nullNumval = true;
			}
			if(denval == null) {
				if(nullNumval) {
					missingResult = missingResult + ", ";
				}
				missingResult = missingResult + jivden.getName();
			}
			String errorMess = "Missing source result for indicator "+ missingResult;
			throw new JasmineCollectorException(errorMess);
		}

		// The first complete call has no earlier pair to diff against, so it stores the current
		// values and yields no result.
		if(numprevious == null || denprevious == null) {
			// Directly return, and wait for next value
			logger.debug("First call: No previous value yet", new Object[0]);
			numprevious = numval;
			denprevious = denval;
			return null;
		}


		// For example, if diffValues gives 30 for the numerator and 10 for the denominator,
		// divideValues works on 30 and 10. The current pair then replaces the stored one for the
		// next call.
		Number diff1 = diffValues(numval, numprevious);
		Number diff2 = diffValues(denval, denprevious);
		resultValue = divideValues(diff1, diff2);

		// Keep current values for the next delta
		numprevious = numval;
		denprevious = denval;

		// Scale?
		if(indicator.getScale() != 1) {
			// A scale other than 1 divides the slope again, by the indicator's scale.
			resultValue = divideValues(resultValue, indicator.getScale());
		}

		// Set timestamp to the MAX of original ones
		long timestamp;
		long numtimestamp = jivnum.getTimestamp();
		long dentimestamp = jivden.getTimestamp();
		// The result takes the later of the two source timestamps, so 1000 and 1200 give 1200; on
		// a tie the denominator's value is used, which is the same number.
		if(numtimestamp > dentimestamp) {
			timestamp = numtimestamp;
		} else {
		  timestamp = dentimestamp;
		}
		result.setTimestamp(timestamp);	
		result.setValue(resultValue);
		result.setName("");
		result.setProperties(jsrProps);

		jiv.addValue(result);
		// A single unnamed value is added, so the indicator is marked single-valued.
		jiv.setMultiValue(false);
		return jiv;
	}

	@Override
	public void stopPolling() {
		logger.debug("Stop " + indicator.getName() + " in probe " + probeId, new Object[0]);
		// Stopping or starting this collector also stops or starts both sources, so a source
		// shared with another collector is affected as well.
		numerator.stopPolling();
		denominator.stopPolling();
	}

	@Override
	public void startPolling() {
		logger.debug("Start " + indicator.getName() + " in probe " + probeId, new Object[0]);
		numerator.startPolling();
		denominator.startPolling();
	}


}
