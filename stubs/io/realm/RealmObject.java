// Stand-in for Realm's RealmObject (Realm's Android build is not served): the base of stored models.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {

    public void deleteFromRealm() {
        // Removes only this very instance, so a detached copy is silently left in place, where
        // Realm throws for an unmanaged object.
        Realm.remove(this);
    }
}
