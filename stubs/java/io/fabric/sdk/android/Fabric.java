// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric is not served): records the kits and logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Only logs the kit count in this stub, while the real Fabric.with also starts each kit.
     */
    public static Fabric with(Fabric fabric) {
        Log.d("Fabric", "Initializing Fabric with " + fabric.kits.length + " kit(s)");
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean enabled) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
