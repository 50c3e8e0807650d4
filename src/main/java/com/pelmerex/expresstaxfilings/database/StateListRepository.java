package com.pelmerex.expresstaxfilings.database;

import android.content.Context;

import com.pelmerex.expresstaxfilings.core.eif_StateList;

import io.realm.a0;
import io.realm.p;

import java.util.Vector;

public class StateListRepository {

    p realm;
    private Vector<eif_StateList> states;

    public StateListRepository(Context context) {
        if (realm == null) {
            realm = p.A();
        }

    }

    public Vector<eif_StateList> getStates() {
        states = new Vector<>();
        if (realm.b(eif_StateList.class).a().size() > 0) {
            a0<eif_StateList> statesRealm = realm.b(eif_StateList.class).a();
            if (statesRealm.size() > 0) {
                states.addAll(realm.a(statesRealm));
            }

        }

        if (realm != null) {
            realm.close();
        }

        return states;
    }

}
