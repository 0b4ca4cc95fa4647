package org.ow2.jasmine.probe.probemanager.generated;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A target: a name and properties. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Target {

    /** Properties */
    protected List<Proptype> property;

    /** Target name */
    @XmlAttribute(required = true)
    protected String name;

}
