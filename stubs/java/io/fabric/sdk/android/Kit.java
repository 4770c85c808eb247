// Stands in for Fabric's Kit: a plug-in started by Fabric.with.
package io.fabric.sdk.android;

/**
 * Empty here, unlike Fabric's Kit, which declares abstract methods every kit implements.
 */
public abstract class Kit {
}
