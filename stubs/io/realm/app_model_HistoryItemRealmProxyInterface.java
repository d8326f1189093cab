// Stand-in for the proxy interface Realm generates for app.model.HistoryItem (Realm's Android build is not served).
package io.realm;

import java.util.Date;

public interface app_model_HistoryItemRealmProxyInterface {
    String a();
    void b(String uuid);
    void N(String title);
    String n0();
    void l0(String author);
    String p();
    void P(String description);
    String v();
    RealmList q0();
    void c0(RealmList pages);
    Date t();
    void r(Date createdDate);
    Date H();
    void A(Date updatedDate);
    void R(String source);
    String X();
    RealmList r0();
    void B(RealmList tags);
    void G(Boolean starred);
    Boolean s();
    void x(Boolean archived);
    Boolean h0();
}
