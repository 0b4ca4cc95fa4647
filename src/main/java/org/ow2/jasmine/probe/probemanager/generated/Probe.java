package org.ow2.jasmine.probe.probemanager.generated;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A probe: its id, its period and the names of the indicators it polls. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Probe {

    /** Names of the polled indicators */
    protected List<String> indicator;

    /** Probe identifier */
    @XmlAttribute(required = true)
    protected String id;

    /** Polling period, in seconds */
    @XmlAttribute
    protected int period;

    /** @return the names of the polled indicators, never null */
    public List<String> getIndicator() {
        if (indicator == null) {
            indicator = new ArrayList<String>();
        }
        return this.indicator;
    }

    /** @return the probe identifier */
    public String getId() {
        return id;
    }

    /** @return the polling period */
    public int getPeriod() {
        return period;
    }

}
