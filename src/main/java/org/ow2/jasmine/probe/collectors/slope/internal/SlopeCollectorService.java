/*
 * Offers the slope collector type to the probe framework and builds a SlopeCollector for each
 * slope indicator requested. getCollector checks the indicator type and resolves the first two
 * sources through the ProbeManager into numerator and denominator collectors. It then registers
 * the new collector under the indicator's name. When an InstanceManager is attached, the _FB flags
 * set in setInstanceManager decide which field reads and writes go through it, and which public
 * methods report entry, exit and errors to it. Without a manager, each call runs the internal
 * method directly. startInternal fills in the collector description on validation, and
 * stopInternal removes collectors on invalidation.
 */
package org.ow2.jasmine.probe.collectors.slope.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Invalidate;
import org.apache.felix.ipojo.annotations.Provides;
import org.apache.felix.ipojo.annotations.Requires;
import org.apache.felix.ipojo.annotations.ServiceProperty;
import org.apache.felix.ipojo.annotations.Validate;
import org.ow2.jasmine.probe.JasmineCollectorInfo;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineProbe;
import org.ow2.jasmine.probe.JasmineProbeException;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;
import org.ow2.jasmine.probe.collectors.JCollector;
import org.ow2.jasmine.probe.collectors.JCollectorService;
import org.ow2.jasmine.probe.probemanager.ProbeManager;

@Component(name="SlopeCollectorService")
@Provides
public class SlopeCollectorService extends JCollectorService implements Pojo {
	/**
	 * Null when the public constructor is used; in that case none of the flags below are set, and
	 * the accessors and wrappers never reach this field.
	 */
	private InstanceManager __IM;

	/**
	 * Short description for Slope indicator
	 */
	public static final String SHORT_DESC = "Calculate slope value from two source values.";

	/**
	 * Long description for Slope indicator
	 */
	public static final String LONG_DESC =
			"Two source indicators must be provided (s1 and s2).\n" +
					"The order is important, since the result will be: delta(s1) / delta(s2), where delta(s) = current(s) - previous(s).\n" +
					"Each source indicator's value should be composed of only one result (current limitation). The result must be a Number.";


	/**
	 * Description for Sources (delta numerator and denominator). 
	 */
	public static final String SOURCE_DESC =
			"First source is the numerator value, second source is the denominator value.";

	/**
	 * Minimum number of sources
	 */
	public static final int SOURCE_MIN = 2;

	/**
	 * Maximum number of sources
	 */
	public static final int SOURCE_MAX = 2;

	/**
	 * Each _FB flag is true only when the InstanceManager lists the matching field or method name;
	 * a true flag routes access through the manager instead of the plain field or internal method.
	 */
	private boolean _FB_indicatorType;

	/**
	 * Type of indicator
	 */
	@ServiceProperty (name="indicator.type", value="slope")
	private String indicatorType ;

	private boolean _FB_probeManager;

	/**
	 * Instance of the Probe Manager
	 */
	@Requires
	ProbeManager probeManager ;

	private boolean _FB_start;
	private boolean _FB_stop;
	private boolean _FB_getCollector;
	private boolean _FB_getDependantIndicators;

	// Field accessors delegating to the instance manager when the field is managed
	String __getindicatorType() {
		// For example, with indicatorType registered, the value returned is whatever onGet yields,
		// not the plain field.
		if(!_FB_indicatorType) {
			return indicatorType;
		}
		return (String) __IM.onGet(this, "indicatorType");
	}

	void __setindicatorType(String indicatorType) {
		if(!_FB_indicatorType) {
			this.indicatorType = indicatorType;
			return;
		}
		__IM.onSet(this, "indicatorType", indicatorType);
	}

	ProbeManager __getprobeManager() {
		if(!_FB_probeManager) {
			return probeManager;
		}
		return (ProbeManager) __IM.onGet(this, "probeManager");
	}

	void __setprobeManager(ProbeManager probeManager) {
		if(!_FB_probeManager) {
			this.probeManager = probeManager;
			return;
		}
		__IM.onSet(this, "probeManager", probeManager);
	}

