package com.pelmerex.expresstaxfilings.database;

import com.pelmerex.expresstaxfilings.utility.AppLogger;

import io.realm.b0;
import io.realm.c_2;
import io.realm.d_2;
import io.realm.u;
import io.realm.y;

public class StateListMigration implements u {
    @Override
    public void a(c_2 realm, long oldVersion, long newVersion) {
        b0 schema = realm.v();
        realm.x();
        AppLogger.log("newVersion", "newVersion" + newVersion);
        AppLogger.log("oldVersion", "oldVersion" + oldVersion);
        if (oldVersion == 1) {
            // Create the temporary field
            schema.a("eif_StateList")
                    .a("PayerId_new", String.class)
                    .a(new y.c_2() {
                        @Override
                        public void a(d_2 obj) {
                            // For each object, copy PayerId as a String
                            // into the new field
                            obj.a("PayerId_new", String.valueOf(obj.a("PayerId")));
                        }
                    })
                    .e("PayerId")
                    .a("PayerId_new", "PayerId");
            // Increment the version number
            oldVersion++;
        }
        AppLogger.log("newVersion", "newVersion" + newVersion);
        AppLogger.log("oldVersion", "oldVersion" + oldVersion);

    }
}
