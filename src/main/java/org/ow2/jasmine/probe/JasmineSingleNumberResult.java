package org.ow2.jasmine.probe;

/** A result whose value is a number. */
public class JasmineSingleNumberResult extends JasmineSingleResult {
}
