// Stand-in for Realm's RealmList (Realm's Android build is not served): a list of linked objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
