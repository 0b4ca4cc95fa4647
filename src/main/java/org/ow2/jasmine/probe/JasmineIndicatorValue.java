package org.ow2.jasmine.probe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Value of an indicator at one poll: its results, its target and its metadata. */
public class JasmineIndicatorValue {

	/** Indicator name */
	private String name;

	/** Results of the poll */
	private List<JasmineSingleResult> values = new ArrayList<JasmineSingleResult>();

	/** Target the value comes from */
	private String target;

	/** Metadata, such as domain and server */
	private Map<String, String> metadata = new HashMap<String, String>();

	/** True when the value holds several results */
	private boolean multiValue;

	/** @return the indicator name */
	public String getName() {
		return name;
	}

	/** @param name the indicator name */
	public void setName(String name) {
		this.name = name;
	}

	/** @return the results */
	public List<JasmineSingleResult> getValues() {
		return values;
	}

	/** @param result a result to add */
	public void addValue(JasmineSingleResult result) {
		values.add(result);
	}

	/** @return the target */
	public String getTarget() {
		return target;
	}

	/** @param target the target */
	public void setTarget(String target) {
		this.target = target;
	}

	/** @return the metadata */
	public Map<String, String> getMetadata() {
		return metadata;
	}

	/**
	 * @param key metadata key
	 * @param value metadata value
	 */
	public void addMetadata(String key, String value) {
		metadata.put(key, value);
	}

	/** @param multiValue true when the value holds several results */
	public void setMultiValue(boolean multiValue) {
		this.multiValue = multiValue;
	}

	/** @return the latest timestamp of the results, 0 without result */
	public long getTimestamp() {
		long timestamp = 0;
		for (JasmineSingleResult result : values) {
			timestamp = Math.max(timestamp, result.getTimestamp());
		}
		return timestamp;
	}
}
