package org.ow2.jasmine.probe;

/** A probe: its identifier and its polling period. */
public class JasmineProbe {

	/** Probe identifier */
	private String id;

	/** Polling period, in seconds */
	private int period;

	/** @return the probe identifier */
	public String getId() {
		return id;
	}

	/** @param id the probe identifier */
	public void setId(String id) {
		this.id = id;
	}

	/** @return the polling period */
	public int getPeriod() {
		return period;
	}

	/** @param period the polling period */
	public void setPeriod(int period) {
		this.period = period;
	}
}
