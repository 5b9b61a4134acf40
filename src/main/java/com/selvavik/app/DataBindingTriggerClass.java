/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.selvavik.app;

public class DataBindingTriggerClass {

}
