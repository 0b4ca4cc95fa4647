/*
 * Unmarshals the shipped probe configuration and checks probe1, the rate slope indicator and the
 * requests source indicator read from it.
 */
package org.ow2.jasmine.probe.probemanager.generated;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** Reading the shipped probe configuration through the JAXB context of ObjectFactory. */
public class ProbeConfigTest {

	@Test
	public void readsProbesAndIndicators() throws Exception {
		ProbeConfig config = (ProbeConfig) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(new File("stubs/probe-config.xml"));
		Probe probe = config.getProbe().get(0);
		// Packing several fields into one list checks them with a single assertEquals; the period
		// compares as Integer 10.
		assertEquals(Arrays.asList("probe1", 10, Arrays.asList("rate", "single")), Arrays.asList(probe.getId(), probe.getPeriod(), probe.getIndicator()));
		Indicator rate = config.getIndicator().get(2);
		assertEquals(Arrays.asList("rate", "slope", 1000, Arrays.asList("requests", "seconds")), Arrays.asList(rate.getName(), rate.getType(), rate.getScale(), rate.getSource()));
		Indicator requests = config.getIndicator().get(0);
		// getScale gives 1 for requests whether the attribute holds 1 or is absent; the values
		// property is the source's space-separated series.
		assertEquals(Arrays.asList(1, "values", "100 150 250 280"), Arrays.asList(requests.getScale(), requests.getProperty().get(0).getKey(), requests.getProperty().get(0).getValue()));
	}
}
