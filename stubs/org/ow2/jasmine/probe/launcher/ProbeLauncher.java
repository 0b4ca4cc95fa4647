/*
 * Example launcher, a stand-in for the probe program that loads this bundle: it starts Felix with
 * the iPOJO runtime and the bundle, registers a ProbeManager made from a probe configuration file,
 * with small source collectors for the types that no collector service publishes, and polls the
 * probe's slope indicators.
 */
package org.ow2.jasmine.probe.launcher;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.util.tracker.ServiceTracker;
import org.ow2.jasmine.probe.JasmineIndicator;
import org.ow2.jasmine.probe.JasmineIndicatorValue;
import org.ow2.jasmine.probe.JasmineProbe;
import org.ow2.jasmine.probe.JasmineProbeException;
import org.ow2.jasmine.probe.JasmineSingleNumberResult;
import org.ow2.jasmine.probe.collector.JasmineCollector;
import org.ow2.jasmine.probe.collector.JasmineCollectorException;
import org.ow2.jasmine.probe.collector.JasmineCollectorService;
import org.ow2.jasmine.probe.probemanager.ProbeManager;
import org.ow2.jasmine.probe.probemanager.generated.Indicator;
import org.ow2.jasmine.probe.probemanager.generated.ObjectFactory;
import org.ow2.jasmine.probe.probemanager.generated.ProbeConfig;
import org.ow2.jasmine.probe.probemanager.generated.Proptype;

public class ProbeLauncher implements ProbeManager {

	/** Probe configuration */
	private ProbeConfig config;

	/** Started framework */
	public Framework framework;

	/** The configuration's first probe */
	private JasmineProbe probe = new JasmineProbe();

	/**
	 * Reads a probe configuration file, starts Felix with the iPOJO runtime and this project's bundle,
	 * and registers the probe manager
	 */
	public ProbeLauncher(String file) throws Exception {
		config = (ProbeConfig) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(new File(file));
		probe.setId(config.getProbe().get(0).getId());
		probe.setPeriod(config.getProbe().get(0).getPeriod());
		Map<String, String> conf = new HashMap<String, String>();
		// Shared with the bundle, so that both see the same classes
		conf.put("org.osgi.framework.system.packages.extra", "org.ow2.jasmine.probe;org.ow2.jasmine.probe.collector;org.ow2.jasmine.probe.collectors;"
				+ "org.ow2.jasmine.probe.probemanager;version=1.0.0,org.jboss.logging;version=3.5.3,javax.xml.bind.annotation;version=2.3.9");
		conf.put("org.osgi.framework.storage", "target/felix-cache");
		conf.put("org.osgi.framework.storage.clean", "onFirstInit");
		framework = new FrameworkFactory().newFramework(conf);
		framework.start();
		BundleContext context = framework.getBundleContext();
		context.registerService(ProbeManager.class, this, null);
		context.installBundle(org.apache.felix.ipojo.Pojo.class.getProtectionDomain().getCodeSource().getLocation().toString()).start();
		context.installBundle(new File("target/slope-collector.jar").toURI().toString()).start();
	}

	/** The collector service published for a type, waiting up to wait ms (0: none), or null */
	public JasmineCollectorService service(String type, long wait) throws Exception {
		ServiceTracker<JasmineCollectorService, JasmineCollectorService> tracker = new ServiceTracker<>(framework.getBundleContext(),
				framework.getBundleContext().createFilter("(&(objectClass=" + JasmineCollectorService.class.getName() + ")(indicator.type=" + type + "))"), null);
		tracker.open();
		return wait > 0 ? tracker.waitForService(wait) : tracker.getService();
	}

	/** The configuration's indicator of a name */
	private Indicator find(String name) throws JasmineProbeException {
		for (Indicator indicator : config.getIndicator()) {
			if (indicator.getName().equals(name)) {
				return indicator;
			}
		}
		throw new JasmineProbeException("No indicator " + name);
	}

	/** A property of an indicator, "" when absent */
	private String property(String name, String key) throws JasmineProbeException {
		for (Proptype property : find(name).getProperty()) {
			if (property.getKey().equals(key)) {
				return property.getValue();
			}
		}
		return "";
	}

	/** An indicator of the configuration */
	private JasmineIndicator indicator(String name) throws JasmineProbeException {
		JasmineIndicator indic = new JasmineIndicator();
		indic.setName(name);
		indic.setType(find(name).getType());
		indic.setScale(find(name).getScale());
		indic.setSources(find(name).getSource());
		return indic;
	}

	/** Asks the collector service of the indicator's type, or makes a source collector */
	public JasmineCollector getCollector(String name, String probeId) throws JasmineProbeException {
		try {
			JasmineCollectorService service = service(indicator(name).getType(), 0);
			if (service != null) {
				return service.getCollector(indicator(name), probe);
			}
		} catch (Exception e) {
			throw new JasmineProbeException(e.getMessage());
		}
		final String target = property(name, "target");
		final Iterator<String> values = java.util.Arrays.asList(property(name, "values").split(" ")).iterator();
		return new JasmineCollector() {
			public JasmineIndicatorValue getLastResult() {
				if (!values.hasNext()) {
					return null;
				}
				JasmineSingleNumberResult result = new JasmineSingleNumberResult();
				result.setValue(Double.valueOf(values.next()));
				result.setTimestamp(System.currentTimeMillis());
				JasmineIndicatorValue jiv = new JasmineIndicatorValue();
				jiv.setName(name);
				jiv.setTarget(target);
				jiv.addValue(result);
				return jiv;
			}
			public String getIndicatorName() { return name; }
			public void startPolling() { }
			public void stopPolling() { }
		};
	}

	/** Polls the slope indicators of the probe in the configuration file given, or the shipped one */
	public static void main(String[] args) throws Exception {
		ProbeLauncher launcher = new ProbeLauncher(args.length > 0 ? args[0] : "stubs/probe-config.xml");
		JasmineCollectorService slope = launcher.service("slope", 10000);
		System.out.println(slope.getCollectorInfo().getType() + ": " + slope.getCollectorInfo().getShortDesc());
		for (String name : launcher.config.getProbe().get(0).getIndicator()) {
			JasmineIndicator indic = launcher.indicator(name);
			if (indic.getType().equals("slope")) {
				System.out.println(name + " depends on " + slope.getDependantIndicators(indic));
				try {
					JasmineCollector collector = slope.getCollector(indic, launcher.probe);
					collector.startPolling();
					for (String value : launcher.property(indic.getSources().get(0), "values").split(" ")) {
						JasmineIndicatorValue jiv = collector.getLastResult();
						System.out.println(jiv == null ? name + ": no result" : name + " = " + jiv.getValues().get(0).getValue()
								+ " on " + jiv.getTarget() + " at " + jiv.getTimestamp());
					}
					collector.stopPolling();
				} catch (JasmineCollectorException e) {
					System.out.println(name + ": " + e.getMessage());
				}
			}
		}
		launcher.framework.stop();
		launcher.framework.waitForStop(0);
	}
}
