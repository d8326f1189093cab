// Stand-in for Realm's RealmObject (Realm's Android build is not served): the base of stored models.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    // deleteFromRealm
    public void u0() {
        Realm.remove(this);
    }
}
