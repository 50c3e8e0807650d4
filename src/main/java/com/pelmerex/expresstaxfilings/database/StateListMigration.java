/*
 * Migrates the Realm schema for eif_StateList when upgrading from version 1, changing its PayerId
 * field into a String. A temporary field is added and each row's PayerId is copied into it as
 * text. The old field is then removed and the temporary one is renamed to PayerId. For any other
 * starting version only the debug logs run.
 */
package com.pelmerex.expresstaxfilings.database;

import com.pelmerex.expresstaxfilings.utility.AppLogger;

import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

public class StateListMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // The returned version is not used.
        realm.getVersion();
        AppLogger.debug("newVersion", "newVersion" + newVersion);
        AppLogger.debug("oldVersion", "oldVersion" + oldVersion);
        // Only version 1 is handled; for example, a 1 to 2 upgrade runs the block, while a start
        // at 0 or 2 skips it.
        if (oldVersion == 1) {
            // Create the temporary field
            schema.get("eif_StateList")
                    .addField("PayerId_new", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        // String.valueOf on the Object from get turns a null PayerId into the text
                        // "null".
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // For each object, copy PayerId as a String
                            // into the new field
                            obj.set("PayerId_new", String.valueOf(obj.get("PayerId")));
                        }
                    })
                    .removeField("PayerId")
                    .renameField("PayerId_new", "PayerId");
            // Increment the version number
            oldVersion++;
        }
        // After the block has run, this log shows oldVersion moved from 1 to 2.
        AppLogger.debug("newVersion", "newVersion" + newVersion);
        AppLogger.debug("oldVersion", "oldVersion" + oldVersion);

    }
}
