package org.ow2.jasmine.probe.probemanager.generated;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** An indicator: its name, type and scale, the names of its sources and its properties. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Indicator {

    /** Names of the source indicators, in order */
    protected List<String> source;

    /** Properties */
    protected List<Proptype> property;

    /** Indicator name */
    @XmlAttribute(required = true)
    protected String name;

    /** Indicator type */
    @XmlAttribute(required = true)
    protected String type;

    /** Scale, 1 when absent */
    @XmlAttribute
    protected Integer scale;

    /** @return the names of the source indicators, never null */
    public List<String> getSource() {
        if (source == null) {
            source = new ArrayList<String>();
        }
        return this.source;
    }

    /** @return the properties, never null */
    public List<Proptype> getProperty() {
        if (property == null) {
            property = new ArrayList<Proptype>();
        }
        return this.property;
    }

    /** @return the indicator name */
    public String getName() {
        return name;
    }

    /** @return the indicator type */
    public String getType() {
        return type;
    }

    /** @return the scale, 1 when absent */
    public int getScale() {
        if (scale == null) {
            return 1;
        }
        return scale;
    }

}
