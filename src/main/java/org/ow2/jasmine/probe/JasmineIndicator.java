package org.ow2.jasmine.probe;

import java.util.ArrayList;
import java.util.List;

/** Definition of an indicator: its name, its type, its scale and the names of its source indicators. */
public class JasmineIndicator {

	/** Indicator name */
	private String name;

	/** Indicator type, which selects the collector service */
	private String type;

	/** Scale the value is divided by */
	private int scale = 1;

	/** Names of the source indicators, in order */
	private List<String> sources = new ArrayList<String>();

	/** @return the indicator name */
	public String getName() {
		return name;
	}

	/** @param name the indicator name */
	public void setName(String name) {
		this.name = name;
	}

	/** @return the indicator type */
	public String getType() {
		return type;
	}

	/** @param type the indicator type */
	public void setType(String type) {
		this.type = type;
	}

	/** @return the scale, 1 by default */
	public int getScale() {
		return scale;
	}

	/** @param scale the scale */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/** @return the source indicator names */
	public List<String> getSources() {
		return sources;
	}

	/** @param sources the source indicator names */
	public void setSources(List<String> sources) {
		this.sources = sources;
	}
}
