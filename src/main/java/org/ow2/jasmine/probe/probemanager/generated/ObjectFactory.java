/*
 * Gives JAXB a new, empty instance of each of the six probe configuration types through one create
 * method per type, for use when building those objects.
 */
package org.ow2.jasmine.probe.probemanager.generated;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public Target createTarget() {
        return new Target();
    }

    public Output createOutput() {
        return new Output();
    }

    public Indicator createIndicator() {
        return new Indicator();
    }

    public Probe createProbe() {
        return new Probe();
    }

    public Proptype createProptype() {
        return new Proptype();
    }

    /**
     * Each call returns a separate new object; nothing is cached or shared between callers.
     */
    public ProbeConfig createProbeConfig() {
        return new ProbeConfig();
    }

}
