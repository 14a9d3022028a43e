/*
 * Stand-in for a Fabric kit (see Fabric): the type that Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
