package org.ow2.jasmine.probe.probemanager.generated;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * Reading a probe configuration through the JAXB context of ObjectFactory.
 */
public class ProbeConfigTest {

	@Test
	public void readsProbesAndIndicators() throws Exception {
		String xml = "<probe-config><probe id='p' period='10'><indicator>s</indicator></probe>"
				+ "<indicator name='s' type='slope' scale='1000'><source>a</source><source>b</source></indicator>"
				+ "<indicator name='a' type='src'><property key='values' value='1 2'/></indicator></probe-config>";
		ProbeConfig config = (ProbeConfig) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(new StringReader(xml));
		Probe probe = config.getProbe().get(0);
		assertEquals(Arrays.asList("p", 10, Arrays.asList("s")), Arrays.asList(probe.getId(), probe.getPeriod(), probe.getIndicator()));
		Indicator slope = config.getIndicator().get(0);
		assertEquals(Arrays.asList("s", "slope", 1000, Arrays.asList("a", "b")), Arrays.asList(slope.getName(), slope.getType(), slope.getScale(), slope.getSource()));
		Indicator a = config.getIndicator().get(1);
		assertEquals(1, a.getScale());
		assertEquals("values", a.getProperty().get(0).getKey());
		assertEquals("1 2", a.getProperty().get(0).getValue());
	}
}
