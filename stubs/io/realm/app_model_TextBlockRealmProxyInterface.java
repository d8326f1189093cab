// Stand-in for the proxy interface Realm generates for app.model.TextBlock (Realm's Android build is not served).
package io.realm;

public interface app_model_TextBlockRealmProxyInterface {
    String F();
    void V(String title);
    String W();
    void Z(String text);
    String q();
    void z(String hint);
    int o0();
    void K(int start);
    int E();
    void o(int end);
    int I();
    void p0(int page);
    int j0();
    void T(int chapter);
    boolean y();
    void f0(boolean bold);
    boolean b0();
    void J(boolean italic);
}
