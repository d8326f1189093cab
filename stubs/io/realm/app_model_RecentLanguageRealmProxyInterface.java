// Stand-in for the proxy interface Realm generates for app.model.RecentLanguage (Realm's Android build is not served).
package io.realm;

import java.util.Date;

public interface app_model_RecentLanguageRealmProxyInterface {
    String a();
    void b(String uuid);
    void Y(String title);
    String O();
    void u(String body);
    String U();
    void d(Date createdAt);
    Date c();
}
