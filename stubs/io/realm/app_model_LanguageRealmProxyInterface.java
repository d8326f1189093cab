// Stand-in for the proxy interface Realm generates for app.model.Language (Realm's Android build is not served).
package io.realm;

public interface app_model_LanguageRealmProxyInterface {
    String a();
    void b(String uuid);
    void e0(String quote);
    String M();
    void i0(String color);
    String k0();
    void g0(String note);
    String C();
    void D(String comment);
    String d0();
    void a0(int position);
    int Q();
    void L(String author);
    String t0();
    void w(boolean highlighted);
    boolean s0();
}
