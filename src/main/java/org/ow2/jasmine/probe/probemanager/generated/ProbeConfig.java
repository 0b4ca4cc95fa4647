package org.ow2.jasmine.probe.probemanager.generated;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** Root of a probe configuration: its probes, indicators, outputs and targets. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "probe-config")
public class ProbeConfig {

    /** Probes */
    protected List<Probe> probe;

    /** Indicators */
    protected List<Indicator> indicator;

    /** Outputs */
    protected List<Output> output;

    /** Targets */
    protected List<Target> target;

    /** @return the probes, never null */
    public List<Probe> getProbe() {
        if (probe == null) {
            probe = new ArrayList<Probe>();
        }
        return this.probe;
    }

    /** @return the indicators, never null */
    public List<Indicator> getIndicator() {
        if (indicator == null) {
            indicator = new ArrayList<Indicator>();
        }
        return this.indicator;
    }

}
