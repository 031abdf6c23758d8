/*
 * Empty class with no fields or methods, usable as an event type.
 */
package com.gallenor.base.router;

public class PushBaseEvent {

}
