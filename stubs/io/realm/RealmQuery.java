// Stand-in for Realm's RealmQuery (Realm's Android build is not served): conditions on fields
// named by the caller (a dotted name reaches into a linked object), joined by "and".
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String field, Predicate<Object> condition) {
        conditions.add(object -> condition.test(Realm.valueOf(object, field)));
        return this;
    }

    /**
     * Grouping calls do nothing here, unlike Realm, where they nest conditions; every condition is
     * simply and-ed.
     */
    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return where(field, Arrays.asList(values)::contains);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<Object> byField = Comparator.comparing(object -> (Comparable) Realm.valueOf(object, field),
                Comparator.nullsLast(Comparator.naturalOrder()));
        order = sort == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The results are a copy filled once, not live like Realm's, so later writes do not show
        // up in them.
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.class) {
            for (RealmObject object : Realm.table(clazz)) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    results.add((E) object);
                }
            }
        }
        if (order != null) {
            results.sort(order);
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
