package org.ow2.jasmine.probe.probemanager.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One property: a key and a value. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Proptype {

    /** Property key */
    @XmlAttribute(required = true)
    protected String key;

    /** Property value */
    @XmlAttribute(required = true)
    protected String value;

    /** @return the property key */
    public String getKey() {
        return key;
    }

    /** @return the property value */
    public String getValue() {
        return value;
    }

}
