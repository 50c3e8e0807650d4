/*
 * Reads every eif_StateList row from the default Realm and returns them as detached copies in a
 * Vector. The constructor gets the default instance, and getStates copies the results out before
 * closing it, so the returned objects still work after the close.
 */
package com.pelmerex.expresstaxfilings.database;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.eif_StateList;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Vector;

public class StateListRepository {

    Realm realm;
    private Vector<eif_StateList> states;

    public StateListRepository(Context context) {
        // Fields start out null, so this check always passes and the default instance is always
        // fetched.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }

    }

    public Vector<eif_StateList> getStates() {
        states = new Vector<>();
        if (realm.where(eif_StateList.class).findAll().size() > 0) {
            RealmResults<eif_StateList> statesRealm = realm.where(eif_StateList.class).findAll();
            if (statesRealm.size() > 0) {
                // copyFromRealm makes unmanaged copies, which stay usable after realm.close below.
                states.addAll(realm.copyFromRealm(statesRealm));
            }

        }

        if (realm != null) {
            realm.close();
        }

        return states;
    }

}
