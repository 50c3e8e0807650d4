// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric is not served): a kit Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
