/*
 * An empty public class with no fields, methods or constructors.
 */
package com.velnemex.ethanol.mobile;

public class DataBindingTriggerClass {
}
