/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.hi.cat.base;

public class BaseMarker  {
}
