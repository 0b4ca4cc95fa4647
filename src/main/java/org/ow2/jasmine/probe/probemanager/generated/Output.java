package org.ow2.jasmine.probe.probemanager.generated;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** An output: a name and properties. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Output {

    /** Properties */
    protected List<Proptype> property;

    /** Output name */
    @XmlAttribute(required = true)
    protected String name;

}
