package org.ow2.jasmine.probe;

import java.util.List;

/**
 * Description of a collector service: the indicator type, its descriptions, the number of sources
 * and the properties it takes; the host shows its type and short description.
 */
public class JasmineCollectorInfo {

	/** Indicator type */
	private String type;

	/** Short description */
	private String shortDesc;

	/** Long description */
	private String longDesc;

	/** Description of the sources */
	private String sourceDesc;

	/** Minimum number of sources */
	private int sourceMin;

	/** Maximum number of sources */
	private int sourceMax;

	/** Descriptions of the properties */
	private List<String> propertyInfos;

	/** @return the indicator type */
	public String getType() {
		return type;
	}

	/** @param type the indicator type */
	public void setType(String type) {
		this.type = type;
	}

	/** @return the short description */
	public String getShortDesc() {
		return shortDesc;
	}

	/** @param shortDesc the short description */
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	/** @param longDesc the long description */
	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	/** @param sourceDesc the description of the sources */
	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	/** @param sourceMin the minimum number of sources */
	public void setSourceMin(int sourceMin) {
		this.sourceMin = sourceMin;
	}

	/** @param sourceMax the maximum number of sources */
	public void setSourceMax(int sourceMax) {
		this.sourceMax = sourceMax;
	}

	/** @param propertyInfos the descriptions of the properties */
	public void setPropertyInfos(List<String> propertyInfos) {
		this.propertyInfos = propertyInfos;
	}
}
