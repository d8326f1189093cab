// Stand-in for Realm's RealmResults (Realm's Android build is not served): the stored objects a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    // deleteAllFromRealm
    public void a() {
        for (E object : this) {
            object.u0();
        }
        clear();
    }
}