	public SlopeCollectorService() {
		this(null);
	}

	/**
	 * setInstanceManager runs first so the flags are known before probeManager is cleared; with a
	 * manager and a managed field, the null goes through onSet.
	 */
	private SlopeCollectorService(InstanceManager manager) {
		setInstanceManager(manager);
		__setprobeManager(null);
	}

	/**
	 * Service start
	 */
	public void start() {
		// Unmanaged calls go straight to startInternal. Managed ones are bracketed by onEntry and
		// onExit, and any Throwable is reported to onError and then rethrown unchanged.
		if(!_FB_start) { startInternal(); return; }
		try {
			__IM.onEntry(this,"start",new Object[]{});
			startInternal();
			__IM.onExit(this,"start",null);
		} catch(Throwable _e) { __IM.onError(this,"start",_e); throw _e; }
	}

	@Validate
	private void startInternal() {
		// Builds the description published for the slope type. The type comes from the
		// indicator.type service property, and both source bounds are 2, so exactly two sources
		// are advertised.
		collectorInfo = new JasmineCollectorInfo();
		collectorInfo.setType(__getindicatorType());
		collectorInfo.setShortDesc(SHORT_DESC);
		collectorInfo.setLongDesc(LONG_DESC);
		collectorInfo.setSourceDesc(SOURCE_DESC);
		collectorInfo.setSourceMin(SOURCE_MIN);
		collectorInfo.setSourceMax(SOURCE_MAX);

		// The slope type has no configurable properties, so an empty list is set.
		properties = new ArrayList<>();

		collectorInfo.setPropertyInfos(properties);
	}

	/**
	 * Service stop
	 */
	public void stop() {
		if(!_FB_stop) { stopInternal(); return; }
		try {
			__IM.onEntry(this,"stop",new Object[]{});
			stopInternal();
			__IM.onExit(this,"stop",null);
		} catch(Throwable _e) { __IM.onError(this,"stop",_e); throw _e; }
	}

	@Invalidate
	private void stopInternal() {
		// Called on invalidation; both arguments to the inherited removeCollectors are passed as
		// null.
		removeCollectors(null, null);
	}

	/**
	 * Instantiate a new Slope collector for the given indicator
	 */
	@Override
	public JasmineCollector getCollector(JasmineIndicator indicator, JasmineProbe probe) throws JasmineCollectorException {
		if(!_FB_getCollector) return getCollectorInternal(indicator, probe);
		try {
			// The key joins the method name with its parameter types and matches the name checked
			// in setInstanceManager.
			__IM.onEntry(this,"getCollector$org_ow2_jasmine_probe_JasmineIndicator$org_ow2_jasmine_probe_JasmineProbe",new Object[]{indicator, probe});
			JasmineCollector result = getCollectorInternal(indicator, probe);
			__IM.onExit(this,"getCollector$org_ow2_jasmine_probe_JasmineIndicator$org_ow2_jasmine_probe_JasmineProbe",result);
			return result;
		} catch(Throwable _e) { __IM.onError(this,"getCollector$org_ow2_jasmine_probe_JasmineIndicator$org_ow2_jasmine_probe_JasmineProbe",_e); throw _e; }
	}

