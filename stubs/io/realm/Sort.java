// Stand-in for Realm's Sort (Realm's Android build is not served).
package io.realm;

public enum Sort {
    DESCENDING
}
