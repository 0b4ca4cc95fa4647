package org.ow2.jasmine.probe;

import java.util.HashMap;
import java.util.Map;

/** One result of an indicator value: a name, a value, a timestamp and properties. */
public abstract class JasmineSingleResult {

	/** Result name */
	private String name;

	/** Result value */
	private Object value;

	/** Time of the result, in milliseconds */
	private long timestamp;

	/** Result properties */
	private Map<String, String> properties = new HashMap<String, String>();

	/** @return the result name */
	public String getName() {
		return name;
	}

	/** @param name the result name */
	public void setName(String name) {
		this.name = name;
	}

	/** @return the value */
	public Object getValue() {
		return value;
	}

	/** @param value the value */
	public void setValue(Object value) {
		this.value = value;
	}

	/** @return the timestamp */
	public long getTimestamp() {
		return timestamp;
	}

	/** @param timestamp the timestamp */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/** @return the properties */
	public Map<String, String> getProperties() {
		return properties;
	}

	/** @param properties the properties */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}
}
