// Stand-in for the proxy interface Realm generates for app.model.TranslationRecord (Realm's Android build is not served).
package io.realm;

import app.model.Language;

import java.util.Date;

public interface app_model_TranslationRecordRealmProxyInterface {
    String a();
    void b(String uuid);
    String e();
    void g(String label);
    Language j();
    void n(Language start);
    String k();
    void l(String text);
    Language m();
    void f(Language end);
    String i();
    void h(String note);
    Date c();
    void d(Date createdAt);
}