	/**
	 * Throws JasmineCollectorException when the type is wrong, when there are fewer than
	 * SOURCE_MIN sources, when a source name is null, or when the ProbeManager cannot resolve a
	 * source. Only entries 0 and 1 of the source list are used, as numerator and denominator. For
	 * example, sources [a, b] divide by the change in b, while [b, a] divide by the change in a.
	 */
	private JasmineCollector getCollectorInternal(JasmineIndicator indicator, JasmineProbe probe) throws JasmineCollectorException {
		// Check indic type
		if( ! (indicator.getType().equals(__getindicatorType())) ) {
			// not a slope indicator
			logger.error("Bad type: "+indicator.getType(), new Object[] {});
			throw new JasmineCollectorException("Bad type: "+indicator.getType());
		}

		// Get numerator collector
		JasmineCollector numerator = null;
		// This check runs before get(0) and get(1), so a list shorter than two fails with a clear
		// message instead of an index error.
		if(indicator.getSources().size() < SOURCE_MIN) {
			logger.error("Slope indicator without 2 sources defined: "+indicator.getName(), new Object[] {});
			throw new JasmineCollectorException("Slope indicator without 2 sources defined: "+indicator.getName());
		}

		// Numerator
		String iname = indicator.getSources().get(0);
		if(iname == null) {
			String err = "No numerator defined in "+indicator.getName();
			logger.error(err, new Object[] {});
			throw new JasmineCollectorException(err);
		} else {
			try {
				// Source collectors are looked up by this probe's id; a JasmineProbeException is
				// rethrown keeping only its message.
				numerator = __getprobeManager().getCollector(iname, probe.getId());
			} catch (JasmineProbeException e) {
				logger.error("Cannot get collector for numerator: " + e, new Object[] {});
				throw new JasmineCollectorException (e.getMessage());
			}
		}


		// Denominator
		JasmineCollector denominator = null;
		iname = indicator.getSources().get(1);
		if(iname == null) {
			String err = "No denominator defined in "+indicator.getName();
			logger.error(err, new Object[] {});
			throw new JasmineCollectorException(err);
		} else {
			try {
				denominator = __getprobeManager().getCollector(iname, probe.getId());
			} catch (JasmineProbeException e) {
				logger.error("Cannot get collector for denominator: " + e, new Object[] {});
				throw new JasmineCollectorException (e.getMessage());
			}
		}

		// The new collector takes the probe's id and period and is registered under the
		// indicator's name before being returned.
		JCollector collector = new SlopeCollector (probe.getId(), indicator, probe.getPeriod(),  numerator, denominator);
		addCollector(indicator.getName(), collector);
		return collector;
	}

	@Override
	public List<String> getDependantIndicators(JasmineIndicator indicator) {
		if(!_FB_getDependantIndicators) return getDependantIndicatorsInternal(indicator);
		try {
			__IM.onEntry(this,"getDependantIndicators$org_ow2_jasmine_probe_JasmineIndicator",new Object[]{indicator});
			List<String> result = getDependantIndicatorsInternal(indicator);
			__IM.onExit(this,"getDependantIndicators$org_ow2_jasmine_probe_JasmineIndicator",result);
			return result;
		} catch(Throwable _e) { __IM.onError(this,"getDependantIndicators$org_ow2_jasmine_probe_JasmineIndicator",_e); throw _e; }
	}

	/**
	 * The sources are the indicators this one depends on, so this returns what getSources returns,
	 * with no filtering here.
	 */
	private List<String> getDependantIndicatorsInternal(JasmineIndicator indic) {
		return indic.getSources();
	}

	private void setInstanceManager(InstanceManager manager) {
		if(manager == null) return;
		__IM = manager;
		// Registered field and method names set the matching flags. A null set leaves those flags
		// false, and names that are not listed keep the plain path.
		Set registredFields = __IM.getRegistredFields();
		if (registredFields != null) {
			if(registredFields.contains("probeManager")) _FB_probeManager = true; 
			if(registredFields.contains("indicatorType")) _FB_indicatorType = true;
		}
		Set registredMethods = __IM.getRegistredMethods();
		if (registredMethods != null) {
			if(registredMethods.contains("start")) _FB_start = true; 
			if(registredMethods.contains("stop")) _FB_stop = true; 
			if(registredMethods.contains("getCollector$org_ow2_jasmine_probe_JasmineIndicator$org_ow2_jasmine_probe_JasmineProbe")) _FB_getCollector = true; 
			if(registredMethods.contains("getDependantIndicators$org_ow2_jasmine_probe_JasmineIndicator")) _FB_getDependantIndicators = true; 
		}
	}
	
	/**
	 * Returns the attached manager, or null when none was given.
	 */
	public ComponentInstance getComponentInstance() {
		return this.__IM;
	}

}
